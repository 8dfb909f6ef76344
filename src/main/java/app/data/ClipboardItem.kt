/*
 * Holds one clipboard entry that Gson maps from the JSON keys changeCount and text.
 */
package app.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ClipboardItem(
    @Expose
    @SerializedName("changeCount")
    private val changeCount: Int,
    @Expose
    @SerializedName("text")
    val text: String?
)
