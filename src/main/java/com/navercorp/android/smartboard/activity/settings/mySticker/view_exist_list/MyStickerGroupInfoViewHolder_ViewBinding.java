/*
 * Looks up each bound view of MyStickerGroupInfoViewHolder in the row layout, failing through
 * Utils if a required id is missing, and nulls them all again in unbind. It sets no click
 * listeners, since the fragment's adapter attaches those at bind time.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class MyStickerGroupInfoViewHolder_ViewBinding implements Unbinder {
  private MyStickerGroupInfoViewHolder target;

  @UiThread
  public MyStickerGroupInfoViewHolder_ViewBinding(MyStickerGroupInfoViewHolder target,
      View source) {
    this.target = target;

    target.selectCheckerView = Utils.findRequiredViewAsType(source, R.id.select_checker_view, "field 'selectCheckerView'", AppCompatImageView.class);
    target.dividerBottomLine = Utils.findRequiredView(source, R.id.sticker_divider, "field 'dividerBottomLine'");
    target.groupLayout = Utils.findRequiredViewAsType(source, R.id.group_sticker_info_layout, "field 'groupLayout'", ConstraintLayout.class);
    target.moveIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.mystickergroup_move_indicator, "field 'moveIndicatorImageView'", AppCompatImageView.class);
    // The four preview views are packed into one array in id order 1 to 4, with any null entries
    // filtered out, which sets the length bindGroup loops over.
    target.titleImage = Utils.arrayFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.title_image1, "field 'titleImage'", AppCompatImageView.class),
        Utils.findRequiredViewAsType(source, R.id.title_image2, "field 'titleImage'", AppCompatImageView.class),
        Utils.findRequiredViewAsType(source, R.id.title_image3, "field 'titleImage'", AppCompatImageView.class),
        Utils.findRequiredViewAsType(source, R.id.title_image4, "field 'titleImage'", AppCompatImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerGroupInfoViewHolder target = this.target;
    // Calling unbind twice throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.selectCheckerView = null;
    target.dividerBottomLine = null;
    target.groupLayout = null;
    target.moveIndicatorImageView = null;
    target.titleImage = null;
  }
}
