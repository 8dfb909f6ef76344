package app.theme3

/**
 * A theme query result: a count and the returned theme descriptions.
 */
data class ThemeDescQueryResult(
    val count: Int,
    val themeDescList: List<ThemeDesc>
)
