/*
 * Process-wide cache of emoji strings built on an EmojiManager that initialize creates.
 * updateRecentEmojis turns emoji ids into a cached string list; getEmojiList serves that list
 * first, then falls back to the manager's RECENT group, its People_EMOTION group, and finally a
 * fixed list of 15 faces.
 */
package emoji2

import android.content.Context
import com.navercorp.android.smartboard.core.emoji.EmojiGroupType
import emoji.panel.EmojiManager

object EmojiCache {
    var emojiManager: EmojiManager? = null
        private set

    // cached emoji list
    private var recentEmojiList: ArrayList<String?>? = null


    fun initialize(context: Context) {
        emojiManager = EmojiManager()
        emojiManager!!.init(context)
    }

    /**
     * Clears first, so the cache stays null when no manager exists; ids without a matching emoji
     * are skipped and input order is kept.
     */
    fun updateRecentEmojis(emojiIdx: MutableList<Int>) {
        // first, clear cache
        clearCache()

        if (emojiManager != null) {
            recentEmojiList = ArrayList()
            for (idx in emojiIdx) {
                val emojiStr = findEmojiString(idx)
                if (emojiStr != null) {
                    recentEmojiList!!.add(emojiStr)
                }
            }
        }
    }

    /**
     * Linear scan of allEmojis: the first emoji with a matching id wins, otherwise null.
     */
    private fun findEmojiString(emojiId: Int): String? {
        if (emojiManager == null) {
            return null
        }
        val allEmojis = emojiManager?.allEmojis
        if (allEmojis != null) {
            for (emoji in allEmojis) {
                if (emoji.id == emojiId) {
                    return emoji.emojiStr
                }
            }
        }
        return null
    }

    fun clearCache() {
        if (recentEmojiList != null) {
            recentEmojiList!!.clear()
        }
        recentEmojiList = null
    }


    /**
     * 70개가 기본이지만, adapter 에서 나누어서 표시해야 하므로 무조건 캐시된 사이즈이다.
     */
    fun getEmojiList(isNeedSubstitute: Boolean): List<String?>? {
        if (recentEmojiList != null && recentEmojiList!!.size > 0) {
            return recentEmojiList
        }

        // When isNeedSubstitute is false and nothing is cached, the result is null.
        var list: List<String?>? = null
        if (isNeedSubstitute) {
            if (emojiManager != null) {
                // 자주 쓰는 이모지가 없는 경우, 또는 더 추가해야 하는 경우
                emojiManager?.resetRecent()
                val recentList = emojiManager?.getEmojis(EmojiGroupType.RECENT)
                if ((recentList?.size ?: 0) > 0) {
                    return recentList
                }
                list = emojiManager?.getEmojis(EmojiGroupType.People_EMOTION)
                if ((list?.size ?: 0) > 0) {
                    return list
                }
            }
            list = listOf<String?>(
                "😀", "😃", "😄", "😁", "😆", "😅", "🤣", "😂", "🙂", "🙃", "🫠", "😉", "😊", "😇", "🥰"
            )
        }
        return list
    }
}
