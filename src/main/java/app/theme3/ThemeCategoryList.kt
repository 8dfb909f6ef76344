package app.theme3

/**
 * The top-level list of theme categories, with their count.
 */
data class ThemeCategoryList(
    val count: Int,
    val categories: List<ThemeCategory>,
)
