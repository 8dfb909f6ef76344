/*
 * Fills the popup's package-visible fields from the inflated content view: the RelativeLayout and
 * five TextViews, each required and checked against its type, so a missing or wrongly typed view
 * throws. unbind nulls both fields and throws if called a second time.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class Jpn12KeyFlickPopup_ViewBinding implements Unbinder {
  private Jpn12KeyFlickPopup target;

  @UiThread
  public Jpn12KeyFlickPopup_ViewBinding(Jpn12KeyFlickPopup target, View source) {
    this.target = target;

    target.jpn12KeyFlickView = Utils.findRequiredViewAsType(source, R.id.relativeJpn12KeyFlickView, "field 'jpn12KeyFlickView'", RelativeLayout.class);
    // The order of this list fixes keys index 0 to 4, which setupKeys, applyRowRule and the
    // label-to-view mapping all rely on.
    target.keys = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.textJpn12KeyFlickKey, "field 'keys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textJpn12KeyFlickKey1, "field 'keys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textJpn12KeyFlickKey2, "field 'keys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textJpn12KeyFlickKey3, "field 'keys'", TextView.class),
        Utils.findRequiredViewAsType(source, R.id.textJpn12KeyFlickKey4, "field 'keys'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    Jpn12KeyFlickPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jpn12KeyFlickView = null;
    target.keys = null;
  }
}
