/*
 * Base class for adapters that feed a HorizontalScrollList: subclasses give the item count and
 * build each item's view, and the views map holds the views looked up by position. Selecting a
 * position marks its stored view as selected and clears every other one. When the selected
 * position changes, the observer that the list registered is called so the list rebuilds its
 * children.
 */
package com.navercorp.android.smartboard.components.horizontalScrollList;

import app.util.DebugLog;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public abstract class HorizontalScrollAdapter {
    private static final String TAG = "a";
    protected SparseArray<View> views = new SparseArray<View>();
    protected int selectedPosition = -1;
    protected boolean enabled = true;

    public View getView(int position) {
        if(views == null)
            return null;

        // Linear scan of the stored keys; null also comes back when no view was stored for that
        // position.
        for(int i =0;i<views.size(); i++) {
            if(views.keyAt(i) == position)
                return views.valueAt(i);
        }
        return null;
    }

    public void notifyChanged() {
        if(observer != null)
            observer.onChanged();
    }

    public void setEnabled(boolean isEnable) {
        enabled = isEnable;
    }

    /**
     * Set by HorizontalScrollList.setAdapter; until then it is null, so notifyChanged does
     * nothing.
     */
    private HorizontalScrollList.AdapterObserver observer;
    void setObserver(HorizontalScrollList.AdapterObserver observer) {
        this.observer = observer;
    }

    public void setSelectedPosition(int position) {
        if(views != null) {
            for(int i =0;i<views.size(); i++) {
                if(views.keyAt(i) == position) {
                    views.valueAt(i).setSelected(true);
                }
                else {
                    views.valueAt(i).setSelected(false);
                }
            }
        }
        // Only a new position notifies the observer, which recreates every child; reselecting the
        // same position only reapplies the selected flags.
        if(position != selectedPosition) {
            DebugLog.debugObjects(TAG, "setSelection!!! ", position);
            notifyChanged();
        }

        selectedPosition = position;
    }

    public abstract int getCount();
    public abstract View createView(ViewGroup parent, final int position);
}
