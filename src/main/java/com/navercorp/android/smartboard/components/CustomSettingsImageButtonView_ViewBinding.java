/*
 * Binds the title, icon and selection views of the custom settings button into its fields, and
 * nulls them on unbind. No click listeners are attached. Two lookups use raw numeric ids instead
 * of R.id names, and a missing or mistyped view makes the constructor throw.
 */
package com.navercorp.android.smartboard.components;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.navercorp.android.smartboard.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class CustomSettingsImageButtonView_ViewBinding implements Unbinder {
    private CustomSettingsImageButtonView target;

    @UiThread
    public CustomSettingsImageButtonView_ViewBinding(CustomSettingsImageButtonView target,
            View source) {
        // Kept only so unbind can reach the view; unbind sets it to null.
        this.target = target;

        target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", AppCompatTextView.class);
        target.iconImage = Utils.findRequiredViewAsType(source, 2131428016, "field 'iconImage'", AppCompatImageView.class);
        // The selection view is bound as an uncast View.
        target.selectView = Utils.findRequiredView(source, 2131428666, "field 'selectView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        CustomSettingsImageButtonView target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;
        target.iconImage = null;
        target.selectView = null;
    }
}
