/*
 * ButterKnife binding for BaseToolbarView. It fills the topLine and bottomLine fields from views
 * found under a source view, and unbind clears them.
 */
package com.navercorp.android.smartboard.components;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class BaseToolbarView_ViewBinding implements Unbinder {
    private BaseToolbarView target;

    @UiThread
    public BaseToolbarView_ViewBinding(BaseToolbarView target) {
        // Uses the target itself as the view to search. This only compiles because BaseToolbarView
        // is a View.
        this(target, target);
    }

    @UiThread
    public BaseToolbarView_ViewBinding(BaseToolbarView target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source. The quoted text names the field
        // in that error.
        target.topLine = Utils.findRequiredView(source, R.id.topLine, "field 'topLine'");
        target.bottomLine = Utils.findRequiredView(source, R.id.bottomLine, "field 'bottomLine'");
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseToolbarView target = this.target;
        // unbind works only once. A second call throws, because target was set to null on the
        // first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topLine = null;
        target.bottomLine = null;
    }
}
