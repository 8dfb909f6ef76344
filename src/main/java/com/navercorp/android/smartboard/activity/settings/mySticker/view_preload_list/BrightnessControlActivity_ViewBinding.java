/*
 * Wires a BrightnessControlActivity to its views through ButterKnife: two seek bars, a sticker
 * preview, a face-crop result image, and cancel and confirm buttons. The constructor looks up each
 * view by id in source and throws if one is missing or has the wrong type. It also attaches
 * debounced click listeners that call onClickCancel and onClickConfirm. unbind undoes this by
 * nulling the activity's fields and removing both listeners, and it may run only once.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class BrightnessControlActivity_ViewBinding implements Unbinder {
  private BrightnessControlActivity target;

  /**
   * The clickable views are kept here so unbind can still remove their listeners after it has
   * nulled the activity's fields.
   */
  private View view2131427573;

  private View view2131427665;

  @UiThread
  public BrightnessControlActivity_ViewBinding(final BrightnessControlActivity target,
      View source) {
    this.target = target;

    View view;
    target.seekBarBrightness = Utils.findRequiredViewAsType(source, 2131428639, "field 'seekBarBrightness'", AppCompatSeekBar.class);
    target.seekBarContrast = Utils.findRequiredViewAsType(source, 2131428640, "field 'seekBarContrast'", AppCompatSeekBar.class);
    target.stickerPreview = Utils.findRequiredViewAsType(source, 2131428792, "field 'stickerPreview'", AppCompatImageView.class);
    // The cancel view is both a field and a click target, so it is found once as a plain View,
    // then cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, 2131427573, "field 'cancelBtn' and method 'onClickCancel'");
    target.cancelBtn = Utils.castView(view, 2131427573, "field 'cancelBtn'", TextView.class);
    view2131427573 = view;
    // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not run the
    // handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCancel();
      }
    });
    view = Utils.findRequiredView(source, 2131427665, "field 'confirmBtn' and method 'onClickConfirm'");
    target.confirmBtn = Utils.castView(view, 2131427665, "field 'confirmBtn'", TextView.class);
    view2131427665 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    target.faceCropResultView = Utils.findRequiredViewAsType(source, 2131427898, "field 'faceCropResultView'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BrightnessControlActivity target = this.target;
    // The first call clears target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.seekBarBrightness = null;
    target.seekBarContrast = null;
    target.stickerPreview = null;
    target.cancelBtn = null;
    target.confirmBtn = null;
    target.faceCropResultView = null;

    // Removing the listeners drops the references their anonymous classes hold to the activity.
    view2131427573.setOnClickListener(null);
    view2131427573 = null;
    view2131427665.setOnClickListener(null);
    view2131427665 = null;
  }
}
