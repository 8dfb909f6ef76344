/*
 * Drives a tag list whose first row is a search bar and whose other rows are the submitted theme
 * tags. Every adapter position is one more than its currentList index: getItemCount adds the bar,
 * getItem subtracts it and selectTag adds it back, so selectedPosition counts the bar too. A
 * search from the keyboard or the search icon goes to onSearchListener and clears the selected
 * tag. A tag tap goes to itemClickListener and, while selectable, outlines that tag and scrolls to
 * it. Binding the bar clears its text whenever a tag is selected, so selectTag always rebinds row
 * 0.
 */
package com.navercorp.android.smartboard.themev2.settings

import analytics.Analytics
import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.activity.settings.theme.ExtendingSearchView
import ui.binding.MessageTextBinding
import ui.binding.SearchBarBinding
import app.theme.ThemeManager
import app.theme3.ThemeTag
import app.util.dpToPx

class ThemeTagsAdapter(
    private val itemClickListener: ((ThemeTag) -> Unit)? = null,
    private val onSearchListener: ((String) -> Unit)? = null,
    private val onSearchAreaFocusedListener: ((Boolean) -> Unit)? = null,
    initialKeyword: String? = null,
    private val clearOnSearch: Boolean = false,     // 검색 한번 하고 나면 자동으로 Clear
) : ListAdapter<ThemeTag, RecyclerView.ViewHolder>(diffCallback) {

    companion object {
        private const val ITEM_TYPE_SEARCH = 1
        private const val ITEM_TYPE_TAG = 2
        /**
         * Tags are matched by tagId and count as unchanged while tagName is equal.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ThemeTag>() {
            override fun areContentsTheSame(oldItem: ThemeTag, newItem: ThemeTag): Boolean {
                return oldItem.tagName == newItem.tagName
            }

            override fun areItemsTheSame(oldItem: ThemeTag, newItem: ThemeTag): Boolean {
                return oldItem.tagId == newItem.tagId
            }

        }
    }

    /**
     * Captured on attach so that selectTag can scroll to the newly selected row.
     */
    private var recyclerView: RecyclerView? = null
    private var selectable: Boolean = false
    /**
     * Read only when the search bar holder is created, so setKeyword affects search bars created
     * afterwards, not one already shown.
     */
    private var keyword: String? = initialKeyword
    private val themeManager: ThemeManager by lazy { ThemeManager.instance }
    /**
     * Holds an adapter position, so the first tag is 1, not 0.
     */
    private var selectedPosition: Int = -1 // -1: 선택된 태그 없음

    private fun onSearchFocusChanged(binding: SearchBarBinding, view: View, focused: Boolean) {
        val searchIconColor = if (focused) {
            // Analytics is tracked each time the bar gains focus; losing focus only resets the
            // icon to a fixed gray.
            Analytics.trackAction("setting_themecat", "search_input", "tap")
            themeManager.getCurrentTheme(view.context).colorPattern73
        } else {
            Color.parseColor("#888888")
        }
        binding.searchIcon.setColorFilter(searchIconColor)
        onSearchAreaFocusedListener?.invoke(focused)
    }

    private fun onSearchButtonClick(binding: SearchBarBinding, view: View) {
        Analytics.trackAction("setting_themecat", "search_result", "tap")
        // The search runs before the selection is cleared. An empty query is not sent, but the
        // selection is still cleared and the field still loses focus.
        dispatchSearch(binding.searchView.text.toString())
        selectTag(-1)
        if (clearOnSearch) {
            binding.searchView.text?.clear()
        }
        binding.searchView.clearFocus()
    }

    private fun onTagClick(viewHolder: TagViewHolder, view: View) {
        val position = viewHolder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return
        val tag: ThemeTag = getItem(position)
        // Tapping the tag that is already selected does nothing. While selectable is false,
        // selectedPosition does not follow taps, so every tap reaches the listener.
        if (selectedPosition != position) {
            itemClickListener?.invoke(tag)
            selectTag(tag.tagId)
        }
    }

    private fun dispatchSearch(keyword: String) {
        if (keyword.isNotEmpty()) {
            onSearchListener?.invoke(keyword)
        }
    }

    override fun getItemCount(): Int {
        // 검색창있어서 하나 추가
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            ITEM_TYPE_SEARCH
        } else {
            ITEM_TYPE_TAG
        }
    }

    /**
     * Takes an adapter position: position 1 returns currentList[0].
     */
    override fun getItem(position: Int): ThemeTag {
        // 검색창 더해서 하나 빼고...
        return super.getItem(position - 1)
    }

    fun refreshItems() {
        // Rebinds every row, search bar included, so each row applies the theme that
        // onBindViewHolder reads again.
        notifyItemRangeChanged(0, itemCount)
    }

    fun setKeyword(keyword: String) {
        this.keyword = keyword
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val theme = themeManager.getCurrentTheme(holder.itemView.context)
        when (getItemViewType(position)) {
            ITEM_TYPE_SEARCH -> {
                val viewHolder = holder as SearchViewHolder
                viewHolder.binding.searchView.setTheme(theme)
                // 선택된 태그가 있으면 글씨를 지운다
                // 선택된 태그가 없으면 글씨를 유지한다
                if (selectedPosition > 0) {
                    viewHolder.binding.searchView.text?.clear()
                }
            }

            ITEM_TYPE_TAG -> {
                val tag = getItem(position)
                val tagViewHolder = holder as TagViewHolder
                tagViewHolder.binding.messageText.text = tag.tagName
                // mutate() gives this view its own drawable state, so setting the stroke does not
                // change other tags that share the same background. The layout's background must
                // be a GradientDrawable.
                val drawable =
                    tagViewHolder.binding.messageText.background.mutate() as GradientDrawable
                // The theme-coloured outline shows only while selectable; otherwise every tag gets
                // the gray stroke.
                if (selectable && position == selectedPosition) {
                    drawable.setStroke(1.dpToPx(), theme.colorPattern73)
                } else {
                    drawable.setStroke(1.dpToPx(), Color.parseColor("#e5e5e5"))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == ITEM_TYPE_SEARCH) {
            val searchBinding =
                SearchBarBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // A search from the keyboard works like a tap on the search icon, except that the
            // field keeps its focus.
            searchBinding.searchView.setSearchListener(object :
                ExtendingSearchView.SearchListener {
                override fun submitQuery(query: String) {
                    Analytics.trackAction("setting_themecat", "search_result", "enter")
                    dispatchSearch(query)
                    selectTag(-1)
                    if (clearOnSearch) {
                        searchBinding.searchView.text?.clear()
                    }
                }
            })
            searchBinding.searchView.setOnFocusChangeListener { view, focused ->
                onSearchFocusChanged(searchBinding, view, focused)
            }
            // The keyword is set once here, and later binds do not reset the text.
            searchBinding.searchView.setText(keyword)
            searchBinding.searchIcon.setOnClickListener { view ->
                onSearchButtonClick(searchBinding, view)
            }
            return SearchViewHolder(searchBinding)
        } else {
            val binding =
                MessageTextBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            val holder = TagViewHolder(binding)
            binding.root.setOnClickListener { view ->
                onTagClick(holder, view)
            }
            return holder
        }
    }

    fun setSelectable(selectable: Boolean) {
        this.selectable = selectable
    }

    /**
     * Takes a tag id, not a position; -1 clears the selection.
     */
    fun selectTag(themeTagId: Int) {

        // The old row is only marked for rebinding here. When it rebinds, selectedPosition has
        // already changed, so its outline turns gray.
        if (themeTagId == -1) {
            notifyItemChanged(selectedPosition)
            selectedPosition = -1
        }

        if (selectable) {
            val oldSelectedPosition = selectedPosition
            // For example, a tag at currentList index 2 becomes position 3. An id not in the list,
            // including -1, gives -1 + 1 = 0, which is the search bar row: no tag is outlined and
            // the bar keeps its text.
            var newSelectedPosition = currentList.indexOfFirst { themeTag ->
                themeTag.tagId == themeTagId
            }
            // 검색창있어서 인덱스 하나 추가 해줌
            newSelectedPosition += 1
            if (newSelectedPosition >= 0) {
                selectedPosition = newSelectedPosition
                notifyItemChanged(oldSelectedPosition)
                notifyItemChanged(selectedPosition)
                recyclerView?.smoothScrollToPosition(selectedPosition)
            }
        }
        // 검색창 갱신 (선택되면 글씨 지우기 위해)
        notifyItemChanged(0)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun submitTags(data: List<ThemeTag>, recyclerView: RecyclerView) {
        // The list's own change notices count from the first tag, not from the search bar before
        // it, so every row is redrawn once the new list is in.
        super.submitList(data) { notifyDataSetChanged() }
        // Scrolling to 0 brings the search bar back into view after the new tags are submitted.
        recyclerView.scrollToPosition(0)
    }

    class TagViewHolder(val binding: MessageTextBinding) : RecyclerView.ViewHolder(binding.root)

    class SearchViewHolder(val binding: SearchBarBinding) : RecyclerView.ViewHolder(binding.root)
}
