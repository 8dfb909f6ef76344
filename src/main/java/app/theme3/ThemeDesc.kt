package app.theme3

/**
 * One theme: its id, name, type, log label, CDN prefix and thumbnail strings, category summary,
 * tags, download count and size in bytes.
 */
data class ThemeDesc(
    val themeId: Int,
    val themeName: String,
    val type: String,
    val log: String,
    val cdnPrefix: String,
    val thumbnailForList: String,
    val thumbnailForDownload: String,
    val category: ThemeCategoryDesc,
    val tags: List<ThemeTag>,
    val downloadCount: Int,
    val sizeBytes: Int,
)
