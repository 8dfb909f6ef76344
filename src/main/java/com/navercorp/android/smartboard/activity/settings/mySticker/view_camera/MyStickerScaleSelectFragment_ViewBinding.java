/*
 * Binds MyStickerScaleSelectFragment to its layout. It looks up the confirm, back and close
 * buttons as required views, stores them on the fragment and attaches debounced listeners that
 * call onClickConfirm, onClickBackBtn and onClickClose. It then fills the picture, guide,
 * container and message fields. unbind, allowed once, clears all seven fields and removes the
 * three listeners.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_camera;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MyStickerScaleSelectFragment_ViewBinding implements Unbinder {
  private MyStickerScaleSelectFragment target;

  /**
   * The three clicked views are kept so that unbind can detach their listeners. The fragment's own
   * fields are nulled separately.
   */
  private View viewConfirmBtn;

  private View viewBackBtn;

  private View viewCloseBtn;

  @UiThread
  public MyStickerScaleSelectFragment_ViewBinding(final MyStickerScaleSelectFragment target,
      View source) {
    this.target = target;

    View view;
    // Each button view is found once and reused for both its field and its listener. A missing id
    // makes ButterKnife throw during binding.
    view = Utils.findRequiredView(source, 2131427665, "field 'confirmBtn' and method 'onClickConfirm'");
    target.confirmBtn = Utils.b(view, 2131427665, "field 'confirmBtn'", AppCompatImageView.class);
    viewConfirmBtn = view;
    // The listener ignores the clicked view and calls the handler on the fragment captured from
    // the final target parameter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirm();
      }
    });
    view = Utils.findRequiredView(source, 2131427471, "field 'backBtn' and method 'onClickBackBtn'");
    target.backBtn = Utils.b(view, 2131427471, "field 'backBtn'", AppCompatImageView.class);
    viewBackBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, 2131427627, "field 'closeBtn' and method 'onClickClose'");
    target.closeBtn = Utils.b(view, 2131427627, "field 'closeBtn'", AppCompatImageView.class);
    viewCloseBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickClose();
      }
    });
    // These four views only get their fields assigned, with no listener.
    target.selectedPictureView = Utils.d(source, 2131428671, "field 'selectedPictureView'", ZoomMoveImageView.class);
    target.faceCropGuideView = Utils.d(source, 2131427897, "field 'faceCropGuideView'", FaceCropGuideView.class);
    target.container = Utils.d(source, 2131427668, "field 'container'", ViewGroup.class);
    target.guideMessage = Utils.d(source, 2131427966, "field 'guideMessage'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerScaleSelectFragment target = this.target;
    // A second call finds target null and throws, so the fragment must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.confirmBtn = null;
    target.backBtn = null;
    target.closeBtn = null;
    target.selectedPictureView = null;
    target.faceCropGuideView = null;
    target.container = null;
    target.guideMessage = null;

    // Removing each listener drops its captured reference to the fragment from the button view.
    viewConfirmBtn.setOnClickListener(null);
    viewConfirmBtn = null;
    viewBackBtn.setOnClickListener(null);
    viewBackBtn = null;
    viewCloseBtn.setOnClickListener(null);
    viewCloseBtn = null;
  }
}
