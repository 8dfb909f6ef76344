/*
 * Binds the three views of a JJalAdapter.ViewHolder by resource id with type-checked lookups;
 * unbind nulls those fields again along with its own target reference.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class JJalAdapter$ViewHolder_ViewBinding implements Unbinder {
    private JJalAdapter.ViewHolder target;

    @UiThread
    public JJalAdapter$ViewHolder_ViewBinding(JJalAdapter.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws, naming the quoted field, when the id is missing from the layout or
        // the view has another type.
        target.mGiphyView = Utils.findRequiredViewAsType(source, R.id.giphyView, "field 'mGiphyView'", ImageView.class);
        target.mContentView = Utils.findRequiredViewAsType(source, R.id.jjalThumbnail, "field 'mContentView'", ImageView.class);
        target.sourceTextView = Utils.findRequiredViewAsType(source, R.id.source_text, "field 'sourceTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JJalAdapter.ViewHolder target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGiphyView = null;
        target.mContentView = null;
        target.sourceTextView = null;
    }
}
