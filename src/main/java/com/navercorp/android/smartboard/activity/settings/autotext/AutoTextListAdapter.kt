/*
 * Drives a RecyclerView of saved auto-text entries that appends an add row and an explanatory row
 * after the entries outside edit mode. The adapter owns the entry list and the edit-mode flag, and
 * both submitData and setEditMode redraw every row. Each holder gets a fixed view type and its
 * listeners when created; binding fills entry rows, then shows or hides sub-views by that type.
 * Item-move callbacks reorder the list and restyle the dragged row, and a swipe-clamped row
 * exposes valueText, whose tap reports a delete.
 */
package com.navercorp.android.smartboard.activity.settings.autotext

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.ListItemBinding
import java.util.Collections
import app.util.dpToPx

class AutoTextListAdapter(
    private val theme: Theme,
    private val itemClickListener: ((AutoTextData, Int) -> Unit)? = null,
    private val itemMovedCallback: ((AutoTextData, Int) -> Unit)? = null,
    private val itemAddTouchedCallback: (() -> Unit)? = null,
    private val itemDeleteTouchedCallback: ((AutoTextData, Int) -> Unit)? = null,
    private val dragIndicatorTouchedCallback: ((Boolean) -> Unit)? = null,
) : RecyclerView.Adapter<AutoTextListAdapter.AutoTextViewHolder>(), AutoTextItemMoveCallback.ItemTouchHelperContract {

    companion object {
        /**
         * This is the share of the row width that a clamped row's footerLayout shifts left; a
         * 1000px-wide root moves by -210px.
         */
        const val VIEW_SWIPE_CLAMP_RATIO = 0.21f

        const val ITEM_TYPE_NORMAL = 0
        const val ITEM_TYPE_ADD = 1
        const val ITEM_TYPE_EXPLAIN = 2
    }

    private val itemList: MutableList<AutoTextData> = mutableListOf()
    private var isEditMode = false

    /**
     * Positions 0 until size are entries, position size is the add row, and anything past it is
     * the explain row; with 3 entries, 3 is ADD and 4 is EXPLAIN. In edit mode getItemCount
     * returns only size, so the last two types do not appear.
     */
    override fun getItemViewType(position: Int): Int {
        return when {
            position >= 0 && position < itemList.size -> ITEM_TYPE_NORMAL
            position == itemList.size -> ITEM_TYPE_ADD
            else -> ITEM_TYPE_EXPLAIN
        }
    }

    override fun onRowMoved(fromPosition: Int, toPosition: Int) {
        // The callback gets the moved item and its target index before the list is changed.
        itemMovedCallback?.invoke(itemList[fromPosition], toPosition)
        // Adjacent swaps move the item one step at a time so the entries in between shift by one;
        // moving 1 to 3 swaps (1,2) then (2,3).
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) Collections.swap(itemList, i, i + 1)
        } else {
            for (i in fromPosition downTo toPosition + 1) Collections.swap(itemList, i, i - 1)
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun onViewHolderDrag(viewHolder: RecyclerView.ViewHolder) {
        // Both drag handlers cast to AutoTextViewHolder, so they expect only holders from this
        // adapter.
        val backgroundColor = ContextCompat.getColor(viewHolder.itemView.context, R.color.nelo_blue_black_2)
        (viewHolder as AutoTextViewHolder).binding.footerLayout.setBackgroundColor(backgroundColor)
        viewHolder.itemView.elevation = 2f.dpToPx()
    }

    override fun onViewHolderReleased(viewHolder: RecyclerView.ViewHolder) {
        // Releasing the row restores the light background and drops the elevation added during the
        // drag.
        val backgroundColor = Color.parseColor("#f9f9f9")
        (viewHolder as AutoTextViewHolder).binding.footerLayout.setBackgroundColor(backgroundColor)
        viewHolder.itemView.elevation = 0f
    }

    fun setEditMode(editMode: Boolean) {
        isEditMode = editMode

        // Leaving edit mode clears every selection so old checkmarks are gone next time; map is
        // used only for its side effect.
        if (!isEditMode) {
            itemList.map { it.isSelected = false }
        }

        notifyDataSetChanged()
    }

    fun submitData(data: List<AutoTextData>) {
        itemList.clear()
        itemList.addAll(data)

        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return when {
            isEditMode -> itemList.size
            else -> itemList.size + 2
        }
    }

    override fun onBindViewHolder(holder: AutoTextViewHolder, position: Int) {
        // getOrNull skips bind for the add and explain rows, whose positions lie past the list.
        itemList.getOrNull(position)?.let { holder.bind(it, isEditMode) }
        holder.updateViewHolderType(isEditMode)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutoTextViewHolder {
        val binding = ListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AutoTextViewHolder(binding, viewType, theme).apply {
            binding.root.setOnClickListener {
                // The type is recomputed from the current position at click time, because the
                // holder may have moved since it was created.
                val position = this.bindingAdapterPosition
                when (getItemViewType(position)) {
                    ITEM_TYPE_NORMAL -> {
                        val item = itemList[position]

                        // In edit mode a tap toggles selection and rebinds the row to swap the
                        // check icon; the listener is called in both modes.
                        if (isEditMode) {
                            item.isSelected = !item.isSelected
                            notifyItemChanged(position)
                        }

                        itemClickListener?.invoke(item, position)
                    }
                    // The add row reacts only outside edit mode.
                    ITEM_TYPE_ADD -> if (!isEditMode) {
                        itemAddTouchedCallback?.invoke()
                    }
                }
            }

            // iconMore acts as the drag handle: down and move report true, and every other action
            // reports false. Returning true consumes the event.
            binding.iconMore.setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN,
                    MotionEvent.ACTION_MOVE -> {
                        dragIndicatorTouchedCallback?.invoke(true)
                    }
                    else -> {
                        dragIndicatorTouchedCallback?.invoke(false)
                    }
                }
                true
            }

            // A tap counts as a delete only on an entry row that is currently clamped; checking
            // the type first keeps clamped from indexing past the list.
            binding.valueText.setOnClickListener {
                val position = this.bindingAdapterPosition
                if (getItemViewType(position) == ITEM_TYPE_NORMAL && clamped) {
                    val item = itemList[position]
                    itemDeleteTouchedCallback?.invoke(item, position)
                }
            }
        }
    }

    /**
     * viewHolderType is fixed from onCreateViewHolder's viewType and drives updateViewHolderType.
     */
    inner class AutoTextViewHolder(
        val binding: ListItemBinding,
        private val viewHolderType: Int,
        theme: Theme,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Checked icons are tinted with the theme color and unchecked ones with a fixed gray.
         */
        private var colorFilterChecked = PorterDuffColorFilter(theme.colorPattern73, PorterDuff.Mode.SRC_IN)
        private val colorFilterUnChecked = PorterDuffColorFilter(Color.parseColor("#d0d0d0"), PorterDuff.Mode.SRC_IN)

        fun bind(
            item: AutoTextData,
            isEditMode: Boolean,
        ) {
            val binding = binding
            binding.subtitleText.text = item.savedOnDeviceData.text

            binding.badgeText.apply {
                text = item.savedOnDeviceData.subText
                setTextColor(theme.colorPattern73)
                // The badge is hidden when the entry has no sub text.
                visibility = if (text.isNotEmpty()) VISIBLE else GONE
            }

            if (isEditMode) {
                binding.iconMore.visibility = VISIBLE
                if (item.isSelected) {
                    binding.iconEnd.setImageResource(R.drawable.ico_check_on_24_cn)
                    binding.iconEnd.colorFilter = colorFilterChecked
                } else {
                    binding.iconEnd.setImageResource(R.drawable.ico_check_off_24_cn)
                    binding.iconEnd.colorFilter = colorFilterUnChecked
                }
            } else {
                binding.iconMore.visibility = GONE
            }

            binding.valueText.setBackgroundColor(theme.colorPattern73)
            // Clamp state is stored on the data item, so a recycled holder reapplies the right
            // offset when bound.
            if (item.isClamped) {
                // root의 width 에 -1f 와 VIEW_SWIPE_CLAMP_RATIO (약 21퍼센트)를 곱한 만큼 왼쪽으로 이동시킵니다.
                binding.footerLayout.translationX = binding.root.width * -1f * VIEW_SWIPE_CLAMP_RATIO
            } else {
                binding.footerLayout.translationX = 0f
            }
        }

        /**
         * Reads and writes the clamp flag of the item at the holder's current adapter position;
         * only the setter ignores out-of-range positions.
         */
        var clamped: Boolean
            get() = itemList[this.bindingAdapterPosition].isClamped
            set(value) {
                // 위치가 목록 범위를 벗어나면 무시합니다.
                try {
                    itemList[this.bindingAdapterPosition].isClamped = value
                } catch (e: IndexOutOfBoundsException) {
                }
            }

        // 하나의 어댑터에 뷰타입이 3개가 공존하므로, 뷰타입에 따라 각 뷰의 표시 여부를 정합니다.
        fun updateViewHolderType(
            isEditMode: Boolean,
        ) {
            binding.apply {
                // onBindViewHolder calls this after bind, so it decides iconMore's final
                // visibility for every row type.
                subtitleText.visibility = if (viewHolderType == ITEM_TYPE_NORMAL) VISIBLE else GONE
                iconEnd.visibility = if (viewHolderType == ITEM_TYPE_NORMAL && isEditMode) VISIBLE else GONE
                iconMore.visibility = if (viewHolderType == ITEM_TYPE_NORMAL && isEditMode) VISIBLE else GONE
                detailLayout.visibility = if (viewHolderType == ITEM_TYPE_NORMAL) VISIBLE else GONE
                controlsRow.visibility = if (viewHolderType == ITEM_TYPE_ADD) VISIBLE else GONE
                labelText.visibility = if (viewHolderType == ITEM_TYPE_EXPLAIN) VISIBLE else GONE
                divider.visibility = if (viewHolderType == ITEM_TYPE_EXPLAIN) GONE else VISIBLE
                titleText.setTextColor(theme.colorPattern73)
                binding.iconStart.colorFilter = PorterDuffColorFilter(theme.colorPattern73, PorterDuff.Mode.SRC_IN)
            }
        }
    }
}
