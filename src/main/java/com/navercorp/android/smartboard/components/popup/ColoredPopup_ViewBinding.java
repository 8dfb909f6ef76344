/*
 * Binds ColoredPopup's text view and container, and makes a click on the container call the
 * popup's onClick. unbind clears both fields and removes the container's listener; it throws if
 * called again.
 */
package com.navercorp.android.smartboard.components.popup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ColoredPopup_ViewBinding implements Unbinder {
    private ColoredPopup target;

    private View popupContainerView;

    @UiThread
    public ColoredPopup_ViewBinding(final ColoredPopup target, View source) {
        this.target = target;

        // The text view gets no listener; only the container handles clicks.
        target.guideTextView = Utils.findRequiredViewAsType(source, 2131427962, "field 'guideTextView'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, 2131428519, "field 'popupContainer' and method 'onClick'");
        target.popupContainer = Utils.castView(view, 2131428519, "field 'popupContainer'", ConstraintLayout.class);
        popupContainerView = view;
        // Debounced, so rapid taps call onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ColoredPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.guideTextView = null;
        target.popupContainer = null;

        // Removing the listener stops the container from calling into the popup.
        popupContainerView.setOnClickListener(null);
        popupContainerView = null;
    }
}
