/*
 * Holds a category's id, name and count as read from JSON, and converts them into the app.theme3
 * ThemeCategoryDesc model.
 */
package app.theme.json

import app.theme3.ThemeCategoryDesc
import com.google.gson.annotations.SerializedName

data class ThemeCategoryDescResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("count")
    val count: Int,
) {
    /**
     * Copies each field one to one, with no checks or changes.
     */
    fun toCategoryDesc(): ThemeCategoryDesc {
        return ThemeCategoryDesc(
            descId = id,
            descName = name,
            descCount = count
        )
    }
}
