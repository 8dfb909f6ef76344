/*
 * Holds one category with its embedded theme summaries, and converts it into ThemeCategory.
 */
package app.theme.json

import app.theme3.ThemeCategory
import com.google.gson.annotations.SerializedName

data class ThemeCategoryResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("count")
    val count: Int,
    @SerializedName("themes")
    val themeDescList: List<ThemeDescResponse>,
) {
    /**
     * Converts the themes list element by element with ThemeDescResponse.toTheme, keeping its
     * order, so an empty list yields an empty list.
     */
    fun toCategory(): ThemeCategory {
        return ThemeCategory(
            categoryId = id,
            categoryName = name,
            count = count,
            themeDescList = themeDescList.map { it.toTheme() })
    }
}
