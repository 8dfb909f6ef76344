/*
 * Binds the ClickSpeedActivity's single EditText field when constructed and clears it in unbind. A
 * missing or mistyped view throws at bind time, and a second unbind throws because target was
 * already cleared.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ClickSpeedActivity_ViewBinding implements Unbinder {
  private ClickSpeedActivity target;

  @UiThread
  public ClickSpeedActivity_ViewBinding(ClickSpeedActivity target, View source) {
    this.target = target;

    target.inputEditor = Utils.findRequiredViewAsType(source, R.id.inputEditor, "field 'inputEditor'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClickSpeedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inputEditor = null;
  }
}
