/*
 * Gson-mapped pair of a search tag and the emoji ids it finds, read from the "tag" and "emojiIds"
 * JSON keys.
 */
package emoji2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class EmojiTagInfo(
    @field:Expose @field:SerializedName("tag") val tagName: String,
    @field:Expose @field:SerializedName("emojiIds") val emojiIds: ArrayList<Int>
)
