/*
 * Implements ButterKnife's Unbinder for ColoredPopup. The constructor requires a guideTextView
 * view in source, cast to TextView, and the lookup fails if the view is missing or of another
 * type. unbind throws IllegalStateException on every call.
 */
package com.navercorp.android.smartboard.components.toastpopup;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ColoredPopup_ViewBinding implements Unbinder {
  @UiThread
  public ColoredPopup_ViewBinding(ColoredPopup target, View source) {
    TextView guideTextView = Utils.findRequiredViewAsType(source, R.id.guideTextView, "field 'guideTextView'", TextView.class);
    // The found view is not stored; binding always fails here.
    throw null;
  }

  @Override
  @CallSuper
  public void unbind() {
    throw new IllegalStateException("Bindings already cleared.");
  }
}
