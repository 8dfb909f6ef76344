/*
 * RecyclerView adapter showing at most 70 emoji strings from EmojiCache, each bound to a text view
 * whose enclosing area forwards taps to listener. The list is read from EmojiCache at construction
 * and again in setRecentOnly, which replaces it without notifying the RecyclerView.
 */
package emoji2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.R

class EmojiAdapter(private val context: Context?) :
    RecyclerView.Adapter<EmojiAdapter.EmojiViewHolder>() {
    // 현재 자주 쓰는 이모지만 가져올건지, 다른 이모지로 채울건지 여부
    private var useRecent = true

    // context -> inflater
    private var inflater: LayoutInflater? = null

    var listener: OnEmojiClickListener? = null

    private var emojis: List<String?>? = null

    init {
        if (context != null) {
            inflater = LayoutInflater.from(context)
        }
        emojis = EmojiCache.getEmojiList(useRecent)
    }

    /**
     * Returns "" for positions outside the list and for null entries, so binding never fails on an
     * index.
     */
    fun getEmoji(position: Int): String {
        return if ((emojis?.size ?: 0) > position && position >= 0) emojis?.get(position)
        ?: "" else ""
    }

    override fun onBindViewHolder(holder: EmojiViewHolder, position: Int) {
        val emoji = getEmoji(position)
        // The click handler is attached only if listener is set at bind time; once attached it
        // reads the current listener on each tap.
        if (listener != null) {
            holder.emojiArea.setOnClickListener {
                listener?.onEmojiClick(emoji)
            }
        }
        holder.emojiText.text = emoji
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EmojiViewHolder {
        // Without a constructor context the inflater comes from the parent, so it is non-null
        // before the inflate below.
        if (this.context == null) {
            inflater = LayoutInflater.from(parent.context)
        }

        val view = inflater!!.inflate(R.layout.emoji_toolbar_item, parent, false)
        return EmojiViewHolder(view)
    }

    override fun getItemCount(): Int {
        // 전체 리스트가 70개를 넘을수 있으므로, emoji adapter 크기는 최대 70개이다.
        val size = emojis?.size ?: 0
        // For example, 100 cached emojis give 70 items, while 15 give 15.
        return if (size > 70) 70 else size
    }

    fun setRecentOnly(value: Boolean) {
        useRecent = value
        emojis = EmojiCache.getEmojiList(useRecent)
        useRecent = value
    }

    class EmojiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val emojiText: AppCompatTextView = itemView.findViewById<AppCompatTextView>(R.id.emoji_text)!!
        val emojiArea: LinearLayout = itemView.findViewById<LinearLayout>(R.id.emoji_area)!!
    }

    fun interface OnEmojiClickListener {
        fun onEmojiClick(emoji: String)
    }
}
