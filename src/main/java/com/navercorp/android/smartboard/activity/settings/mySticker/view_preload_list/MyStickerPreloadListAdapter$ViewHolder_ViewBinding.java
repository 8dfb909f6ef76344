/*
 * Binds the image view of a preload-list row holder to its stickerImg field, and on unbind clears
 * both the field and the holder reference. The view must exist in source and be an
 * AppCompatImageView, or the lookup throws.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyStickerPreloadListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyStickerPreloadListAdapter.ViewHolder target;

  @UiThread
  public MyStickerPreloadListAdapter$ViewHolder_ViewBinding(
      MyStickerPreloadListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.stickerImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'stickerImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerPreloadListAdapter.ViewHolder target = this.target;
    // A second unbind throws because target was already set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerImg = null;
  }
}
