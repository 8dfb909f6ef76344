/*
 * Lets an ItemTouchHelper reorder items by dragging only: swiping is never enabled, and dragging
 * in all four directions is allowed only after setDraggable(true). When a drag starts, the
 * callback tells the adapter and records the item view's start x and y. Each onMove forwards the
 * from and to adapter positions to the adapter and marks the row as moved. Until that first move,
 * onChildDraw paints a drawable at the recorded start position, and clearView notifies the adapter
 * of release and resets the moved flag for the next drag.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import androidx.core.graphics.drawable.toBitmap
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class MyEmoticonDragCallback(
    private val adapterInterface: AdapterInterface
) : ItemTouchHelper.Callback() {
    /**
     * Read whenever ItemTouchHelper asks for movement flags, so a change applies from the next
     * query on.
     */
    private var draggable = false
    private var rowMoved = false
    /**
     * Item view position captured in onSelectedChanged when a drag begins.
     */
    private var itemX = 0f
    private var itemY = 0f

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)
        adapterInterface.onViewHolderReleased(viewHolder)
        // rowMoved flag is valid only while dragging.
        rowMoved = false
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        var dragFlags = 0
        val swipeFlags = 0

        // disable swiping.
        // disable dragging if draggable == false
        if (draggable) {
            dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.START or ItemTouchHelper.END
        }
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        super.onChildDraw(
            c,
            recyclerView,
            viewHolder,
            dX,
            dY,
            actionState,
            isCurrentlyActive
        )
        // The shadow is drawn only while the user is still touching a drag that has not yet moved
        // a row; after the first onMove it is no longer drawn.
        if (isCurrentlyActive && actionState == ItemTouchHelper.ACTION_STATE_DRAG && !rowMoved) {
            // shadow drawable drawn at the dragged item's start position
            val drawable = viewHolder.itemView.resources.getDrawable(
                2131230905,
                null
            )

            // The bitmap is sized to the item view, so the shadow covers the item's starting
            // footprint.
            val bitmap = drawable.toBitmap(viewHolder.itemView.width, viewHolder.itemView.height, Bitmap.Config.ARGB_8888)
            c.drawBitmap(bitmap, itemX, itemY, Paint(Paint.ANTI_ALIAS_FLAG))
        }
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // this flag is valid only while dragging.
        rowMoved = true
        // Positions are binding adapter positions at the moment of the move, and returning true
        // tells ItemTouchHelper the move was applied.
        adapterInterface.onRowMoved(viewHolder.bindingAdapterPosition, target.bindingAdapterPosition)
        return true
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG && viewHolder != null) {
            adapterInterface.onViewHolderDrag(viewHolder)
            // Stored before any move, so onChildDraw keeps drawing at the start slot while the
            // view follows the finger.
            itemX = viewHolder.itemView.x
            itemY = viewHolder.itemView.y
        }
    }

    /* no swiping */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

    fun setDraggable(draggable: Boolean) {
        this.draggable = draggable
    }

    /**
     * Only onRowMoved must be implemented; the drag and release hooks default to doing nothing.
     */
    interface AdapterInterface {
        /**
         * same as [ItemTouchHelper.Callback.onSelectedChanged]
         */
        fun onViewHolderDrag(viewHolder: RecyclerView.ViewHolder) {}

        /**
         * same as [ItemTouchHelper.Callback.clearView]
         */
        fun onViewHolderReleased(viewHolder: RecyclerView.ViewHolder) {}

        /**
         * swap between two rows
         */
        fun onRowMoved(fromPosition: Int, toPosition: Int)
    }
}
