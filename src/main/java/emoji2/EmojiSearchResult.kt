/*
 * Collects exact and partial tag matches for one search and merges them into one ordered id list,
 * exact matches first.
 */
package emoji2

class EmojiSearchResult {
    private val exactIds = ArrayList<Int>()
    private val partialIds = ArrayList<Int>()
    private val result = ArrayList<Int>()

    fun addPartialMatches(emojiId: ArrayList<Int>) {
        partialIds.addAll(emojiId)
    }

    fun addExactMatches(emojiId: ArrayList<Int>) {
        exactIds.addAll(emojiId)
    }

    /**
     * Appends distinct exact ids, then partial ids not yet present: exact [3,3,5] and partial
     * [5,7] give [3,5,7]. The inputs are cleared, but result is not, so another call appends to
     * it.
     */
    fun mergeResults() {
        // 결과물 : 정확히 매칭되는 이모지들 다음 ( 부분 매칭되는 이모지들 - 정확히 매칭되는 이모지들 )
        result.addAll(exactIds.toSet())
        for (id in partialIds) {
            if (!result.contains(id)) {
                result.add(id)
            }
        }
        exactIds.clear()
        partialIds.clear()
    }

    fun getResult(): ArrayList<Int> {
        return result
    }
}
