package app.theme3

/**
 * A tag attached to a theme, with its id and name.
 */
data class ThemeTag(
    val tagId: Int,
    val tagName: String
)
