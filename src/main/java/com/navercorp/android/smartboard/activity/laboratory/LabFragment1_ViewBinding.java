/*
 * Binds a LabFragment1 to its view. The switch is stored on the fragment and given a debounced
 * listener that calls onClickSetting1. The image view only gets a listener calling onCilickImage.
 * Both clicked views are kept here so unbind can detach their listeners after nulling the
 * fragment's switch field.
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

public class LabFragment1_ViewBinding implements Unbinder {
  private LabFragment1 target;

  private View setting1SwitchView;

  private View imageView;

  @UiThread
  public LabFragment1_ViewBinding(final LabFragment1 target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.setting1Switch, "field 'setting1Switch' and method 'onClickSetting1'");
    target.setting1Switch = Utils.castView(view, R.id.setting1Switch, "field 'setting1Switch'", SwitchCompat.class);
    setting1SwitchView = view;
    // setOnClickListener replaces any listener already on the switch, since a view holds only one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSetting1();
      }
    });
    // Only the method is named, because the image is never stored on the fragment.
    view = Utils.findRequiredView(source, R.id.imageToken, "method 'onCilickImage'");
    imageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCilickImage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LabFragment1 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting1Switch = null;

    setting1SwitchView.setOnClickListener(null);
    setting1SwitchView = null;
    imageView.setOnClickListener(null);
    imageView = null;
  }
}
