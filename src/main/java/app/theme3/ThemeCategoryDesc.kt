package app.theme3

/**
 * A category summary carried by each theme: its id, name and count.
 */
data class ThemeCategoryDesc(
    val descId: Int,
    val descName: String,
    val descCount: Int
)
