/*
 * Binds the popup's background layout and text view from the inflated content by id, and fails if
 * either id is absent or of the wrong type. unbind clears both fields and throws if the binding
 * was already released.
 */
package com.navercorp.android.smartboard.core.translate;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.navercorp.android.smartboard.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ReverseTranslateResultPopup_ViewBinding implements Unbinder {
    private ReverseTranslateResultPopup target;

    @UiThread
    public ReverseTranslateResultPopup_ViewBinding(ReverseTranslateResultPopup target, View source) {
        this.target = target;

        target.mBackground = Utils.findRequiredViewAsType(source, R.id.background, "field 'mBackground'", RelativeLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReverseTranslateResultPopup target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind call fail at the check above.
        this.target = null;

        target.mBackground = null;
        target.mText = null;
    }
}
