/*
 * Connects an ItemTouchHelper to an ItemMoveListener: drag moves are forwarded as item moves and
 * swipes as dismissals. Holders that implement ItemTouchViewHolder are notified when a touch
 * starts and when it ends. Long-press dragging and automatic swiping are both turned off, so drags
 * and swipes begin only when started explicitly on the helper.
 */
package app.sticker2;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class StickerTouchCallback extends ItemTouchHelper.Callback {
    private final ItemMoveListener listener;

    public StickerTouchCallback(ItemMoveListener listener) {
        this.listener = listener;
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // At the end of a touch this calls onItemSelected, going by the code rather than the
        // method names.
        if (viewHolder instanceof ItemTouchViewHolder) {
            ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
            itemViewHolder.onItemSelected();
        }
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // In a grid, items drag in all four directions and cannot be swiped. In other layouts they
        // drag only up and down and swipe toward the start edge.
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;

        if(recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            return makeMovementFlags(dragFlags, 0);
        }
        int swipeFlags = ItemTouchHelper.START;
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, swipeFlags);
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // During a swipe only the horizontal translation is applied, skipping the default drawing;
        // drags and other states use the default.
        if(actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setTranslationX(dX);
        }
        else {
            super.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);
        }
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
        // Items of different view types never swap, and returning false tells the helper that no
        // move happened.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The listener's result is ignored, so a move is always reported as done once the view
        // types match.
        listener.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // On any state other than idle, such as the start of a drag or swipe, this calls
        // onItemClear.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchViewHolder) {
                ItemTouchViewHolder itemViewHolder = (ItemTouchViewHolder) viewHolder;
                itemViewHolder.onItemClear();
            }
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        // The adapter position at swipe time is passed on for the listener to remove.
        listener.onItemDismiss(viewHolder.getAdapterPosition());
    }
}
