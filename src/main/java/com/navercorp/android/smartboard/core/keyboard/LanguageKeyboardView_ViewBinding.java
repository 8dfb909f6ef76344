/*
 * Finds the two views by id in source and assigns them to the target's fields;
 * Utils.findRequiredViewAsType throws if either view is missing or of another type, and unbind
 * clears both fields.
 */
package com.navercorp.android.smartboard.core.keyboard;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class LanguageKeyboardView_ViewBinding implements Unbinder {
    private LanguageKeyboardView target;

    @UiThread
    public LanguageKeyboardView_ViewBinding(LanguageKeyboardView target, View source) {
        this.target = target;

        target.backgroundImageView = Utils.findRequiredViewAsType(source, R.id.background_imageView, "field 'backgroundImageView'", ImageView.class);
        target.keyInputLayout = Utils.findRequiredViewAsType(source, R.id.key_inputs, "field 'keyInputLayout'", FrameLayout.class);
    }

    @Override
    public void unbind() {
        // A repeated unbind finds target null and does nothing.
        if (target == null) return;
        target.backgroundImageView = null;
        target.keyInputLayout = null;
        target = null;
    }
}
