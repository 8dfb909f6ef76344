package app.theme3

/**
 * A category's id, name and count, without the theme list.
 */
data class ThemeCategoryDesc(
    val categoryId: Int,
    val categoryName: String,
    val count: Int
)
