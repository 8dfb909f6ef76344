/*
 * Fills the six view fields of an AutoTextViewHolder from the source view and clears them again in
 * unbind; it adds no listeners.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.swipe.SwipeLayout;
import com.navercorp.android.smartboard.R;

public class AutoTextViewHolder_ViewBinding implements Unbinder {
    private AutoTextViewHolder target;

    @UiThread
    public AutoTextViewHolder_ViewBinding(AutoTextViewHolder target, View source) {
        // Each field is looked up by id under source. divider is fetched as a plain View, the
        // others with their declared classes.
        this.target = target;

        target.swipeLayout = Utils.a(source, R.id.swipeLayout, "field 'swipeLayout'", SwipeLayout.class);
        target.deleteButton = Utils.a(source, R.id.deleteButton, "field 'deleteButton'", LinearLayout.class);
        target.surfaceView = Utils.a(source, R.id.surfaceView, "field 'surfaceView'", ViewGroup.class);
        target.clipTextView = Utils.a(source, R.id.autotextTextView, "field 'clipTextView'", TextView.class);
        target.moveIndicatorImageView = Utils.a(source, R.id.moveIndicatorImageView, "field 'moveIndicatorImageView'", AppCompatImageView.class);
        target.divider = Utils.a(source, R.id.divider, "field 'divider'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // unbind may run once: the target reference is cleared first, and a second call throws
        // IllegalStateException.
        AutoTextViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the six bound fields are nulled; fields the holder sets itself are left as they
        // are.
        target.swipeLayout = null;
        target.deleteButton = null;
        target.surfaceView = null;
        target.clipTextView = null;
        target.moveIndicatorImageView = null;
        target.divider = null;
    }
}
