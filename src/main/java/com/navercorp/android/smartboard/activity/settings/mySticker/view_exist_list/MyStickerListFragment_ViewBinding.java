/*
 * Binds MyStickerListFragment's views: the create-sticker text, a new-notice icon, a RecyclerView,
 * two info texts with their divider lines, and a progress bar. It sends debounced clicks on the
 * make_sticker view to onClickCreateSticker. unbind nulls each field and removes that click
 * listener.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class MyStickerListFragment_ViewBinding implements Unbinder {
  private MyStickerListFragment target;

  private View createStickerView;

  @UiThread
  public MyStickerListFragment_ViewBinding(final MyStickerListFragment target, View source) {
    this.target = target;

    target.createStickerText = Utils.findRequiredViewAsType(source, R.id.make_sticker_text, "field 'createStickerText'", TextView.class);
    target.newNotice = Utils.findRequiredViewAsType(source, R.id.mysticker_new_notice, "field 'newNotice'", AppCompatImageView.class);
    target.existStickerLayout = Utils.findRequiredViewAsType(source, R.id.exist_sticker_layout, "field 'existStickerLayout'", RecyclerView.class);
    target.infoText1 = Utils.findRequiredViewAsType(source, R.id.info_text1, "field 'infoText1'", TextView.class);
    // The divider lines are bound as plain View, so no type cast is checked for them.
    target.horizonLine1 = Utils.findRequiredView(source, R.id.horizon_line1, "field 'horizonLine1'");
    target.infoText2 = Utils.findRequiredViewAsType(source, R.id.info_text2, "field 'infoText2'", TextView.class);
    target.horizonLine2 = Utils.findRequiredView(source, R.id.horizon_line2, "field 'horizonLine2'");
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.loading, "field 'progressBar'", ProgressBar.class);
    // The make_sticker view is looked up only for its click handler; the fragment gets no field
    // for it, so this binding keeps the reference for unbind.
    createStickerView = Utils.findRequiredView(source, R.id.make_sticker, "method 'onClickCreateSticker'");
    createStickerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickCreateSticker();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerListFragment target = this.target;
    // A second unbind throws IllegalStateException because target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.createStickerText = null;
    target.newNotice = null;
    target.existStickerLayout = null;
    target.infoText1 = null;
    target.horizonLine1 = null;
    target.infoText2 = null;
    target.horizonLine2 = null;
    target.progressBar = null;

    // Detaching the listener stops a later click from calling into the fragment after its fields
    // are nulled.
    createStickerView.setOnClickListener(null);
    createStickerView = null;
  }
}
