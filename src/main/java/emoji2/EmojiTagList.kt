/*
 * Gson root of the tag JSON; tags stays null when the key is absent.
 */
package emoji2

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class EmojiTagList {
    // 전체 이모지 태그 리스트
    @SerializedName("tags")
    @Expose
    val tags: ArrayList<EmojiTagInfo>? = null
}
