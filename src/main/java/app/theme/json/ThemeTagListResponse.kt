/*
 * Holds a count and the tag list, which is read from the key tags into the property categories.
 */
package app.theme.json

import com.google.gson.annotations.SerializedName

data class ThemeTagListResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("tags")
    val categories: List<ThemeTagResponse>,
)
