/*
 * Fills an AutotextViewHolder's autotextTextView and topBlankArea from the views under a source
 * view, and unbind clears both fields and the stored target. Neither view gets a listener, and a
 * second unbind throws IllegalStateException.
 */
package com.navercorp.android.smartboard.core.autotext;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;

public class AutotextViewHolder_ViewBinding implements Unbinder {
  private AutotextViewHolder target;

  @UiThread
  public AutotextViewHolder_ViewBinding(AutotextViewHolder target, View source) {
    this.target = target;

    // Both lookups are required; autotextTextView must also be a RoundColoredTextView.
    target.autotextTextView = Utils.findRequiredViewAsType(source, R.id.text_item, "field 'autotextTextView'", RoundColoredTextView.class);
    target.topBlankArea = Utils.findRequiredView(source, R.id.top_margin, "field 'topBlankArea'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AutotextViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.autotextTextView = null;
    target.topBlankArea = null;
  }
}
