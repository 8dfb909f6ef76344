/*
 * Extends the base coach popup binding with mText. The constructor binds the base class first.
 * unbind clears mText before it delegates, so a second unbind throws here before it reaches the
 * base class.
 */
package com.navercorp.android.smartboard.components.coach;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class SimpleCoachPopup_ViewBinding extends BaseCoachPopup_ViewBinding {
  private SimpleCoachPopup target;

  @UiThread
  public SimpleCoachPopup_ViewBinding(SimpleCoachPopup target, View source) {
    super(target, source);

    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
  }

  @Override
  public void unbind() {
    SimpleCoachPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;

    super.unbind();
  }
}
