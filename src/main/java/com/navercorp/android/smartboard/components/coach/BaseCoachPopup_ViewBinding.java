/*
 * Fills BaseCoachPopup's two view fields from a bound layout and clears them on unbind. Subclass
 * bindings call this constructor first and this unbind last.
 */
package com.navercorp.android.smartboard.components.coach;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import com.navercorp.android.smartboard.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class BaseCoachPopup_ViewBinding implements Unbinder {
    private BaseCoachPopup target;

    @UiThread
    public BaseCoachPopup_ViewBinding(BaseCoachPopup target, View source) {
        this.target = target;

        // Each lookup fails if the view is missing or has a different type.
        target.mBackground = Utils.findRequiredViewAsType(source, 2131427477, "field 'mBackground'", ViewGroup.class);
        target.mTriangle = Utils.findRequiredViewAsType(source, R.id.triangle, "field 'mTriangle'", AppCompatImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCoachPopup target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBackground = null;
        target.mTriangle = null;
    }
}
