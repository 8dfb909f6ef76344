/*
 * Sets JJalMoreDetailPopup's menu container and list fields to views by id, and makes the
 * down_arrow view call onClickDisappearThirdDepthMenu through a debouncing listener, so that
 * several clicks in one frame run it once. unbind nulls the fields and detaches the arrow's
 * listener; a second unbind throws IllegalStateException.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class JJalMoreDetailPopup_ViewBinding implements Unbinder {
  private JJalMoreDetailPopup target;

  /**
   * Kept only so that unbind can remove its click listener.
   */
  private View downArrowView;

  @UiThread
  public JJalMoreDetailPopup_ViewBinding(final JJalMoreDetailPopup target, View source) {
    this.target = target;

    View view;
    target.thirdDepthMenus = Utils.findRequiredView(source, R.id.third_depth_menu_layout, "field 'thirdDepthMenus'");
    target.thirdDepthMenuList = Utils.findRequiredViewAsType(source, R.id.third_depth_menu_recycler_view, "field 'thirdDepthMenuList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.down_arrow, "method 'onClickDisappearThirdDepthMenu'");
    downArrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickDisappearThirdDepthMenu();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JJalMoreDetailPopup target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.thirdDepthMenus = null;
    target.thirdDepthMenuList = null;

    downArrowView.setOnClickListener(null);
    downArrowView = null;
  }
}
