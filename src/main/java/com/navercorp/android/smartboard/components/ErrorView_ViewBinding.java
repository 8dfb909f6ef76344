/*
 * Binds the error title, detail text and retry button into the view's fields, and sends retry taps
 * to onRetry. The retry view is both cast into retryButton and kept privately as retryView. unbind
 * nulls the target's fields first, then clears the listener through that private copy. A missing
 * view or a view of the wrong type makes the constructor throw.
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

public class ErrorView_ViewBinding implements Unbinder {
    private ErrorView target;

    /**
     * Private reference to the retry view, kept for unbind because the target's retryButton is
     * nulled before the listener is removed.
     */
    private View retryView;

    @UiThread
    public ErrorView_ViewBinding(ErrorView target, View source) {
        this.target = target;

        target.titleErrorMessageTexTview = Utils.findRequiredViewAsType(source, R.id.title_error_message_text_view, "field 'titleErrorMessageTexTview'", TextView.class);
        target.detailErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.detail_error_message_text_view, "field 'detailErrorMessageTextView'", TextView.class);
        View view;
        // A single lookup feeds both the field and the click binding, and the description names
        // both for the error message.
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetry'");
        target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", TextView.class);
        retryView = view;
        // Debouncing means a fast double tap on retry calls onRetry only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetry();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ErrorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleErrorMessageTexTview = null;
        target.detailErrorMessageTextView = null;
        target.retryButton = null;

        // Detaching the listener releases the target that the anonymous class captured.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
