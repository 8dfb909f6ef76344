/*
 * Fills the cover popup's info and counter text views from the inflated layout by id, and reads
 * the cover height resource into mHeight as whole pixels. unbind clears the two view fields only,
 * and throws if a previous unbind already ran.
 */
package com.navercorp.android.smartboard.core.translate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class TranslateDimmedCoverView_ViewBinding implements Unbinder {
    private TranslateDimmedCoverView target;

    @UiThread
    public TranslateDimmedCoverView_ViewBinding(TranslateDimmedCoverView target, View source) {
        this.target = target;

        target.mInfoView = Utils.findRequiredViewAsType(source, R.id.info, "field 'mInfoView'", TextView.class);
        target.mCounterView = Utils.findRequiredViewAsType(source, R.id.counter, "field 'mCounterView'", TextView.class);

        Context context = source.getContext();
        // getDimensionPixelSize rounds the dimension to whole pixels, giving at least one pixel
        // for any nonzero size.
        target.mHeight = context.getResources().getDimensionPixelSize(R.dimen.layer_translate_cover_height);
    }

    @Override
    @CallSuper
    public void unbind() {
        TranslateDimmedCoverView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mInfoView = null;
        target.mCounterView = null;
    }
}
