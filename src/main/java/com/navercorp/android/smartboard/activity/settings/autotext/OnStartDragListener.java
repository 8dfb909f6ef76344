/*
 * Callback that starts dragging a given RecyclerView row.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
