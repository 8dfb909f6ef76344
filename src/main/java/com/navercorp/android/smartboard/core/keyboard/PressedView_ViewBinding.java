/*
 * Fills PressedView's popup size, key offset and shadow height fields from dimension resources
 * when constructed; unbind has nothing to release.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;

public class PressedView_ViewBinding implements Unbinder {
    @Deprecated
    @UiThread
    public PressedView_ViewBinding(PressedView target, View source) {
        // The View overload only passes on the view's context.
        this(target, source.getContext());
    }

    @UiThread
    public PressedView_ViewBinding(PressedView target, Context context) {
        Resources res = context.getResources();
        // getDimensionPixelSize rounds each dimension to whole pixels, and any non-zero value
        // yields at least one pixel.
        target.mPopupWidth = res.getDimensionPixelSize(R.dimen.key_preview_width);
        target.mPopupHeight = res.getDimensionPixelSize(R.dimen.key_preview_height);
        target.viewbasedPopupWidth = res.getDimensionPixelSize(R.dimen.key_viewbased_preview_width);
        target.viewbasedPopupHeight = res.getDimensionPixelSize(R.dimen.key_viewbased_preview_height);
        target.mKeyOffsetY = res.getDimensionPixelSize(R.dimen.key_top_area);
        target.keyShadowHeight = res.getDimensionPixelSize(R.dimen.key_shadow_height);
    }

    /**
     * Empty because the constructor only copies values into the target and keeps no references to
     * clear. Overrides must still call it.
     */
    @CallSuper
    @Override
    public void unbind() {

    }
}
