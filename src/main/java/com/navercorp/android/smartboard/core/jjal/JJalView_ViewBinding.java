/*
 * Binds a JJalView to the child views of its layout and later undoes that binding. The constructor
 * looks up each required child of source by id and stores it in the matching JJalView field. For
 * four controls it also installs a DebouncingOnClickListener that forwards the tap to a JJalView
 * method. It keeps those four views in its own fields so that unbind can remove their listeners.
 * unbind must follow the constructor and may run once: it nulls the target's view fields and the
 * listener references, and a second call throws IllegalStateException.
 */
package com.navercorp.android.smartboard.core.jjal;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.components.ErrorView;

public class JJalView_ViewBinding implements Unbinder {
  /**
   * unbind sets this to null, which is how it detects a repeated call.
   */
  private JJalView target;

  /**
   * Views that carry a click listener are held here because unbind must detach the listeners.
   * more_detail and menu_back have no field on target, so these are their only references.
   */
  private View recentView;

  private View keyboardUpView;

  private View moreDetailView;

  private View menuBackView;

  @UiThread
  public JJalView_ViewBinding(JJalView target, View source) {
    this.target = target;

    // One scratch variable serves each control that needs both a field and a listener: the same
    // lookup is cast into the field and then given the listener.
    View view;
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'mLoadingView'", AppCompatImageView.class);
    target.mErrorView = Utils.findRequiredViewAsType(source, R.id.errorView, "field 'mErrorView'", ErrorView.class);
    target.mEmptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'mEmptyView'", EmptyView.class);
    target.jjalGridView = Utils.findRequiredViewAsType(source, R.id.jjar_grid, "field 'jjalGridView'", RecyclerView.class);
    target.mSearchButton = Utils.findRequiredViewAsType(source, R.id.jjalSearchButton, "field 'mSearchButton'", AppCompatImageView.class);
    target.menuLayout = Utils.findRequiredViewAsType(source, R.id.menu, "field 'menuLayout'", RelativeLayout.class);
    target.secondDepthMenu = Utils.findRequiredViewAsType(source, R.id.second_depth_menu, "field 'secondDepthMenu'", RelativeLayout.class);
    // The description names both the field and the method that depend on R.id.recent, so a failed
    // lookup can report both.
    view = Utils.findRequiredView(source, R.id.recent, "field 'recentIcon' and method 'onClickCategory'");
    target.recentIcon = Utils.castView(view, R.id.recent, "field 'recentIcon'", AppCompatImageView.class);
    recentView = view;
    // The debouncing listener collapses a burst of taps into one call to the target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view itself is passed on, so onClickCategory can tell which control raised
        // the click.
        target.onClickCategory(v);
      }
    });
    target.menuTopLine = Utils.findRequiredView(source, R.id.menuTopLine, "field 'menuTopLine'");
    target.menuBottomLine = Utils.findRequiredView(source, R.id.menuBottomLine, "field 'menuBottomLine'");
    target.mRightLine = Utils.findRequiredView(source, R.id.rightLine, "field 'mRightLine'");
    target.mLeftLine = Utils.findRequiredView(source, R.id.leftLine, "field 'mLeftLine'");
    view = Utils.findRequiredView(source, R.id.keyboard_up, "field 'mKeyboardUp' and method 'onKeyboard'");
    target.mKeyboardUp = Utils.castView(view, R.id.keyboard_up, "field 'mKeyboardUp'", AppCompatImageView.class);
    keyboardUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyboard();
      }
    });
    target.keywordLayout = Utils.findRequiredViewAsType(source, R.id.keyword_scroll_layout, "field 'keywordLayout'", LinearLayout.class);
    target.secondDepthMenuScrollView = Utils.findRequiredViewAsType(source, R.id.second_depth_menu_scroll, "field 'secondDepthMenuScrollView'", HorizontalScrollView.class);
    target.secondDepthMenuLayout = Utils.findRequiredViewAsType(source, R.id.second_depth_menu_list, "field 'secondDepthMenuLayout'", LinearLayout.class);
    target.tabScrollView = Utils.findRequiredViewAsType(source, R.id.tabScrollView, "field 'tabScrollView'", HorizontalScrollView.class);
    // Only a listener is bound for more_detail, and target gets no field for it.
    view = Utils.findRequiredView(source, R.id.more_detail, "method 'onClickSecondDepthMoreDetail'");
    moreDetailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecondDepthMoreDetail();
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_back, "method 'onClickSecondDepthMenuBack'");
    menuBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickSecondDepthMenuBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    JJalView target = this.target;
    // Guards against a second unbind, since the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later call stops at the guard above.
    this.target = null;

    target.mLoadingView = null;
    target.mErrorView = null;
    target.mEmptyView = null;
    target.jjalGridView = null;
    target.mSearchButton = null;
    target.menuLayout = null;
    target.secondDepthMenu = null;
    target.recentIcon = null;
    target.menuTopLine = null;
    target.menuBottomLine = null;
    target.mRightLine = null;
    target.mLeftLine = null;
    target.mKeyboardUp = null;
    target.keywordLayout = null;
    target.secondDepthMenuScrollView = null;
    target.secondDepthMenuLayout = null;
    target.tabScrollView = null;

    // The anonymous listeners capture target, so removing them stops these views from keeping the
    // JJalView reachable after unbind.
    recentView.setOnClickListener(null);
    recentView = null;
    keyboardUpView.setOnClickListener(null);
    keyboardUpView = null;
    moreDetailView.setOnClickListener(null);
    moreDetailView = null;
    menuBackView.setOnClickListener(null);
    menuBackView = null;
  }
}
