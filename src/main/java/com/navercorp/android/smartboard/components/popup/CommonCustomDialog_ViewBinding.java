/*
 * Binds CommonCustomDialog's title, contents and two button text views. It wires the yes and
 * cancel views to onClickOK and onClickCancel. unbind clears all four fields and both listeners,
 * and throws if called a second time.
 */
package com.navercorp.android.smartboard.components.popup;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class CommonCustomDialog_ViewBinding implements Unbinder {
    private CommonCustomDialog target;

    private View yesView;
    private View cancelView;

    @UiThread
    public CommonCustomDialog_ViewBinding(final CommonCustomDialog target, View source) {
        this.target = target;

        // Required lookups: a layout missing any of these ids fails binding.
        target.mainTitle = Utils.findRequiredViewAsType(source, 2131428943, "field 'mainTitle'", AppCompatTextView.class);
        target.contents = Utils.findRequiredViewAsType(source, 2131427683, "field 'contents'", AppCompatTextView.class);
        View view;
        view = Utils.findRequiredView(source, 2131428434, "field 'yesTextView' and method 'onClickOK'");
        target.yesTextView = Utils.castView(view, 2131428434, "field 'yesTextView'", AppCompatTextView.class);
        yesView = view;
        // Debounced, so a fast double tap on OK does not run the listeners twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickOK();
            }
        });
        view = Utils.findRequiredView(source, 2131427575, "field 'cancelTextView' and method 'onClickCancel'");
        target.cancelTextView = Utils.castView(view, 2131427575, "field 'cancelTextView'", AppCompatTextView.class);
        cancelView = view;
        // Cancel goes to onClickCancel, which calls the negative listener before dismiss.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View p0) {
                target.onClickCancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CommonCustomDialog target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mainTitle = null;
        target.contents = null;
        target.yesTextView = null;
        target.cancelTextView = null;

        // Listeners are removed before the references are dropped, so the views no longer call
        // into the dialog.
        yesView.setOnClickListener(null);
        yesView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
