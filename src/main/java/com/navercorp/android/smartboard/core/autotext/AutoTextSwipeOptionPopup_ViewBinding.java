/*
 * Connects AutoTextSwipeOptionPopup's three view fields and its two click handlers to a source
 * view tree, and undoes that in unbind. closeView and turnOffView are each found once, cast for
 * the field, and kept in this object so their listeners can be removed later. messageView is only
 * looked up and gets no listener.
 */
package com.navercorp.android.smartboard.core.autotext;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;

public class AutoTextSwipeOptionPopup_ViewBinding implements Unbinder {
  private AutoTextSwipeOptionPopup target;

  /**
   * Views whose click listeners were set here; unbind clears those listeners, so these must stay
   * non-null until then.
   */
  private View closeClickView;
  private View turnOffClickView;

  @UiThread
  public AutoTextSwipeOptionPopup_ViewBinding(AutoTextSwipeOptionPopup target, View source) {
    this.target = target;

    View view = Utils.findRequiredView(source, R.id.closeView, "field 'closeView' and method 'onClickClose'");
    target.closeView = Utils.castView(view, R.id.closeView, "field 'closeView'", AppCompatImageView.class);
    closeClickView = view;
    // DebouncingOnClickListener drops a click that arrives too soon after another, so a fast
    // double tap calls onClickClose once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.turnOffView, "field 'turnOffView' and method 'onClickTurnOff'");
    target.turnOffView = Utils.castView(view, R.id.turnOffView, "field 'turnOffView'", RoundColoredTextView.class);
    turnOffClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickTurnOff();
      }
    });
    target.messageView = Utils.findRequiredViewAsType(source, R.id.messageView, "field 'messageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AutoTextSwipeOptionPopup target = this.target;
    // target acts as the bound flag; after the first unbind it is null and a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeView = null;
    target.turnOffView = null;
    target.messageView = null;

    closeClickView.setOnClickListener(null);
    closeClickView = null;
    turnOffClickView.setOnClickListener(null);
    turnOffClickView = null;
  }
}
