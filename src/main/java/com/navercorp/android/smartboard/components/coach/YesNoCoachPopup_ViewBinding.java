/*
 * Extends the base coach popup binding with YesNoCoachPopup's four text views. Base fields are
 * bound first. Then each view is looked up by id, and binding fails if any view is absent or is
 * not a TextView.
 */
package com.navercorp.android.smartboard.components.coach;

import androidx.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class YesNoCoachPopup_ViewBinding extends BaseCoachPopup_ViewBinding {
  private YesNoCoachPopup target;

  @UiThread
  public YesNoCoachPopup_ViewBinding(YesNoCoachPopup target, View source) {
    super(target, source);

    this.target = target;

    target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    target.mAccept = Utils.findRequiredViewAsType(source, R.id.text_yes, "field 'mAccept'", TextView.class);
    target.mDecline = Utils.findRequiredViewAsType(source, R.id.text_no, "field 'mDecline'", TextView.class);
    target.mSeperator = Utils.findRequiredViewAsType(source, R.id.text_seperator, "field 'mSeperator'", TextView.class);
  }

  @Override
  public void unbind() {
    YesNoCoachPopup target = this.target;
    // Own fields are nulled before super.unbind. A repeated call throws at this check, so the base
    // binding is never unbound twice through this class.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mText = null;
    target.mAccept = null;
    target.mDecline = null;
    target.mSeperator = null;

    super.unbind();
  }
}
