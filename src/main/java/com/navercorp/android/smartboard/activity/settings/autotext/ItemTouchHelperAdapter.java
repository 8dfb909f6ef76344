/*
 * Callbacks for moving a list item between positions or dismissing one.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
