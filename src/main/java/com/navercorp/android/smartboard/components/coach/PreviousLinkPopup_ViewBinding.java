/*
 * Binds PreviousLinkPopup's link text view and close icon on top of the parent binding, and sends
 * both views' clicks to the popup's onClick. unbind clears the fields and removes the two
 * listeners. It then lets the parent clear the background and triangle fields.
 */
package com.navercorp.android.smartboard.components.coach;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import com.navercorp.android.smartboard.R;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class PreviousLinkPopup_ViewBinding extends BaseCoachPopup_ViewBinding {
    private PreviousLinkPopup target;

    private View textView;
    private View closeView;

    @UiThread
    public PreviousLinkPopup_ViewBinding(final PreviousLinkPopup target, View source) {
        super(target, source);
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.text, "field 'mText' and method 'onClick'");
        // The cast fails if the text view in the layout is not a PreviousLinkTextView.
        target.mText = Utils.castView(view, R.id.text, "field 'mText'", PreviousLinkTextView.class);
        textView = view;
        // Both listeners are debounced, so quick repeated taps reach onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, 2131427626, "field 'mClose' and method 'onClick'");
        target.mClose = Utils.castView(view, 2131427626, "field 'mClose'", AppCompatImageView.class);
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // Throws on a second call, because target is nulled here.
        PreviousLinkPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mText = null;
        target.mClose = null;

        textView.setOnClickListener(null);
        textView = null;
        closeView.setOnClickListener(null);
        closeView = null;

        super.unbind();
    }
}
