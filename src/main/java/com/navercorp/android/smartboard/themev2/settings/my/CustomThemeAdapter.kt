/*
 * Shows a fixed "add theme" card at adapter position 0, followed by the user's custom themes, so
 * theme list index i sits at adapter position i + 1 throughout the adapter. Callers fill the list
 * with submitData, shrink it with removeThemeAt and move the check mark with updateSelection. Each
 * of these calls sends notify events so RecyclerView rebinds the affected cards. Click and
 * long-click listeners are set once per holder in onCreateViewHolder. When a click arrives, the
 * holder's current position is mapped back to a theme and passed to the constructor callbacks.
 */
package com.navercorp.android.smartboard.themev2.settings.my

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.theme.ThemeManager
import app.util.GraphicUtil
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import ui.binding.CardItemBinding

class CustomThemeAdapter(
    private val onItemClick: ((CustomTheme) -> Unit)?,
    private val onItemLongClick: ((Int, CustomTheme) -> Unit)?,
    private val onAddThemeClick: (() -> Unit)?,
) : RecyclerView.Adapter<CustomThemeAdapter.CustomThemeViewHolder>() {

    /**
     * Stable ids let RecyclerView match cards across notifyDataSetChanged, so getItemId gives each
     * row an id taken from its theme.
     */
    init {
        setHasStableIds(true)
    }

    private var themes = mutableListOf<CustomTheme>()
    /**
     * selectedThemeId is the checked theme's id and selectedIndex is its index in themes, not its
     * adapter position. A value of -1 in either field means nothing is checked.
     */
    private var selectedThemeId = -1
    private var selectedIndex = -1

    // 테마 추가 버튼 업데이트 메서드
    fun refreshAddButton() {
        notifyItemChanged(0)
    }

    override fun onBindViewHolder(holder: CustomThemeViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when (viewType) {
            VIEW_TYPE_ADD -> {
                val binding = holder.binding
                val context = holder.itemView.context
                val theme = ThemeManager.instance.getCurrentTheme(context)

                binding.root.setBackgroundResource(R.drawable.bg_card_item)
                // Once the list holds MAX_THEME_COUNT (20) themes, the card hides its two add
                // icons and shows icon3 and the title instead. handleItemClick also stops calling
                // onAddThemeClick at that count.
                val visible = themes.size >= MAX_THEME_COUNT
                binding.icon1.isVisible = !visible
                binding.icon2.isVisible = !visible
                binding.icon3.isVisible = visible
                binding.title.isVisible = visible

                // SRC_IN tints icon1 with the current theme color while keeping the icon's shape.
                binding.icon1.setColorFilter(
                    PorterDuffColorFilter(
                        theme.colorPattern73, PorterDuff.Mode.SRC_IN
                    )
                )
            }

            VIEW_TYPE_THEME -> {
                // Adapter position 1 maps to themes[0]. A position past the end of the list leaves
                // the holder unbound.
                val theme = themes.getOrNull(position - 1) ?: return
                val context = holder.itemView.context
                val drawable = theme.createThumbnailDrawable(context)

                Glide.with(holder.itemView.context).load(drawable)
                    .apply(
                        RequestOptions.bitmapTransform(
                            MultiTransformation(
                                CenterCrop(),
                                RoundedCorners(GraphicUtil.dpToPxInt(6))
                            )
                        )
                    )
                    .into(holder.thumbnailTarget ?: ThumbnailTarget(holder.binding).also { holder.thumbnailTarget = it })

                holder.binding.root.background = null
                holder.binding.icon1.isVisible = false
                holder.binding.icon2.isVisible = true
                // icon4 is the check mark, shown only on the card whose theme id matches
                // selectedThemeId.
                holder.binding.icon4.isVisible = theme.id == selectedThemeId
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CustomThemeViewHolder {
        val binding = CardItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        val viewHolder = CustomThemeViewHolder(binding)

        viewHolder.binding.root.setOnClickListener {
            handleItemClick(viewHolder)
        }
        viewHolder.binding.root.setOnLongClickListener {
            handleItemLongClick(viewHolder)
        }
        return viewHolder
    }

    override fun getItemCount(): Int {
        // +1 for add theme button
        return themes.size + 1
    }

    override fun getItemId(position: Int): Long {
        // For example, with three themes, position 2 returns themes[1].id.
        return if (position > 0) {
            themes[position - 1].id.toLong()
        } else {
            0 // 테마 추가 버튼은 0이라는 임의의 ID
        }
    }

    override fun getItemViewType(position: Int): Int =
        if (position == 0) VIEW_TYPE_ADD else VIEW_TYPE_THEME

    /**
     * position is an index into themes, not an adapter position, which is why the notifications
     * add 1. Removing a theme before the selected one shifts selectedIndex down so it still points
     * at the same theme: removing index 1 while selectedIndex is 3 leaves it at 2.
     */
    fun removeThemeAt(position: Int) {
        themes.removeAt(position)
        if (position < selectedIndex) selectedIndex--
        notifyItemRemoved(position + 1)
        // 테마 추가 활성화를 위해 테마추가 버튼도 업데이트
        notifyItemChanged(0)
    }

    /**
     * Finds the theme's index and notifies only the old and new card positions (index + 1), so
     * only those cards redraw their check mark. For example, moving from selectedIndex 1 to index
     * 3 rebinds positions 2 and 4.
     */
    fun updateSelection(themeId: Int) {
        val index = themes.indexOfFirst { themeId == it.id }

        // 선택된 테마가 사용자 테마 목록에 없음
        if (-1 == index && -1 != selectedIndex) {
            this.selectedThemeId = -1
            val prev = selectedIndex
            selectedIndex = -1
            notifyItemChanged(prev + 1)
            return
        }

        // 다른 사용자 테마로 선택 변경
        if (index >= 0 && selectedIndex != -1) {
            this.selectedThemeId = themeId
            val prev = selectedIndex
            selectedIndex = index
            notifyItemChanged(prev + 1)
            notifyItemChanged(selectedIndex + 1)
            return
        }

        // 이전 선택 없음
        if (selectedIndex == -1) {
            this.selectedThemeId = themeId
            selectedIndex = index
            notifyItemChanged(selectedIndex + 1)
        }
    }

    /**
     * Replaces the whole list and rebinds every card. selectedIndex is not recomputed against the
     * new list.
     */
    fun submitData(data: List<CustomTheme>) {
        themes.clear()
        themes.addAll(data)
        notifyDataSetChanged()
    }

    class CustomThemeViewHolder(val binding: CardItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds this holder's Glide thumbnail target, which is created lazily in onBindViewHolder.
         */
        var thumbnailTarget: CustomTarget<Drawable>? = null
    }

    private fun handleItemClick(v: CustomThemeViewHolder) {
        // bindingAdapterPosition is -1 (NO_POSITION) when the holder has no current position; both
        // checks below then fail and nothing is invoked.
        val position = v.bindingAdapterPosition
        val index = position - 1
        if (position == 0 && themes.size < MAX_THEME_COUNT) {
            onAddThemeClick?.invoke()
        }

        if (position > 0) {
            onItemClick?.invoke(themes[index])
        }
    }

    /**
     * Returns true to consume the long press on every card, including the add card, where no
     * callback runs.
     */
    private fun handleItemLongClick(v: CustomThemeViewHolder): Boolean {
        val position = v.bindingAdapterPosition
        val index = position - 1
        if (position > 0) {
            onItemLongClick?.invoke(index, themes[index])
        }
        return true
    }

    /**
     * Requests a fixed 600x400 size and places the loaded drawable into icon2.
     */
    private class ThumbnailTarget(val binding: CardItemBinding) : CustomTarget<Drawable>(600, 400) {

        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            binding.icon2.setImageDrawable(resource)
        }

        /**
         * Clearing the load leaves icon2's current drawable in place.
         */
        override fun onLoadCleared(placeholder: Drawable?) {
        }
    }

    companion object {
        private const val VIEW_TYPE_ADD = 1
        private const val VIEW_TYPE_THEME = 2
        private const val MAX_THEME_COUNT = 20
    }
}
