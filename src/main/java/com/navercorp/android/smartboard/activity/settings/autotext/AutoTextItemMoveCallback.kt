package com.navercorp.android.smartboard.activity.settings.autotext

import android.graphics.Canvas
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Drag and swipe of the saved phrase rows. A row is dragged up or down while its move handle is
 * held (setDraggable). Swiping a row left slides its content over the delete button and holds it
 * open at AutoTextListAdapter.VIEW_SWIPE_CLAMP_RATIO of the row's width; opening another row or
 * scrolling closes the open one (removePreviousClamp, removeCurrentClamp).
 */
class AutoTextItemMoveCallback(private val contract: ItemTouchHelperContract) : ItemTouchHelper.Callback() {

    interface ItemTouchHelperContract {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onViewHolderDrag(viewHolder: RecyclerView.ViewHolder)
        fun onViewHolderReleased(viewHolder: RecyclerView.ViewHolder)
    }

    private var draggable = false
    private var swipeable = true
    private var currentPosition: Int? = null
    private var previousPosition: Int? = null

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    fun setSwipeable(swipeable: Boolean) {
        this.swipeable = swipeable
    }

    override fun isLongPressDragEnabled(): Boolean = draggable

    override fun isItemViewSwipeEnabled(): Boolean = swipeable

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val position = viewHolder.bindingAdapterPosition
        if (recyclerView.adapter?.getItemViewType(position) != AutoTextListAdapter.ITEM_TYPE_NORMAL) {
            return 0
        }
        return makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, ItemTouchHelper.LEFT)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder,
    ): Boolean {
        if (recyclerView.adapter?.getItemViewType(target.bindingAdapterPosition) != AutoTextListAdapter.ITEM_TYPE_NORMAL) {
            return false
        }
        contract.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    /**
     * A swipe never completes: the row stays in the list and is only held open.
     */
    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 2f

    override fun getSwipeEscapeVelocity(defaultValue: Float): Float = defaultValue * 10

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (viewHolder == null) return
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            contract.onViewHolderDrag(viewHolder)
        } else if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            previousPosition = currentPosition
            currentPosition = viewHolder.bindingAdapterPosition
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        contract.onViewHolderReleased(viewHolder)
        val holder = viewHolder as AutoTextListAdapter.AutoTextViewHolder
        val clampWidth = clampWidth(holder)
        holder.clamped = -holder.binding.footerLayout.translationX >= clampWidth
        holder.binding.footerLayout.translationX = if (holder.clamped) -clampWidth else 0f
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean,
    ) {
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        val holder = viewHolder as AutoTextListAdapter.AutoTextViewHolder
        val clampWidth = clampWidth(holder)
        val start = if (holder.clamped) -clampWidth else 0f
        holder.binding.footerLayout.translationX = (start + dX).coerceIn(-clampWidth, 0f)
    }

    private fun clampWidth(holder: AutoTextListAdapter.AutoTextViewHolder): Float =
        holder.itemView.width * AutoTextListAdapter.VIEW_SWIPE_CLAMP_RATIO

    /**
     * Closes the row opened before the one being swiped now.
     */
    fun removePreviousClamp(recyclerView: RecyclerView) {
        val position = previousPosition ?: return
        if (position == currentPosition) return
        close(recyclerView, position)
        previousPosition = null
    }

    fun removeCurrentClamp(recyclerView: RecyclerView) {
        val position = currentPosition ?: return
        close(recyclerView, position)
        currentPosition = null
    }

    private fun close(recyclerView: RecyclerView, position: Int) {
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? AutoTextListAdapter.AutoTextViewHolder ?: return
        holder.clamped = false
        holder.binding.footerLayout.translationX = 0f
    }
}
