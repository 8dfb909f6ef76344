/*
 * Connects DismatchHanjaPopup's fields to views in the inflated layout and routes clicks on the
 * popup container to its onClick, which dismisses the popup; unbind undoes both. A lookup throws
 * an exception naming the field when a required view is missing.
 */
package com.navercorp.android.smartboard.core.hanja;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class DismatchHanjaPopup_ViewBinding implements Unbinder {
  private DismatchHanjaPopup target;

  private View clickedView;

  @UiThread
  public DismatchHanjaPopup_ViewBinding(DismatchHanjaPopup target, View source) {
    this.target = target;

    target.guideTextView = Utils.findRequiredViewAsType(source, R.id.guideTextView, "field 'guideTextView'", TextView.class);
    clickedView = Utils.findRequiredView(source, R.id.popupContainer, "field 'popupContainer' and method 'onClick'");
    target.popupContainer = Utils.castView(clickedView, R.id.popupContainer, "field 'popupContainer'", RelativeLayout.class);
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one tap dismisses
    // once.
    clickedView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DismatchHanjaPopup target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.guideTextView = null;
    target.popupContainer = null;

    // Removing the listener stops the view from referring back to the popup.
    clickedView.setOnClickListener(null);
    clickedView = null;
  }
}
