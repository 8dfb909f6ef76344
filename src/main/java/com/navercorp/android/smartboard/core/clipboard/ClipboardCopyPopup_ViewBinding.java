/*
 * Binds ClipboardCopyPopup's four view fields from a source tree and routes clicks to it. A tap on
 * text or iconView calls onClick with the tapped view, and a tap on closeButton calls
 * onClickClose. The three clickable views are kept here so unbind can detach their listeners after
 * nulling the popup's fields; backgroundLayout is only looked up.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class ClipboardCopyPopup_ViewBinding implements Unbinder {
  private ClipboardCopyPopup target;

  /**
   * Each field holds a view whose listener was set here, and each is non-null until unbind.
   */
  private View textClickView;
  private View closeClickView;
  private View iconClickView;

  @UiThread
  public ClipboardCopyPopup_ViewBinding(ClipboardCopyPopup target, View source) {
    this.target = target;

    target.backgroundLayout = Utils.findRequiredViewAsType(source, R.id.background, "field 'backgroundLayout'", ViewGroup.class);
    // The message names both the field and the handler, so an exception for a missing view says
    // which binding needed it.
    View view = Utils.findRequiredView(source, R.id.text, "field 'textView' and method 'onClick'");
    target.textView = Utils.castView(view, R.id.text, "field 'textView'", TextView.class);
    textClickView = view;
    // DebouncingOnClickListener ignores a click that comes too soon after another, so a double tap
    // posts one paste.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.closeButton, "field 'closeButton' and method 'onClickClose'");
    target.closeButton = Utils.castView(view, R.id.closeButton, "field 'closeButton'", AppCompatImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    view = Utils.findRequiredView(source, R.id.iconView, "field 'iconView' and method 'onClick'");
    target.iconView = Utils.castView(view, R.id.iconView, "field 'iconView'", AppCompatImageView.class);
    iconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ClipboardCopyPopup target = this.target;
    // A null target means unbind already ran, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backgroundLayout = null;
    target.textView = null;
    target.closeButton = null;
    target.iconView = null;

    textClickView.setOnClickListener(null);
    textClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    iconClickView.setOnClickListener(null);
    iconClickView = null;
  }
}
