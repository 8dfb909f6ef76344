/*
 * Fills a TypingFeatureView's fields from an inflated layout and connects four mode buttons to the
 * view's click handlers. The constructor looks up each view by id and stores it in a target field.
 * It groups the ten number-key views, backgrounds, custom backgrounds and labels into arrays that
 * share one index order. It also reads four pixel sizes from resources. The four clickable views
 * are kept in this object's own fields so that unbind can detach their listeners. unbind then
 * clears the target's view fields, and a second call throws.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.res.Resources;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

/**
 * Holds the target and the clickable views between construction and unbind, so one instance serves
 * exactly one binding.
 */
public class TypingFeatureView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * cleared.
   */
  private TypingFeatureView target;

  /**
   * Kept only so unbind can remove the listener from the same view object it was set on, without a
   * second lookup.
   */
  private View rightHandButtonView;

  private View leftHandButtonView;

  private View twoHandOnLeftButtonView;

  private View twoHandOnRightButtonView;

  /**
   * Must run on the UI thread, and source must already hold every id below, because each lookup is
   * required.
   */
  @UiThread
  public TypingFeatureView_ViewBinding(TypingFeatureView target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from source, so a layout missing any of these
    // ids fails here at bind time rather than later with a null field.
    target.rightArea = Utils.findRequiredView(source, R.id.right_area, "field 'rightArea'");
    target.leftArea = Utils.findRequiredView(source, R.id.left_area, "field 'leftArea'");
    View view;
    // The quoted description only feeds the exception message when lookup or cast fails, naming
    // both the field and the handler tied to this id.
    view = Utils.findRequiredView(source, R.id.change_to_right_hand_keyboard, "field 'forRightOneHandModeButton' and method 'OnClickRightHandBtn'");
    // castView checks that the found view really is an AppCompatImageView and throws with the
    // description otherwise; the uncast view is what gets the listener.
    target.forRightOneHandModeButton = Utils.castView(view, R.id.change_to_right_hand_keyboard, "field 'forRightOneHandModeButton'", AppCompatImageView.class);
    rightHandButtonView = view;
    // The debouncing listener drops rapid repeat taps so the handler does not run twice for one
    // burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickRightHandBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_to_left_hand_keyboard, "field 'forLeftOneHandModeButton' and method 'OnClickLeftHandBtn'");
    target.forLeftOneHandModeButton = Utils.castView(view, R.id.change_to_left_hand_keyboard, "field 'forLeftOneHandModeButton'", AppCompatImageView.class);
    leftHandButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickLeftHandBtn();
      }
    });
    // Both two-hand buttons, on the left and on the right, call the same OnClickTwoHandBtn, so the
    // handler cannot tell which side was tapped.
    view = Utils.findRequiredView(source, R.id.change_to_two_hand_left_keyboard, "field 'forTwoHandModeButtonOnLeft' and method 'OnClickTwoHandBtn'");
    target.forTwoHandModeButtonOnLeft = Utils.castView(view, R.id.change_to_two_hand_left_keyboard, "field 'forTwoHandModeButtonOnLeft'", AppCompatImageView.class);
    twoHandOnLeftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTwoHandBtn();
      }
    });
    view = Utils.findRequiredView(source, R.id.change_to_two_hand_right_keyboard, "field 'forTwoHandModeButtonOnRight' and method 'OnClickTwoHandBtn'");
    target.forTwoHandModeButtonOnRight = Utils.castView(view, R.id.change_to_two_hand_right_keyboard, "field 'forTwoHandModeButtonOnRight'", AppCompatImageView.class);
    twoHandOnRightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClickTwoHandBtn();
      }
    });
    target.numberPaddingRight = Utils.findRequiredView(source, R.id.number_padding_right, "field 'numberPaddingRight'");
    target.numberPaddingLeft = Utils.findRequiredView(source, R.id.number_padding_left, "field 'numberPaddingLeft'");
    target.bottomAreaView = Utils.findRequiredView(source, R.id.bottom_area, "field 'bottomAreaView'");
    // Required lookups never return null, so filtering leaves all ten entries, ordered keys 1 to 9
    // and then 0: index 0 is key 1 and index 9 is key 0.
    target.numberKeys = Utils.arrayFilteringNull(
      Utils.findRequiredView(source, R.id.number_1, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_2, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_3, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_4, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_5, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_6, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_7, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_8, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_9, "field 'numberKeys'"),
      Utils.findRequiredView(source, R.id.number_0, "field 'numberKeys'"));
    // Uses the same 1..9,0 order as numberKeys, so numberBGViews[i] is the background of
    // numberKeys[i]; the three arrays below rely on this alignment.
    target.numberBGViews = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.bg_number_1, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_2, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_3, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_4, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_5, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_6, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_7, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_8, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_9, "field 'numberBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.bg_number_0, "field 'numberBGViews'", ImageView.class));
    target.numberCustomBGViews = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_1, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_2, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_3, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_4, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_5, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_6, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_7, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_8, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_9, "field 'numberCustomBGViews'", ImageView.class),
      Utils.findRequiredViewAsType(source, R.id.custom_bg_number_0, "field 'numberCustomBGViews'", ImageView.class));
    target.numberTextViews = Utils.arrayFilteringNull(
      Utils.findRequiredViewAsType(source, R.id.number_text_1, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_2, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_3, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_4, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_5, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_6, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_7, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_8, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_9, "field 'numberTextViews'", TextView.class),
      Utils.findRequiredViewAsType(source, R.id.number_text_0, "field 'numberTextViews'", TextView.class));
    // getDimensionPixelSize converts each dimension to whole pixels for the current display
    // density, rounding, and gives at least 1 pixel for any nonzero size.
    Resources res = source.getContext().getResources();
    target.popupWidth = res.getDimensionPixelSize(R.dimen.popup_number_background_width);
    target.popupHeight = res.getDimensionPixelSize(R.dimen.popup_number_background_height);
    target.keyOffsetY = res.getDimensionPixelSize(R.dimen.popup_number_key_background_offset);
    target.oneHandModePaddingSize = res.getDimensionPixelSize(R.dimen.oneHandModePaddingSize);
  }

  /**
   * Releases everything the constructor set, except the four int sizes, which stay on the target.
   */
  @Override
  @CallSuper
  public void unbind() {
    TypingFeatureView target = this.target;
    // Clearing this.target before touching anything else makes any second unbind throw instead of
    // calling setOnClickListener on the already-nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightArea = null;
    target.leftArea = null;
    target.forRightOneHandModeButton = null;
    target.forLeftOneHandModeButton = null;
    target.forTwoHandModeButtonOnLeft = null;
    target.forTwoHandModeButtonOnRight = null;
    target.numberPaddingRight = null;
    target.numberPaddingLeft = null;
    target.bottomAreaView = null;
    target.numberKeys = null;
    target.numberBGViews = null;
    target.numberCustomBGViews = null;
    target.numberTextViews = null;

    // Listeners are removed so a tap on a still-attached view cannot call into the unbound target;
    // each view field is nulled right after its own use.
    rightHandButtonView.setOnClickListener(null);
    rightHandButtonView = null;
    leftHandButtonView.setOnClickListener(null);
    leftHandButtonView = null;
    twoHandOnLeftButtonView.setOnClickListener(null);
    twoHandOnLeftButtonView = null;
    twoHandOnRightButtonView.setOnClickListener(null);
    twoHandOnRightButtonView = null;
  }
}
