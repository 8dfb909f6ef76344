package app.theme3

/**
 * A category with its themes; count is stored apart from the list.
 */
data class ThemeCategory(
    val id: Int,
    val name: String,
    val count: Int,
    val themeDescList: List<ThemeDesc>,
)
