/*
 * Binds a LabFragment2 to its view. The switch is found as a SwitchCompat and the three dots as
 * plain Views. unbind nulls all four fields once and throws if called again. No listeners are
 * attached here.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class LabFragment2_ViewBinding implements Unbinder {
  private LabFragment2 target;

  @UiThread
  public LabFragment2_ViewBinding(LabFragment2 target, View source) {
    this.target = target;

    target.setting1Switch = Utils.findRequiredViewAsType(source, R.id.setting1Switch, "field 'setting1Switch'", SwitchCompat.class);
    // Plain View lookups accept any view class at these ids. Only the switch is type-checked.
    target.roundDot1 = Utils.findRequiredView(source, R.id.v_round_dot1, "field 'roundDot1'");
    target.roundDot2 = Utils.findRequiredView(source, R.id.v_round_dot2, "field 'roundDot2'");
    target.roundDot3 = Utils.findRequiredView(source, R.id.v_round_dot3, "field 'roundDot3'");
  }

  @Override
  @CallSuper
  public void unbind() {
    LabFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.setting1Switch = null;
    target.roundDot1 = null;
    target.roundDot2 = null;
    target.roundDot3 = null;
  }
}
