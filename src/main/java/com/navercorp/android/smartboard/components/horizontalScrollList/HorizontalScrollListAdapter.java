package com.navercorp.android.smartboard.components.horizontalScrollList;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.navercorp.android.smartboard.utils.DebugLogger;

/**
 * Base adapter for HorizontalScrollList, in the getView/setSelection form its callers use. It tracks
 * attached views by position (the list's view array, which the list reads for scrolling) and the
 * selected position, where -1 means none selected.
 */
public abstract class HorizontalScrollListAdapter extends HorizontalScrollAdapter {
    private static final String tag = "HorizontalScrollListAdapter";

    protected SparseArray<View> attachedViews = views;

    public abstract View getView(ViewGroup parent, int position);

    @Override
    public View createView(ViewGroup parent, int position) {
        return getView(parent, position);
    }

    /** Rebuilds the list's item views. */
    public void notifyDataSetChanged() {
        notifyChanged();
    }

    /**
     * Linear scan over the attached views; returns null when no attached view has this position.
     */
    public View findViewByPosition(int position) {
        if (attachedViews != null) {
            for (int i = 0; i < attachedViews.size(); i++) {
                if (attachedViews.keyAt(i) == position) {
                    return attachedViews.valueAt(i);
                }
            }
        }
        return null;
    }

    /**
     * 선택된 아이템을 설정한다.
     *
     * @param pos the position to be setted as the selected item
     */
    public void setSelection(int pos){
        if(attachedViews != null){
            // Every attached view is updated, so only the view at pos stays selected. A pos with
            // no attached view clears them all.
            for (int i = 0; i < attachedViews.size(); i++) {
                if (attachedViews.keyAt(i) == pos) {
                    attachedViews.valueAt(i).setSelected(true);
                } else {
                    attachedViews.valueAt(i).setSelected(false);
                }
            }
        }

        // The listener is notified only on a real change. Selecting the same position again only
        // refreshes the selected states.
        if(pos != selectedPosition){
            DebugLogger.debugObjects(tag, "setSelection!!! ", pos);
            notifyDataSetChanged();
        }

        selectedPosition = pos;
    }
}
