/*
 * Looks up the title_text TextView in a keyword item view and stores it in the holder's jjalTitle
 * field, throwing if it is missing. unbind clears that field and throws IllegalStateException on a
 * second call.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class JJalThirdDepthMenuAdapter$ViewHolder_ViewBinding implements Unbinder {
  private JJalThirdDepthMenuAdapter.ViewHolder target;

  @UiThread
  public JJalThirdDepthMenuAdapter$ViewHolder_ViewBinding(JJalThirdDepthMenuAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.jjalTitle = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'jjalTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JJalThirdDepthMenuAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jjalTitle = null;
  }
}
