/*
 * Holds the full description of one theme as filled from JSON: identity and counts, CDN and
 * thumbnail strings, and keyboard look data such as the background, key styles per key kind,
 * palette, key radius and sound. Fields with initial values keep them when their key is missing,
 * since the class has a no-argument constructor that Gson can call. Many setters are private, so
 * outside code can read those fields but not reassign them.
 */
package app.theme.json

import com.google.gson.annotations.SerializedName
import keyboard.resource.BackgroundInfosJsonData
import keyboard.resource.BubbleInfosJsonData
import keyboard.resource.KeySoundJson
import keyboard.resource.KeyboardKeyInfosJsonData
import keyboard.resource.PaletteJsonData

open class ThemeInfo {
    /**
     * 主题 id
     */
    @SerializedName("id")
    var id: Int = -1

    /**
     * 已下载次数
     */
    @SerializedName("downloadCount")
    var downloadCount = -1

    /**
     * 主题大小
     */
    @SerializedName("sizeBytes")
    var sizeBytes = -1


    /**
     * 主题名称
     */
    @SerializedName("name")
    lateinit var name: String


    /**
     * lateinit fields have no default, so reading one whose key was absent throws
     * UninitializedPropertyAccessException.
     */
    @SerializedName("log")
    lateinit var log: String

    @SerializedName("cdnPrefix")
    lateinit var cdnPrefix: String

    @SerializedName("thumbnailForList")
    var thumbnailForList: String? = null
        private set

    @SerializedName("thumbnailForDownload")
    var thumbnailForDownload: String? = null
        private set

    @SerializedName("inWebParam")
    var inWebParam: String? = null
        private set

    @SerializedName("background")
    lateinit var background: BackgroundInfosJsonData

    @SerializedName("bubble")
    var bubble: BubbleInfosJsonData? = null
        private set

    /**
     * Each of the six key style fields is null when its key is absent, so readers must handle null
     * for each one.
     */
    @SerializedName("normalKey")
    var normalKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("numberKey")
    var numberKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("functionKey")
    var functionKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("spaceKey")
    var spaceKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("enterKey")
    var enterKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("shiftKey")
    var shiftKey: KeyboardKeyInfosJsonData? = null
        private set

    @SerializedName("colorPattern")
    lateinit var palette: PaletteJsonData

    @SerializedName("navigationBarIconLight")
    var navigationBarIconLight = false
        private set

    /**
     * The value stays -1 when keyRadius is missing from the JSON.
     */
    @SerializedName("keyRadius")
    var keyRadius = -1
        private set

    @SerializedName("sound")
    var sound: KeySoundJson? = null
        private set


}
