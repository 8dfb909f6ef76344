/*
 * Wires a LabFragment3 to its views: the setting switch is stored in the fragment's setting1Switch
 * field, and clicks on it and on a second view go to onClickSetting and onClickImage. Both clicked
 * views are also held here so that unbind can detach their listeners; unbind may run only once.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class LabFragment3_ViewBinding implements Unbinder {
  private LabFragment3 target;

  /**
   * Kept only so that unbind can remove the click listener from this same view.
   */
  private View setting1SwitchView;

  private View imageView;

  @UiThread
  public LabFragment3_ViewBinding(final LabFragment3 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting1_switch, "field 'setting1Switch' and method 'onClickSetting'");
    target.setting1Switch = Utils.castView(view, R.id.setting1_switch, "field 'setting1Switch'", SwitchCompat.class);
    setting1SwitchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting();
      }
    });
    // This view is looked up by a numeric id and gets only a click handler, with no fragment
    // field.
    view = Utils.findRequiredView(source, 2131427884, "method 'onClickImage'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabFragment3 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting1Switch = null;

    setting1SwitchView.setOnClickListener(null);
    setting1SwitchView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
