/*
 * Connects a PreloadStickerListActivity to its sticker RecyclerView, HorizontalScrollList,
 * progress bar, and confirm button with its icon. Clicks on four views go to onClickConfirmBtn,
 * onClickBackBtn, onClickCloseBtn and onClickBrightnessBtn. Each lookup in the constructor
 * requires the view to exist, and each click listener is debounced. unbind clears the five fields
 * and then detaches the four listeners it kept references to; a second call throws.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

public class PreloadStickerListActivity_ViewBinding implements Unbinder {
  private PreloadStickerListActivity target;

  private View view2131427508;

  /**
   * The back, close and brightness views have no matching field in the activity, so these
   * references are the only way unbind can reach their listeners.
   */
  private View view2131427505;

  private View view2131427507;

  private View view2131427527;

  @UiThread
  public PreloadStickerListActivity_ViewBinding(final PreloadStickerListActivity target,
      View source) {
    this.target = target;

    View view;
    target.stickerRecyclerView = Utils.findRequiredViewAsType(source, 2131428793, "field 'stickerRecyclerView'", RecyclerView.class);
    target.horizontalScrollList = Utils.findRequiredViewAsType(source, 2131427955, "field 'horizontalScrollList'", HorizontalScrollList.class);
    target.progressBar = Utils.findRequiredViewAsType(source, 2131428544, "field 'progressBar'", ProgressBar.class);
    // The confirm view serves as both a field and a click target. It is found once as a plain
    // View, cast for the field, and reused for the listener.
    view = Utils.findRequiredView(source, 2131427508, "field 'confirmBtn' and method 'onClickConfirmBtn'");
    target.confirmBtn = Utils.castView(view, 2131427508, "field 'confirmBtn'", AppCompatImageView.class);
    view2131427508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickConfirmBtn();
      }
    });
    // The icon is bound only as a field and gets no click listener.
    target.confirmBtnIcon = Utils.findRequiredViewAsType(source, 2131427509, "field 'confirmBtnIcon'", AppCompatImageView.class);
    // The lookup only needs the view to exist, since no field receives it and no cast is made.
    view = Utils.findRequiredView(source, 2131427505, "method 'onClickBackBtn'");
    view2131427505 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBackBtn();
      }
    });
    view = Utils.findRequiredView(source, 2131427507, "method 'onClickCloseBtn'");
    view2131427507 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickCloseBtn();
      }
    });
    // The brightness view follows the same pattern: it is required, stored for unbind, and its
    // debounced clicks call onClickBrightnessBtn.
    view = Utils.findRequiredView(source, 2131427527, "method 'onClickBrightnessBtn'");
    view2131427527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBrightnessBtn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PreloadStickerListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerRecyclerView = null;
    target.horizontalScrollList = null;
    target.progressBar = null;
    target.confirmBtn = null;
    target.confirmBtnIcon = null;

    // The stored view references are separate from the activity's fields, so they are still set
    // here even though those fields were just nulled.
    view2131427508.setOnClickListener(null);
    view2131427508 = null;
    view2131427505.setOnClickListener(null);
    view2131427505 = null;
    view2131427507.setOnClickListener(null);
    view2131427507 = null;
    view2131427527.setOnClickListener(null);
    view2131427527 = null;
  }
}
