/*
 * Connects a SpeechPopup to its inflated layout. The constructor fills the popup's view fields,
 * one per layout resource id, and attaches listeners that forward clicks or touches to the popup's
 * handler methods. Views that get a listener are also kept in this object's own fields, so unbind
 * can detach them later. unbind clears every popup field and listener and may run only once,
 * because a second call throws. The constructor is marked for the UI thread.
 */
package com.navercorp.android.smartboard.core.speech;

import android.annotation.SuppressLint;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;

public class SpeechPopup_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a repeated call.
   */
  private SpeechPopup target;

  /**
   * Views that received a listener, kept so unbind can remove it. Views bound without a listener,
   * such as the notice text, are not kept here.
   */
  private View intensityView;
  private View spaceView;
  private View questView;
  private View dotView;
  private View enterView;
  private View closeView;
  private View deleteView;
  private View langKoreaView;
  private View langUsView;
  private View langJpView;

  /**
   * Lint's ClickableViewAccessibility warning is suppressed because the delete button gets a raw
   * touch listener below.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SpeechPopup_ViewBinding(final SpeechPopup target, View source) {
    this.target = target;

    // Reused for each view that also gets a listener.
    View view;
    // Bound without a listener, so no view reference is kept for it.
    target.layoutSpeechMenu = Utils.a(source, R.id.layout_speech_menu, "field 'layoutSpeechMenu'", RelativeLayout.class);
    view = Utils.a(source, R.id.intensity_view, "field 'mIntensityView' and method 'onVoiceClick'");
    target.mIntensityView = Utils.b(view, R.id.intensity_view, "field 'mIntensityView'", IntensityView.class);
    // The clickable view is kept here as well as in the popup field, so unbind can still reach it
    // after the popup field is cleared.
    intensityView = view;
    // A debounced listener keeps rapid repeated taps from calling onVoiceClick several times at
    // once. The buttons below use the same pattern.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClick();
      }
    });
    target.mNotice = Utils.a(source, R.id.text_notice, "field 'mNotice'", TextView.class);
    view = Utils.a(source, R.id.btn_space, "field 'mSpace' and method 'onSpaceClick'");
    target.mSpace = Utils.b(view, R.id.btn_space, "field 'mSpace'", TextView.class);
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSpaceClick();
      }
    });
    view = Utils.a(source, R.id.btn_quest, "field 'mQuestion' and method 'onQuestClick'");
    target.mQuestion = Utils.b(view, R.id.btn_quest, "field 'mQuestion'", TextView.class);
    questView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuestClick();
      }
    });
    view = Utils.a(source, R.id.btn_dot, "field 'mDot' and method 'onDotClick'");
    target.mDot = Utils.b(view, R.id.btn_dot, "field 'mDot'", TextView.class);
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDotClick();
      }
    });
    view = Utils.a(source, R.id.btn_enter, "field 'mEnterBtn' and method 'onEnterlick'");
    target.mEnterBtn = Utils.b(view, R.id.btn_enter, "field 'mEnterBtn'", AppCompatImageButton.class);
    enterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterlick();
      }
    });
    view = Utils.a(source, R.id.btn_keyboard, "field 'mCloseBtn' and method 'OnCloseClick'");
    target.mCloseBtn = Utils.b(view, R.id.btn_keyboard, "field 'mCloseBtn'", AppCompatImageButton.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCloseClick();
      }
    });
    view = Utils.a(source, R.id.btn_delete, "field 'mDeleteBtn' and method 'OnDeleteClick'");
    target.mDeleteBtn = Utils.b(view, R.id.btn_delete, "field 'mDeleteBtn'", AppCompatImageButton.class);
    deleteView = view;
    // The delete button gets a touch listener instead of a click listener, so the popup sees every
    // MotionEvent, such as press and release. The boolean it returns tells Android whether the
    // event was consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.OnDeleteClick(p0, p1);
      }
    });
    // The background, overlay, outer and separator views are bound without listeners.
    target.mBackground = Utils.a(source, R.id.back_view, "field 'mBackground'", ImageView.class);
    target.textureBackGround = Utils.a(source, R.id.back_view_texture, "field 'textureBackGround'", ImageView.class);
    target.mOverlayView = Utils.a(source, R.id.back_overlay, "field 'mOverlayView'");
    target.mOutterView = Utils.a(source, R.id.outter_view, "field 'mOutterView'");
    target.mTopSeperator = Utils.a(source, R.id.top_seperator, "field 'mTopSeperator'");
    // The three language selectors follow the same pattern, and each forwards to its own handler.
    view = Utils.a(source, R.id.lang_select_korea, "field 'mSelectLangKorea' and method 'onChangeLanguageKorClick'");
    target.mSelectLangKorea = Utils.b(view, R.id.lang_select_korea, "field 'mSelectLangKorea'", TextView.class);
    langKoreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageKorClick();
      }
    });
    view = Utils.a(source, R.id.lang_select_us, "field 'mSelectLangEn' and method 'onChangeLanguageUsClick'");
    target.mSelectLangEn = Utils.b(view, R.id.lang_select_us, "field 'mSelectLangEn'", TextView.class);
    langUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageUsClick();
      }
    });
    view = Utils.a(source, R.id.lang_select_jp, "field 'mSelectLangJp' and method 'onChangeLanguageJpClick'");
    target.mSelectLangJp = Utils.b(view, R.id.lang_select_jp, "field 'mSelectLangJp'", TextView.class);
    langJpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangeLanguageJpClick();
      }
    });
    // The language area and its two separators are bound without listeners.
    target.mSelectLangLayoutLine = Utils.a(source, R.id.lang_select_area, "field 'mSelectLangLayoutLine'", LinearLayout.class);
    target.mSelectLangSeparator = Utils.a(source, R.id.lang_select_bar, "field 'mSelectLangSeparator'");
    target.mSelectLangSeparator2 = Utils.a(source, R.id.lang_select_bar2, "field 'mSelectLangSeparator2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SpeechPopup target = this.target;
    // Checking target and then nulling it first makes a second unbind call throw instead of
    // clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the popup's fields releases its view references.
    target.layoutSpeechMenu = null;
    target.mIntensityView = null;
    target.mNotice = null;
    target.mSpace = null;
    target.mQuestion = null;
    target.mDot = null;
    target.mEnterBtn = null;
    target.mCloseBtn = null;
    target.mDeleteBtn = null;
    target.mBackground = null;
    target.textureBackGround = null;
    target.mOverlayView = null;
    target.mOutterView = null;
    target.mTopSeperator = null;
    target.mSelectLangKorea = null;
    target.mSelectLangEn = null;
    target.mSelectLangJp = null;
    target.mSelectLangLayoutLine = null;
    target.mSelectLangSeparator = null;
    target.mSelectLangSeparator2 = null;

    // Each listener captures the popup, so detaching them stops the views from keeping it
    // reachable after unbind.
    intensityView.setOnClickListener(null);
    intensityView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    questView.setOnClickListener(null);
    questView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    enterView.setOnClickListener(null);
    enterView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    // The delete button had a touch listener, so that is the listener removed here.
    deleteView.setOnTouchListener(null);
    deleteView = null;
    langKoreaView.setOnClickListener(null);
    langKoreaView = null;
    langUsView.setOnClickListener(null);
    langUsView = null;
    langJpView.setOnClickListener(null);
    langJpView = null;
  }
}
