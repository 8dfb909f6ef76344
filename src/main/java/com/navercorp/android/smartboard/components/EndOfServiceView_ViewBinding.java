/*
 * Binds the end-of-service title, detail text and go button into the view's fields, and sends taps
 * to onGo. The click listener is set on the container view, not on goButton, so a tap anywhere in
 * the container calls onGo, and goButton itself is bound with no handler. unbind nulls the fields,
 * then detaches the listener through the private reference.
 */
package com.navercorp.android.smartboard.components;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class EndOfServiceView_ViewBinding implements Unbinder {
    private EndOfServiceView target;

    /**
     * Holds the container that carries the onGo listener; the target has no field for it, so
     * unbind needs this copy.
     */
    private View goView;

    @UiThread
    public EndOfServiceView_ViewBinding(EndOfServiceView target, View source) {
        this.target = target;

        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title_text_view, "field 'titleTextView'", TextView.class);
        target.detailTextView = Utils.findRequiredViewAsType(source, R.id.detail_text_view, "field 'detailTextView'", TextView.class);
        target.goButton = Utils.findRequiredView(source, R.id.go_button, "field 'goButton'");
        View view;
        // The lookup is needed only for the method binding, which is why the description names no
        // field.
        view = Utils.findRequiredView(source, R.id.eos_container_view, "method 'onGo'");
        goView = view;
        // The debouncing listener drops a click that arrives before its re-enable post has run, so
        // a double tap calls onGo once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        EndOfServiceView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTextView = null;
        target.detailTextView = null;
        target.goButton = null;

        // Removing the listener drops the container's reference to the target captured by the
        // anonymous class.
        goView.setOnClickListener(null);
        goView = null;
    }
}
