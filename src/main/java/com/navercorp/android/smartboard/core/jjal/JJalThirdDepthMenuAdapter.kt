/*
 * Lists keywords as text chips for a flex layout and marks the one equal to the selected keyword.
 * The owner sets the click listener and the selected keyword, then calls notifyDataSetChanged so
 * the marks redraw. A tap toggles the chip's selected state and forwards the chip's position to
 * the listener.
 */
package com.navercorp.android.smartboard.core.jjal

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.models.jjal.JJalKeyword
import app.theme.ThemeManager
import app.util.DebugLog
import app.util.FontLoader

class JJalThirdDepthMenuAdapter(
    private val context: Context,
    private val keywords: ArrayList<JJalKeyword>,
) : RecyclerView.Adapter<JJalThirdDepthMenuAdapter.JJalThirdDepthViewHolder>() {
    interface JJalThirdDepthClickListener {
        fun onItemClick(view: View?, position: Int)
    }

    private val inflater: LayoutInflater = LayoutInflater.from(context)
    private var itemClickListener: JJalThirdDepthClickListener? = null
    private var selectedKeyword: JJalKeyword? = null

    fun setItemClickListener(itemClickListener: JJalThirdDepthClickListener) {
        this.itemClickListener = itemClickListener
    }

    fun setSelectedKeyword(selectedKeyword: JJalKeyword?) {
        this.selectedKeyword = selectedKeyword
    }

    inner class JJalThirdDepthViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        OnClickListener {
        val titleText: TextView

        init {
            titleText = itemView.findViewById<TextView>(R.id.title_text)!!
            itemView.setOnClickListener(this)
            titleText.typeface = FontLoader.getNanumFont()
        }

        override fun onClick(v: View) {
            // Taps are ignored when there is no listener or when the holder has no adapter
            // position.
            if (itemClickListener == null || bindingAdapterPosition == RecyclerView.NO_POSITION) {
                return
            }
            // The toggle is only visual until the next bind, which resets it from selectedKeyword.
            titleText.isSelected = !titleText.isSelected
            itemClickListener?.onItemClick(v, bindingAdapterPosition)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): JJalThirdDepthViewHolder {
        DebugLog.debug(TAG, "-->> JJalThirdDepthMenuAdapter - onCreateViewHolder")
        val itemView = inflater.inflate(R.layout.jjal_filter_item, viewGroup, false)
        return JJalThirdDepthViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: JJalThirdDepthViewHolder, position: Int) {
        val keyword = keywords[position]
        val title = keyword.query
        // Compared with ==, so JJalKeyword's equals decides. A null selectedKeyword marks nothing,
        // because the list holds only non-null keywords.
        holder.titleText.isSelected = selectedKeyword == keyword
        // The theme is read on every bind, so rebinding picks up a theme change. Selected chips
        // use colorPattern36 text and the others use colorPattern74.
        val theme = ThemeManager.instance.getCurrentTheme(context)
        if (holder.titleText.isSelected) {
            holder.titleText.setTextColor(theme.colorPattern36)
        } else {
            holder.titleText.setTextColor(theme.colorPattern74)
        }
        // flexGrow 1 lets the chips stretch to share the spare width of each wrapped row. It
        // applies only when the title's params come from FlexboxLayoutManager.
        if (holder.titleText.layoutParams is FlexboxLayoutManager.LayoutParams) {
            val layoutParams = holder.titleText.layoutParams as FlexboxLayoutManager.LayoutParams
            layoutParams.flexGrow = 1.0f
        }
        // A null query hides the title, but the position still counts in getItemCount.
        if (title != null) {
            holder.titleText.text = title
            holder.titleText.visibility = View.VISIBLE
        } else {
            holder.titleText.visibility = View.GONE
        }
    }

    override fun getItemCount(): Int {
        return keywords.size
    }

    companion object {
        private val TAG: String = JJalThirdDepthMenuAdapter::class.java.simpleName
    }
}
