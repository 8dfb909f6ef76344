/*
 * Connects TexticonView's annotated fields and handlers to views inside a given root. Each view is
 * found by id, cast to the field's type and stored on the target. The pager, the keyboard-up
 * button and the backspace button get listeners that forward to onPageSelected, onKeyboard and
 * onBackSpace. The three views that carry listeners and the page listener are kept here so unbind
 * can detach them. unbind clears every field and listener, and it may succeed only once.
 */
package com.navercorp.android.smartboard.core.texticon;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;

public class TexticonView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; a null value marks the binding as released.
   */
  private TexticonView target;

  private View pagerView;

  private ViewPager.OnPageChangeListener pageListener;

  private View keyboardUpView;

  private View backpressView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public TexticonView_ViewBinding(final TexticonView target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType throws when the id is missing or has the wrong type, so every
    // id listed here must exist in the layout.
    target.notUseView = Utils.findRequiredViewAsType(source, R.id.notUseView, "field 'notUseView'", HorizontalScrollView.class);
    target.bottomMenu = Utils.findRequiredViewAsType(source, R.id.bottom_menu, "field 'bottomMenu'", HorizontalScrollList.class);
    view = Utils.findRequiredView(source, R.id.texticon_pager, "field 'texticonSetPager' and method 'onPageSelected'");
    target.texticonSetPager = Utils.castView(view, R.id.texticon_pager, "field 'texticonSetPager'", ViewPager.class);
    pagerView = view;
    // Only onPageSelected is forwarded; scroll and state callbacks do nothing.
    pageListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrollStateChanged(int state) {
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onPageSelected(position);
      }
    };
    ((ViewPager) view).addOnPageChangeListener(pageListener);
    view = Utils.findRequiredView(source, R.id.keyboard_up_image_view, "field 'keyboardUpImageView' and method 'onKeyboard'");
    target.keyboardUpImageView = Utils.castView(view, R.id.keyboard_up_image_view, "field 'keyboardUpImageView'", AppCompatImageView.class);
    keyboardUpView = view;
    // The debouncing listener ignores clicks that follow another in quick succession, so a rapid
    // double tap calls onKeyboard once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onKeyboard();
      }
    });
    target.menuTopLine = Utils.findRequiredView(source, R.id.menu_top_line, "field 'menuTopLine'");
    target.bottomLine = Utils.findRequiredView(source, R.id.bottom_line, "field 'bottomLine'");
    target.leftLine = Utils.findRequiredView(source, R.id.left_line, "field 'leftLine'");
    target.rightLine = Utils.findRequiredView(source, R.id.right_line, "field 'rightLine'");
    view = Utils.findRequiredView(source, R.id.backpress_image_view, "field 'backpressImageView' and method 'onBackSpace'");
    target.backpressImageView = Utils.castView(view, R.id.backpress_image_view, "field 'backpressImageView'", AppCompatImageView.class);
    backpressView = view;
    // A plain touch listener lets onBackSpace see down, up and cancel events, and its return value
    // decides whether the gesture is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View touched, MotionEvent event) {
        return target.onBackSpace(touched, event);
      }
    });
    target.contentsMenuViewStub = Utils.findRequiredViewAsType(source, R.id.contents_menu, "field 'contentsMenuViewStub'", ViewStub.class);
    target.bottomToolbarLayout = Utils.findRequiredViewAsType(source, R.id.bottom_toolbar_layout, "field 'bottomToolbarLayout'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TexticonView target = this.target;
    // A second unbind fails here rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notUseView = null;
    target.bottomMenu = null;
    target.texticonSetPager = null;
    target.keyboardUpImageView = null;
    target.menuTopLine = null;
    target.bottomLine = null;
    target.leftLine = null;
    target.rightLine = null;
    target.backpressImageView = null;
    target.contentsMenuViewStub = null;
    target.bottomToolbarLayout = null;

    ((ViewPager) pagerView).removeOnPageChangeListener(pageListener);
    pageListener = null;
    pagerView = null;
    keyboardUpView.setOnClickListener(null);
    keyboardUpView = null;
    backpressView.setOnTouchListener(null);
    backpressView = null;
  }
}
