/*
 * Binds the error title, detail text and retry button into the view's fields, and sends retry taps
 * to onRetry. The title is looked up by a raw numeric id, and the other two views by R.id names.
 * The retry view is kept privately so unbind can remove its listener after nulling the target's
 * fields. A second unbind throws.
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

public class UnsplashErrorView_ViewBinding implements Unbinder {
    private UnsplashErrorView target;

    /**
     * Copy of the retry view used only by unbind; the target's retryButton field is nulled before
     * the listener is cleared.
     */
    private View retryView;

    @UiThread
    public UnsplashErrorView_ViewBinding(UnsplashErrorView target, View source) {
        this.target = target;

        target.titleErrorMessageTexTview = Utils.findRequiredViewAsType(source, 2131428929, "field 'titleErrorMessageTexTview'", TextView.class);
        target.detailErrorMessageTextView = Utils.findRequiredViewAsType(source, R.id.detail_error_message_text_view, "field 'detailErrorMessageTextView'", TextView.class);
        View view;
        // One lookup serves both the field and the onRetry binding, and the description names both
        // for the error message.
        view = Utils.findRequiredView(source, R.id.retry_button, "field 'retryButton' and method 'onRetry'");
        target.retryButton = Utils.castView(view, R.id.retry_button, "field 'retryButton'", TextView.class);
        retryView = view;
        // The debouncing listener ignores a second tap that arrives before its re-enable post has
        // run.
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
        UnsplashErrorView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleErrorMessageTexTview = null;
        target.detailErrorMessageTextView = null;
        target.retryButton = null;

        // Clearing the listener drops this view's reference to the target captured by the
        // anonymous class.
        retryView.setOnClickListener(null);
        retryView = null;
    }
}
