/*
 * Groups the nullable sections of a settings payload that Gson fills from the JSON keys in each
 * @SerializedName; clipboardIos is read from the key pasteboard.
 */
package app.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class UserSettings(
    @JvmField
    @Expose
    @SerializedName("version")
    var version: Int? = null,
    @Expose
    @SerializedName("recentAnd")
    val recentAnd: SearchHistory? = null,
    @Expose
    @SerializedName("base")
    val base: SettingsBundle? = null,
    @Expose
    @SerializedName("sentence")
    val sentence: List<ShortcutItem>? = null,
    @Expose
    @SerializedName("textEmoticon")
    val textEmoticon: List<String>? = null,
    @Expose
    @SerializedName("clipboardAnd")
    val clipboardAnd: List<String>? = null,
    @Expose
    @SerializedName("pasteboard")
    val clipboardIos: List<ClipboardItem>? = null,
    @JvmField
    @Expose
    @SerializedName("quick")
    var quick: WordList? = null,
    @Expose
    @SerializedName("theme")
    val theme: ThemeSettings? = null,
    @Expose
    @SerializedName("sticker")
    val sticker: List<FileListing>? = null,
    @Expose
    @SerializedName("recent")
    val recent: SearchResults? = null
) {

    // A missing version counts as 0.
    fun getVersion(): Int = version ?: 0
}
