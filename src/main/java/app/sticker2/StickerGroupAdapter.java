/*
 * Abstract swipe adapter over a caller-supplied list of editable sticker group data, in which
 * every row uses one layout. The viewType passed in is the layout resource that onCreateViewHolder
 * inflates. Subclasses fill rows through bindItem, and drag moves reorder the shared list in
 * place.
 */
package app.sticker2;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupEditableData;
import com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list.MyStickerViewHolder;

import java.util.Collections;
import java.util.List;

import app.swipe.SwipeAdapter;

public abstract class StickerGroupAdapter extends SwipeAdapter<MyStickerViewHolder> implements ItemMoveListener{
    protected int viewType;
    /**
     * Holds the caller's list reference itself, so reorders made here are visible to whoever
     * passed the list in.
     */
    List<MyStickerGroupEditableData> items;

    public StickerGroupAdapter(final int viewType, final List<MyStickerGroupEditableData> items) {
        this.viewType = viewType;
        this.items = items;
    }

    @Override
    public void onItemDismiss(int position) {

    }

    @Override
    public boolean onItemMove(int oldPosition, int newPosition) {
        MyStickerGroupEditableData oldItem = items.get(oldPosition);
        MyStickerGroupEditableData newItem = items.get(newPosition);

        // Removes the item and reinserts it at the target index. Example: moving 0 to 2 in [A, B,
        // C] gives [B, C] and then [B, C, A]. The adapter is then told about the single move.
        items.add(newPosition, items.remove(oldPosition));
        notifyItemMoved(oldPosition, newPosition);
        return true;
    }

    public MyStickerGroupEditableData getItem(int position) {
        if (items == null) {
            return null;
        }
        return items.get(position);
    }

    @Override
    public void onBindViewHolder(MyStickerViewHolder itemHolder, int position) {
        bindItem(itemHolder, position);
    }

    protected abstract void bindItem(MyStickerViewHolder itemHolder, int position);

    @Override
    public MyStickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is used directly as a layout resource id, which is the id given to the
        // constructor.
        ViewGroup view = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new MyStickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // Item ids follow each item's hashCode, so an id stays the same only while that item's
        // hash does.
        return items.get(position).hashCode();
    }

    @Override
    public int getItemViewType(int position) {
        return viewType;
    }
}
