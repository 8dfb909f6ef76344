/*
 * Binds the settings rows of MoreSettingsFragment to views in an inflated layout and wires two
 * click handlers, then undoes all of it on request. The constructor looks up each required view by
 * id and stores it, cast to CustomSettingsItemView, into a field of the target. Two items also get
 * debouncing click listeners that forward to methods on the target, and those two views are kept
 * here. unbind later clears every field and detaches both listeners. The binding is single-use:
 * once unbind has run, the target reference is gone and a second call throws.
 */
package com.navercorp.android.smartboard.activity.settings;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.CustomSettingsItemView;

public class MoreSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind, so a null here means the bindings were already
   * cleared.
   */
  private MoreSettingsFragment target;

  /**
   * Kept only so unbind can remove the click listener from the reset-suggest item.
   */
  private View resetSuggestView;
  /**
   * Kept only so unbind can remove the click listener from the init-suggest-library item; no
   * fragment field points to this view.
   */
  private View initSuggestLibraryView;

  @UiThread
  public MoreSettingsFragment_ViewBinding(final MoreSettingsFragment target, View source) {
    this.target = target;

    View view;
    target.keyboardHeightRate = Utils.findRequiredViewAsType(source, R.id.item_keyboard_height, "field 'keyboardHeightRate'", CustomSettingsItemView.class);
    target.keyboardWidthRate = Utils.findRequiredViewAsType(source, R.id.item_keyboard_width, "field 'keyboardWidthRate'", CustomSettingsItemView.class);
    target.useSystemFont = Utils.findRequiredViewAsType(source, R.id.item_system_font, "field 'useSystemFont'", CustomSettingsItemView.class);
    target.feedbackPopup = Utils.findRequiredViewAsType(source, R.id.item_popup_view, "field 'feedbackPopup'", CustomSettingsItemView.class);
    target.showDotDoubleClick = Utils.findRequiredViewAsType(source, R.id.item_2_touch_dot, "field 'showDotDoubleClick'", CustomSettingsItemView.class);
    target.showBigkCapital = Utils.findRequiredViewAsType(source, R.id.item_big_capital, "field 'showBigkCapital'", CustomSettingsItemView.class);
    target.dubulsikDblTapDblConsonant = Utils.findRequiredViewAsType(source, R.id.item_dubulsik_dbl_tap_dbl_consonant, "field 'dubulsikDblTapDblConsonant'", CustomSettingsItemView.class);
    target.chunjiinPlusDblTapDblConsonant = Utils.findRequiredViewAsType(source, R.id.item_chunjiin_plus_dbl_tap_dbl_consonant, "field 'chunjiinPlusDblTapDblConsonant'", CustomSettingsItemView.class);
    target.danmoumPlusDblTapDblBottomConsonant = Utils.findRequiredViewAsType(source, R.id.item_danmoum_plus_dbl_tap_dbl_bottom_consonant, "field 'danmoumPlusDblTapDblBottomConsonant'", CustomSettingsItemView.class);
    target.keyboardBottomPadding = Utils.findRequiredViewAsType(source, R.id.item_keyboard_bottom_padding, "field 'keyboardBottomPadding'", CustomSettingsItemView.class);
    target.cursorMovementSensitivity = Utils.findRequiredViewAsType(source, R.id.item_cursor_movement_sensitivity, "field 'cursorMovementSensitivity'", CustomSettingsItemView.class);
    target.delayTimeForLongPress = Utils.findRequiredViewAsType(source, R.id.item_delay_time, "field 'delayTimeForLongPress'", CustomSettingsItemView.class);
    target.numberSymbolPadType = Utils.findRequiredViewAsType(source, R.id.item_number_symbol, "field 'numberSymbolPadType'", CustomSettingsItemView.class);
    target.useSuggest = Utils.findRequiredViewAsType(source, R.id.item_use_suggest, "field 'useSuggest'", CustomSettingsItemView.class);
    target.useMisTypingRecommend = Utils.findRequiredViewAsType(source, R.id.item_mistyping_recommend, "field 'useMisTypingRecommend'", CustomSettingsItemView.class);
    target.useMisTypingVib = Utils.findRequiredViewAsType(source, R.id.item_mistyping_vibration, "field 'useMisTypingVib'", CustomSettingsItemView.class);
    target.useDanmoumCorrect = Utils.findRequiredViewAsType(source, R.id.item_danmoum_correct, "field 'useDanmoumCorrect'", CustomSettingsItemView.class);
    target.useEmojiSuggest = Utils.findRequiredViewAsType(source, R.id.item_emoji_suggest, "field 'useEmojiSuggest'", CustomSettingsItemView.class);
    target.useNotice = Utils.findRequiredViewAsType(source, R.id.item_show_notice, "field 'useNotice'", CustomSettingsItemView.class);
    target.uesWeather = Utils.findRequiredViewAsType(source, R.id.item_show_weather, "field 'uesWeather'", CustomSettingsItemView.class);
    target.useNews = Utils.findRequiredViewAsType(source, R.id.item_show_news, "field 'useNews'", CustomSettingsItemView.class);
    // The reset item is both a field and a click target, so it is first found untyped, then cast
    // for the field, and the same view receives the listener.
    view = Utils.findRequiredView(source, R.id.item_reset_suggest, "field 'resetSuggest' and method 'onClickResetSuggest'");
    target.resetSuggest = Utils.castView(view, R.id.item_reset_suggest, "field 'resetSuggest'", CustomSettingsItemView.class);
    resetSuggestView = view;
    // A debouncing listener drops repeated clicks that arrive in quick succession, so a double tap
    // calls onClickResetSuggest once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickResetSuggest();
      }
    });
    // This item only needs a click handler, so it is looked up but never cast or stored on the
    // fragment.
    view = Utils.findRequiredView(source, R.id.item_init_suggest_library, "method 'onClickInitSuggestLibrary'");
    initSuggestLibraryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickInitSuggestLibrary();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoreSettingsFragment target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are reset so any later unbind call hits the check above.
    this.target = null;

    target.keyboardHeightRate = null;
    target.keyboardWidthRate = null;
    target.useSystemFont = null;
    target.feedbackPopup = null;
    target.showDotDoubleClick = null;
    target.showBigkCapital = null;
    target.dubulsikDblTapDblConsonant = null;
    target.chunjiinPlusDblTapDblConsonant = null;
    target.danmoumPlusDblTapDblBottomConsonant = null;
    target.keyboardBottomPadding = null;
    target.cursorMovementSensitivity = null;
    target.delayTimeForLongPress = null;
    target.numberSymbolPadType = null;
    target.useSuggest = null;
    target.useMisTypingRecommend = null;
    target.useMisTypingVib = null;
    target.useDanmoumCorrect = null;
    target.useEmojiSuggest = null;
    target.useNotice = null;
    target.uesWeather = null;
    target.useNews = null;
    target.resetSuggest = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // fragment reachable after unbind.
    resetSuggestView.setOnClickListener(null);
    resetSuggestView = null;
    initSuggestLibraryView.setOnClickListener(null);
    initSuggestLibraryView = null;
  }
}
