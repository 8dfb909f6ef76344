/*
 * Holds one theme summary as sent in JSON, with its category and tags as nested response objects,
 * and converts it into the ThemeDesc model. toTheme copies the scalar fields and calls
 * toCategoryDesc and toTag on the nested parts, so one call turns the whole tree into model types.
 */
package app.theme.json

import app.theme3.ThemeDesc
import com.google.gson.annotations.SerializedName

data class ThemeDescResponse(
    @SerializedName("id")
    val id: Int,
    @SerializedName("name")
    val name: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("log")
    val log: String,
    @SerializedName("cdnPrefix")
    val cdnPrefix: String,
    @SerializedName("thumbnailForList")
    val thumbnailForList: String,
    @SerializedName("thumbnailForDownload")
    val thumbnailForDownload: String,
    @SerializedName("category")
    val category: ThemeCategoryDescResponse,
    @SerializedName("tags")
    val tags: List<ThemeTagResponse>,
    @SerializedName("downloadCount")
    val downloadCount: Int,
    @SerializedName("sizeBytes")
    val sizeBytes: Int,
) {
    /**
     * Tags keep their JSON order, and an empty tag list maps to an empty list.
     */
    fun toTheme(): ThemeDesc {
        return ThemeDesc(
            themeId = id,
            themeName = name,
            type = type,
            log = log,
            cdnPrefix = cdnPrefix,
            thumbnailForList = thumbnailForList,
            thumbnailForDownload = thumbnailForDownload,
            category = category.toCategoryDesc(),
            tags = tags.map { it.toTag() },
            downloadCount = downloadCount,
            sizeBytes = sizeBytes
        )
    }

}
