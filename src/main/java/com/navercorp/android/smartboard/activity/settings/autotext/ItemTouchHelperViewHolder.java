/*
 * Callbacks a row receives when it is picked up and released.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

public interface ItemTouchHelperViewHolder {
    void onItemSelected();

    void onItemClear();
}
