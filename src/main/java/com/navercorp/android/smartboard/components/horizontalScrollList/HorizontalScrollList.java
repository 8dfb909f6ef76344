/*
 * Horizontally scrolling row that holds one child view per adapter position inside a single
 * horizontal LinearLayout. setAdapter registers an observer so the adapter's notifyChanged refills
 * that layout in place, then builds the layout and installs it as the scroll view's only child.
 * setSelection scrolls so that the chosen item starts at the left edge, using the summed layout
 * widths of the items before it. While disabled, touches are consumed without scrolling, and the
 * enabled flag is mirrored into the adapter.
 */
package com.navercorp.android.smartboard.components.horizontalScrollList;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

public class HorizontalScrollList extends HorizontalScrollView {
    private HorizontalScrollAdapter adapter;
    private LinearLayout container;

    protected interface AdapterObserver {
        void onChanged();
    }

    public HorizontalScrollList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until an adapter is set. HorizontalScrollView accepts only one direct child, so
     * the container of an earlier adapter is removed before the new one is added.
     */
    private void buildViews(Context context) {
        if(adapter == null) return;

        // A fresh container is made on every build and swapped in below, so the observer refills
        // whichever container was built last.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        int count = adapter.getCount();
        container.removeAllViewsInLayout();

        for (int i = 0; i < count; i++) {
            container.addView(adapter.createView(HorizontalScrollList.this, i), i);
        }

        removeAllViews();
        addView(container);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isEnabled()) {
            return super.onTouchEvent(ev);
        }
        else {
            // Reporting the touch as handled keeps a disabled list from scrolling.
            return true;
        }
    }

    public void setAdapter(HorizontalScrollAdapter adapter) {
        this.adapter = adapter;
        // The observer reads this.adapter and container when it runs; container exists because
        // buildViews runs right after registration.
        adapter.setObserver(new AdapterObserver() {
            @Override
            public void onChanged() {
                int count = HorizontalScrollList.this.adapter.getCount();
                // The existing container is refilled rather than replaced, so the scroll view
                // keeps the same single child.
                container.removeAllViewsInLayout();

                for (int i = 0; i < count; i++) {
                    container.addView(HorizontalScrollList.this.adapter.createView(HorizontalScrollList.this, i), i);
                }

                container.invalidate();
            }
        });
        buildViews(getContext());
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Keeps the adapter's enabled flag in step with the view's; before an adapter is set, only
        // the view changes.
        if(adapter != null) {
            adapter.setEnabled(enabled);
        }
    }

    /**
     * @param position the index of the element that will be associated with the selection.
     */
    public void setSelection(int position) {
        if (adapter == null) {
            return;
        }

        // Clamps into range, for example with 5 items a position of 9 becomes 4; with no items,
        // count minus one is -1 and the next check raises it to 0.
        if (position >= adapter.getCount()) {
            position = adapter.getCount() - 1;
        }
        if (position < 0) {
            position = 0;
        }

        // The scroll offset is the sum of the layout widths of the views before the position;
        // views the adapter has not stored, or that have no layout params, add nothing. For
        // example, widths 100 and 120 before position 2 give 220.
        int width = 0;
        for (int i = 0; i < position; i++) {
            View view = adapter.getView(i);
            if (view != null && view.getLayoutParams() != null) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                width += params.width;
            }
        }

        Resources.getSystem().getDisplayMetrics();

        final int scrollX = width;
        // Posting defers the scroll to a later pass of the view's message queue instead of
        // scrolling during this call.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(scrollX,0);
            }
        });

    }
}
