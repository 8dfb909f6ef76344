package com.navercorp.android.smartboard.activity.settings.autotext;

import android.support.v7.widget.RecyclerView;

/**
 * Lets a row ask for a drag to start on the given view holder.
 */
public interface OnStartDragListener {
    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
