/*
 * Connects a StickerGridView to the child views of a source view by their ids, and makes the
 * empty-state sticker icon call the target's onClickMyStickerAdding. A lookup fails at once if a
 * required id is missing or holds a view of the wrong type. unbind() clears every bound field and
 * detaches the click listener, and it may run only once per binding.
 */
package com.navercorp.android.smartboard.core.sticker;

import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.EmptyView;

public class StickerGridView_ViewBinding implements Unbinder {
    private StickerGridView target;

    private View clickView;

    @UiThread
    public StickerGridView_ViewBinding(StickerGridView target, View source) {
        this.target = target;

        target.gridView = Utils.findRequiredViewAsType(source, R.id.grid_view, "field 'gridView'", GridView.class);
        target.emptyArea = Utils.findRequiredViewAsType(source, R.id.empty_area, "field 'emptyArea'", EmptyView.class);
        target.emptyMyStickerArea = Utils.findRequiredViewAsType(source, R.id.empty_my_sticker_area, "field 'emptyMyStickerArea'", LinearLayout.class);

        View view;
        // The icon is found as a plain View first so that the same instance can be cast into the
        // field and also receive the click listener.
        view = Utils.findRequiredView(source, R.id.empty_my_sticker_icon, "field 'emptMyStickerIcon' and method 'onClickMyStickerAdding'");
        target.emptMyStickerIcon = Utils.castView(view, R.id.empty_my_sticker_icon, "field 'emptMyStickerIcon'", AppCompatImageView.class);
        // Kept so that unbind() can remove the listener. Without it the view would go on holding a
        // reference to the target.
        clickView = view;
        // ButterKnife's debouncing listener drops rapid repeat clicks, so a double tap does not
        // start the adding flow twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickMyStickerAdding(v);

            }
        });
        target.emptyMyStickerText = Utils.findRequiredViewAsType(source, R.id.empty_my_sticker_text, "field 'emptyMyStickerText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        StickerGridView target1 = target;
        // A second unbind() call finds target already null and throws, so a double teardown shows
        // up instead of passing silently.
        if ((target1 == null)) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The target is cleared before its fields, so any later call, even one made after a
        // failure partway through, is rejected by the check above.
        target = null;
        
        target1.gridView = null;
        target1.emptyArea = null;
        target1.emptyMyStickerArea = null;
        target1.emptMyStickerIcon = null;
        target1.emptyMyStickerText = null;

        clickView.setOnClickListener(null);
        clickView = null;

    }
}
