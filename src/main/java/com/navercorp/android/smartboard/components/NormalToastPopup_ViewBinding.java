/*
 * ButterKnife binding for NormalToastPopup. It assigns guideTextView and popupContainer from the
 * source view and makes taps on the container call the popup's onClick. unbind clears those fields
 * and removes the listener.
 */
package com.navercorp.android.smartboard.components;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class NormalToastPopup_ViewBinding implements Unbinder {
    private NormalToastPopup target;

    /**
     * Holds the container view so unbind can detach its listener after the target's field has been
     * cleared.
     */
    private View popupContainerClickView;

    @UiThread
    public NormalToastPopup_ViewBinding(final NormalToastPopup target, View source) {
        this.target = target;

        target.guideTextView = Utils.findRequiredViewAsType(source, R.id.guideTextView, "field 'guideTextView'", TextView.class);
        View view;
        // One lookup supplies both the popupContainer field and the click target. castView then
        // checks that it is a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer' and method 'onClick'");
        target.popupContainer = Utils.castView(view, R.id.popupContainer, "field 'popupContainer'", RelativeLayout.class);
        popupContainerClickView = view;
        // The debounced listener ignores repeat taps that arrive while one is still pending, so
        // onClick, and with it dismiss, runs once per burst.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        NormalToastPopup target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideTextView = null;
        target.popupContainer = null;

        // The listener is removed so the view no longer references the popup through the anonymous
        // class.
        popupContainerClickView.setOnClickListener(null);
        popupContainerClickView = null;
    }
}
