/*
 * Pairs nullable text and shortcut strings under JSON keys of the same names.
 */
package app.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ShortcutItem(
    @Expose
    @SerializedName("text")
    val text: String?,
    @Expose
    @SerializedName("shortcut")
    val shortcut: String?
)
