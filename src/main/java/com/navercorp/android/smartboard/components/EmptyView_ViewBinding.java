/*
 * Binds the empty-state icon and guide text into the view's fields, and nulls them on unbind. No
 * listeners are attached. The constructor throws if either view is missing or has the wrong type.
 */
package com.navercorp.android.smartboard.components;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class EmptyView_ViewBinding implements Unbinder {
    private EmptyView target;

    @UiThread
    public EmptyView_ViewBinding(EmptyView target, View source) {
        this.target = target;

        target.emptyGuideIcon = Utils.findRequiredViewAsType(source, R.id.empty_guide_icon, "field 'emptyGuideIcon'", AppCompatImageView.class);
        target.emptyGuideTextView = Utils.findRequiredViewAsType(source, R.id.empty_guide_text_view, "field 'emptyGuideTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EmptyView target = this.target;
        // Clearing target first makes a repeated unbind fail with this exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyGuideIcon = null;
        target.emptyGuideTextView = null;
    }
}
