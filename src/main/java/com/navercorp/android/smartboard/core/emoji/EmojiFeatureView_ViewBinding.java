/*
 * Connects EmojiFeatureView to its inflated layout: the constructor finds each required view by
 * id, casts it onto the target's field and attaches the backspace touch handler and the keyboard
 * click handler. unbind reverses this by clearing the fields and detaching both listeners, and it
 * may run only once. tabIcons, searchIcon and contentsMenu are not bound here, because
 * compositeBottomMenu fills them.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class EmojiFeatureView_ViewBinding implements Unbinder {
  private EmojiFeatureView target;

  /**
   * Kept so unbind can detach listeners from these views after the target's fields are nulled.
   */
  private View viewBackspace;

  private View viewKeyboardUp;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public EmojiFeatureView_ViewBinding(EmojiFeatureView target, View view) {
    this.target = target;

    View targetView;
    target.viewPager = Utils.findRequiredViewAsType(view, R.id.emoji_viewpager, "field 'viewPager'", EmojiViewPager.class);
    target.tabScrollView = Utils.findRequiredViewAsType(view, R.id.tab_scroll, "field 'tabScrollView'", HorizontalScrollView.class);
    target.emojiBottomLayout = Utils.findRequiredViewAsType(view, R.id.emoji_bottom_layout, "field 'emojiBottomLayout'", ConstraintLayout.class);
    // A required lookup fails at bind time when the id is missing from the layout, and its message
    // names the field and method.
    targetView = Utils.findRequiredView(view, R.id.emoji_backspace, "field 'backspace' and method 'onBackSpace'");
    target.backspace = Utils.castView(targetView, R.id.emoji_backspace, "field 'backspace'", AppCompatImageView.class);
    viewBackspace = targetView;
    // A touch listener rather than a click listener, so onBackSpace receives down and up
    // separately for the hold-to-repeat.
    targetView.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.onBackSpace(v, event);
      }
    });
    targetView = Utils.findRequiredView(view, R.id.emoji_keyboard, "field 'keyboardUp' and method 'onKeyboard'");
    target.keyboardUp = Utils.castView(targetView, R.id.emoji_keyboard, "field 'keyboardUp'", AppCompatImageView.class);
    viewKeyboardUp = targetView;
    // Debounced, so a burst of quick taps calls onKeyboard once.
    targetView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onKeyboard();
      }
    });
    target.menuTopLine = Utils.findRequiredView(view, R.id.view_line_top, "field 'menuTopLine'");
    target.menuBottomLine = Utils.findRequiredView(view, R.id.view_line_bottom, "field 'menuBottomLine'");
    target.rightLine = Utils.findRequiredView(view, R.id.view_line_right, "field 'rightLine'");
    target.leftLine = Utils.findRequiredView(view, R.id.view_line_left, "field 'leftLine'");
    target.contentsMenuViewStub = Utils.findRequiredViewAsType(view, R.id.contentsMenuViewStub, "field 'contentsMenuViewStub'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojiFeatureView target = this.target;
    // A second call throws because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.tabScrollView = null;
    target.emojiBottomLayout = null;
    target.backspace = null;
    target.keyboardUp = null;
    target.menuTopLine = null;
    target.menuBottomLine = null;
    target.rightLine = null;
    target.leftLine = null;
    target.contentsMenuViewStub = null;

    viewBackspace.setOnTouchListener(null);
    viewBackspace = null;
    viewKeyboardUp.setOnClickListener(null);
    viewKeyboardUp = null;
  }
}
