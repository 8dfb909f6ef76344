/*
 * Connects the design settings fragment to its inflated layout. The constructor looks up five
 * required views by id and casts them into the fragment's fields, wires the close button to
 * hidePopupNotice and reads the preview width in pixels. unbind reverses this by clearing those
 * fields and the click listener, and it may run only once.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.res.Resources;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

public class DesignSettingsFragment_ViewBinding implements Unbinder {
    private DesignSettingsFragment target;

    private View closePopupView;

    /**
     * Each lookup throws if its view is missing or of the wrong type, so the layout must contain
     * all of these ids.
     */
    @UiThread
    public DesignSettingsFragment_ViewBinding(final DesignSettingsFragment target, View source) {
        this.target = target;

        View view;
        target.defaultListView = Utils.findRequiredViewAsType(source, R.id.view_pager_default, "field 'defaultListView'", HorizontalScrollList.class);
        target.customListView = Utils.findRequiredViewAsType(source, R.id.view_pager_custom, "field 'customListView'", HorizontalScrollList.class);
        target.imageListView = Utils.findRequiredViewAsType(source, R.id.view_pager_image_theme, "field 'imageListView'", HorizontalScrollList.class);
        target.popupHelpView = Utils.findRequiredViewAsType(source, R.id.popup_help_view, "field 'popupHelpView'", ViewGroup.class);
        target.horizontalScrollList = Utils.findRequiredViewAsType(source, R.id.design_more, "field 'horizontalScrollList'", HorizontalScrollList.class);
        view = Utils.findRequiredView(source, R.id.close_popup, "method 'hidePopupNotice'");
        closePopupView = view;
        // DebouncingOnClickListener drops rapid repeat taps, so a burst of taps leads to a single
        // hidePopupNotice call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.hidePopupNotice();
            }
        });

        Context context = source.getContext();
        Resources res = context.getResources();
        target.previewWidth = res.getDimensionPixelSize(R.dimen.theme_preview_width);
    }

    @Override
    @CallSuper
    public void unbind() {
        DesignSettingsFragment target = this.target;
        // A second unbind throws instead of clearing the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.defaultListView = null;
        target.customListView = null;
        target.imageListView = null;
        target.popupHelpView = null;
        target.horizontalScrollList = null;

        // The close button's listener is removed so it no longer references the fragment.
        closePopupView.setOnClickListener(null);
        closePopupView = null;
    }
}
