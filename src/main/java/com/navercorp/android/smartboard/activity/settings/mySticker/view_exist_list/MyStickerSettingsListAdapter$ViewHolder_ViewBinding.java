/*
 * Binds a sticker-settings row holder's image view to its stickerImg field and later clears it,
 * following ButterKnife's Unbinder contract. The view is looked up in source by the image id and
 * must exist with the expected type.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MyStickerSettingsListAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyStickerSettingsListAdapter.ViewHolder target;

  @UiThread
  public MyStickerSettingsListAdapter$ViewHolder_ViewBinding(
      MyStickerSettingsListAdapter.ViewHolder target, View source) {
    this.target = target;

    target.stickerImg = Utils.findRequiredViewAsType(source, R.id.image, "field 'stickerImg'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerSettingsListAdapter.ViewHolder target = this.target;
    // The first unbind sets target to null, so any later call ends up here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerImg = null;
  }
}
