/*
 * Binds EditGroupListFragment's list view and delete button from the inflated layout, and routes
 * debounced clicks on that button to onClickDelete. unbind nulls those fields and removes the
 * listener.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class EditGroupListFragment_ViewBinding implements Unbinder {
  private EditGroupListFragment target;

  private View deleteButtonView;

  @UiThread
  public EditGroupListFragment_ViewBinding(EditGroupListFragment target, View source) {
    this.target = target;

    target.stickerGroupList = Utils.findRequiredViewAsType(source, R.id.sticker_group_list, "field 'stickerGroupList'", RecyclerView.class);
    // A single lookup serves both the editModeDeleteBtn field and the click handler, and the view
    // is kept so unbind can detach its listener.
    View view = Utils.findRequiredView(source, R.id.edit_mode_delete_btn, "field 'editModeDeleteBtn' and method 'onClickDelete'");
    target.editModeDeleteBtn = Utils.castView(view, R.id.edit_mode_delete_btn, "field 'editModeDeleteBtn'", TextView.class);
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDelete();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EditGroupListFragment target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stickerGroupList = null;
    target.editModeDeleteBtn = null;

    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;
  }
}
