/*
 * Holds a tag's id and name from JSON, and copies them into the ThemeTag model through toTag.
 */
package app.theme.json

import app.theme3.ThemeTag
import com.google.gson.annotations.SerializedName

data class ThemeTagResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
) {
    fun toTag(): ThemeTag {
        return ThemeTag(
            tagId = id,
            tagName = name
        )
    }

}
