package app.theme3

/**
 * A category's id, name and count, without the theme list.
 */
data class ThemeCategoryDesc(
    val id: Int,
    val name: String,
    val count: Int
)
