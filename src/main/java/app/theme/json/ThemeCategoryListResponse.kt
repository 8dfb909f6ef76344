/*
 * Holds a category list reply and turns it into a ThemeCategoryList, converting each category and,
 * through it, each of its themes.
 */
package app.theme.json

import app.theme3.ThemeCategoryList
import com.google.gson.annotations.SerializedName

data class ThemeCategoryListResponse(
    @SerializedName("count")
    val count: Int,
    @SerializedName("categories")
    val categories: List<ThemeCategoryResponse>,
) {
    fun toCategoryList(): ThemeCategoryList {
        return ThemeCategoryList(
            count,
            categories.map {
                it.toCategory()
            },
        )
    }

}
