package app.theme3

/**
 * A theme category with its id, name, theme count and themes.
 */
data class ThemeCategory(
    val categoryId: Int,
    val categoryName: String,
    val count: Int,
    val themeDescList: List<ThemeDesc>,
)
