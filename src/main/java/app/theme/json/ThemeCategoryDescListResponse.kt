/*
 * Holds a count and a list of category summaries read from the categories key.
 */
package app.theme.json

import com.google.gson.annotations.SerializedName

data class ThemeCategoryDescListResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("categories")
    val categories: List<ThemeCategoryDescResponse>
)
