/*
 * Loads emoji search tags from the emoji_tag_info.json asset into one in-memory list and searches
 * it by prefix on a background thread. searchEmoji cancels the previous SearchTask, starts a new
 * thread and returns null at once; the result reaches viewHandler as a message with arg1 1112 and
 * an EmojiSearchResult as obj. Searches find nothing until loadTags has run, and each loadTags
 * call adds every tag again.
 */
package emoji2

import android.content.Context
import android.os.Handler
import app.util.DebugLog
import com.google.gson.Gson
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader

object EmojiTagIndex {
    // 모든 검색의 대상 이모티콘 태그들
    private val tagInfoList = ArrayList<EmojiTagInfo>()

    // 검색용 task
    private var searchTask: SearchTask? = null


    // 이모티콘을 검색하는 기능, 결과가 가장 앞쪽일수록 결과가 만족할만 하다.
    fun searchEmoji(searchTag: String, viewHandler: Handler): ArrayList<Int?>? {
        // 이전 task 이 있으면 cancel 한다.
        if (searchTask != null) {
            searchTask!!.setCancelled(true)
        }
        val task = SearchTask(searchTag, viewHandler)
        searchTask = task
        val thread = Thread(task)
        thread.start()
        return null
    }

    // 이모티콘 태그 검색용 bucket : 현재는 첫글자와 관계없이 전체 리스트 하나를 사용
    fun getBucket(firstWord: Char): ArrayList<EmojiTagInfo> {
        // Ignores firstWord and returns the shared list itself, so indexTag's add goes straight
        // into tagInfoList.
        return tagInfoList
    }

    // quick indexing of search tag
    private fun indexTag(tagInfo: EmojiTagInfo) {
        // Empty tags are skipped because their first character is read next.
        if (tagInfo.tagName.length == 0) {
            return
        }
        val bucket = EmojiTagIndex.getBucket(tagInfo.tagName.get(0))
        bucket.add(tagInfo)
    }

    class SearchTask(private var searchTag: String, private val viewHandler: Handler) : Runnable {
        /**
         * Volatile so a cancel written by searchEmoji's caller is seen by the worker loop.
         */
        @Volatile
        private var cancelled = false

        fun setCancelled(cancelled: Boolean) {
            this.cancelled = cancelled
        }

        override fun run() {
            // An empty searchTag makes get(0) throw on the worker thread.
            val bucket = getBucket(searchTag.get(0))
            val result = EmojiSearchResult()
            for (info in bucket) {
                if (cancelled) {
                    DebugLog.debugObjects(
                        "EmojiSearchToolbar",
                        "## searchCancel",
                        searchTag
                    )
                    return
                }
                // Case-insensitive prefix match: for the search "smil", the tag "smile" is partial
                // and "Smil" is exact because the lengths are equal.
                if (info.tagName.startsWith(searchTag, true)) {
                    // 1. 정확히 매칭되는 이모지
                    // 2. 부분 매칭되는 이모지
                    if (info.tagName.length == searchTag.length) {
                        result.addExactMatches(info.emojiIds)
                    } else {
                        result.addPartialMatches(info.emojiIds)
                    }
                }
            }
            result.mergeResults()
            // Checked again after merging, so a search replaced meanwhile sends no message.
            if (cancelled) {
                return
            }
            val msg = viewHandler.obtainMessage()
            msg.arg1 = 1112
            msg.obj = result
            viewHandler.sendMessage(msg)
        }
    }

    /**
     * Returns null on IOException; Gson then yields null and loadTags adds nothing.
     */
    private fun readTagJson(context: Context): String? {
        try {
            val `is`: InputStream = context.getAssets().open("emoji_tag_info.json")
            var json: String?
            BufferedReader(
                InputStreamReader(
                    `is`,
                    Charsets.UTF_8
                ), DEFAULT_BUFFER_SIZE
            ).use { reader ->
                json = reader.readText()
            }
            return json
        } catch (e: IOException) {
            e.printStackTrace()
            return null
        }
    }

    fun loadTags(context: Context) {
        val json = readTagJson(context)
        val tagList = Gson().fromJson<EmojiTagList?>(json, EmojiTagList::class.java)
        if (tagList != null && tagList.tags != null) {
            for (tagInfo in tagList.tags) {
                indexTag(tagInfo)
            }
        }
    }
}
