/*
 * Connects a SpellCheckView to the views inside its layout and sends their clicks to its handler
 * methods. The constructor looks up each required view by id, stores it in a field of the target,
 * and attaches click listeners to four of the views. Later, unbind nulls those fields and removes
 * the listeners. The target and the four clicked views are kept between the two calls, so unbind
 * is meant to run exactly once, after construction.
 */
package com.navercorp.android.smartboard.spellcheck;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.flexbox.FlexboxLayout;
import com.navercorp.android.smartboard.R;

public class SpellCheckView_ViewBinding implements Unbinder {
  private SpellCheckView target;

  /**
   * Views that have click listeners are also kept here, apart from the target's fields, so that
   * unbind can remove each listener. This matters because keyboard_on has no field on the target.
   */
  private View checkCloseView;

  private View checkApplyView;

  private View checkPrevView;

  private View keyboardOnView;

  /**
   * Each lookup throws IllegalStateException when the id is not in source, and the message names
   * the field or method. A layout that lacks any of these ids therefore fails when binding, not at
   * first use.
   */
  @UiThread
  public SpellCheckView_ViewBinding(SpellCheckView target, View source) {
    this.target = target;

    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.notice = Utils.findRequiredViewAsType(source, R.id.notice, "field 'notice'", TextView.class);
    target.overlay = Utils.findRequiredView(source, R.id.bottom_menu_overlay, "field 'overlay'");
    View view;
    view = Utils.findRequiredView(source, R.id.check_close, "field 'checkClose' and method 'onClickKeyboardOn'");
    // castView checks the type of the same view that gets the listener, and fails if check_close
    // is not an AppCompatImageView.
    target.checkClose = Utils.castView(view, R.id.check_close, "field 'checkClose'", AppCompatImageView.class);
    checkCloseView = view;
    // The debouncing listener drops a click that arrives while an earlier debounced click is still
    // pending, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickKeyboardOn();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_apply, "field 'checkApply' and method 'onConfirm'");
    target.checkApply = Utils.castView(view, R.id.check_apply, "field 'checkApply'", AppCompatImageView.class);
    checkApplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onConfirm();
      }
    });
    view = Utils.findRequiredView(source, R.id.check_prev_word, "field 'checkPrev' and method 'onClickPrevWord'");
    target.checkPrev = Utils.castView(view, R.id.check_prev_word, "field 'checkPrev'", AppCompatImageView.class);
    checkPrevView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickPrevWord();
      }
    });
    target.bottomMenus = Utils.findRequiredView(source, R.id.bottom_notice_normal, "field 'bottomMenus'");
    target.errorView = Utils.findRequiredView(source, R.id.error_view, "field 'errorView'");
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.error_message_text, "field 'errorMessageTextView'", TextView.class);
    target.adviceMenu = Utils.findRequiredViewAsType(source, R.id.menu_advice, "field 'adviceMenu'", TextView.class);
    target.spaceMenu = Utils.findRequiredViewAsType(source, R.id.menu_space, "field 'spaceMenu'", TextView.class);
    target.spellMenu = Utils.findRequiredViewAsType(source, R.id.menu_spell, "field 'spellMenu'", TextView.class);
    target.textContentsListView = Utils.findRequiredViewAsType(source, R.id.text_contents_list, "field 'textContentsListView'", FlexboxLayout.class);
    // Both keyboard_on and check_close call onClickKeyboardOn, so the two controls act the same;
    // keyboard_on is bound only to the method and has no field.
    view = Utils.findRequiredView(source, R.id.keyboard_on, "method 'onClickKeyboardOn'");
    keyboardOnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClickKeyboardOn();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SpellCheckView target = this.target;
    // Because this.target is cleared right after this check, a second unbind throws here instead
    // of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardView = null;
    target.notice = null;
    target.overlay = null;
    target.checkClose = null;
    target.checkApply = null;
    target.checkPrev = null;
    target.bottomMenus = null;
    target.errorView = null;
    target.errorMessageTextView = null;
    target.adviceMenu = null;
    target.spaceMenu = null;
    target.spellMenu = null;
    target.textContentsListView = null;

    // Removing the listeners drops their references to the target, so a detached SpellCheckView is
    // not kept alive through its views.
    checkCloseView.setOnClickListener(null);
    checkCloseView = null;
    checkApplyView.setOnClickListener(null);
    checkApplyView = null;
    checkPrevView.setOnClickListener(null);
    checkPrevView = null;
    keyboardOnView.setOnClickListener(null);
    keyboardOnView = null;
  }
}
