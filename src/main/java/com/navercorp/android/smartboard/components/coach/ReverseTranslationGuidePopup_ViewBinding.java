/*
 * Connects ReverseTranslationGuidePopup to its inflated layout. The constructor finds the
 * popupContainer view and routes its clicks to the popup's onClick, and unbind detaches that
 * listener and drops both references.
 */
package com.navercorp.android.smartboard.components.coach;

import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ReverseTranslationGuidePopup_ViewBinding implements Unbinder {
    private ReverseTranslationGuidePopup target;

    private View popupContainer;

    @UiThread
    public ReverseTranslationGuidePopup_ViewBinding(final ReverseTranslationGuidePopup target,
                                                    View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is missing from source; the description string names
        // the method that needed the view.
        popupContainer = Utils.findRequiredView(source,
                com.navercorp.android.smartboard.R.id.popupContainer,
                "method 'onClick'");
        view = popupContainer;

        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // A second unbind fails here, since the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        popupContainer.setOnClickListener(null);
        popupContainer = null;
    }
}
