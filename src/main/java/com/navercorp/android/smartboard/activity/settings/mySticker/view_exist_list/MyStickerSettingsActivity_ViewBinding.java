/*
 * Binds MyStickerSettingsActivity's toolbar, fragment frame, edit button and disabled-back icon,
 * and sends debounced edit-button clicks to onClickEditBtn. unbind nulls these fields and removes
 * the listener, and throws if it is called a second time.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class MyStickerSettingsActivity_ViewBinding implements Unbinder {
  private MyStickerSettingsActivity target;

  private View editButtonView;

  @UiThread
  public MyStickerSettingsActivity_ViewBinding(MyStickerSettingsActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.fragmentFrame = Utils.findRequiredViewAsType(source, R.id.fragment_frame, "field 'fragmentFrame'", FrameLayout.class);
    // One lookup serves both the actionbarEditBtn field and the click handler, and editButtonView
    // keeps it for unbind.
    View view = Utils.findRequiredView(source, R.id.actionbar_edit_btn, "field 'actionbarEditBtn' and method 'onClickEditBtn'");
    target.actionbarEditBtn = Utils.castView(view, R.id.actionbar_edit_btn, "field 'actionbarEditBtn'", TextView.class);
    editButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickEditBtn();
      }
    });
    target.backDisableIcon = Utils.findRequiredViewAsType(source, R.id.back_disable_icon, "field 'backDisableIcon'", AppCompatImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyStickerSettingsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.fragmentFrame = null;
    target.actionbarEditBtn = null;
    target.backDisableIcon = null;

    // The edit button's listener is removed so it no longer calls onClickEditBtn after unbinding.
    editButtonView.setOnClickListener(null);
    editButtonView = null;
  }
}
