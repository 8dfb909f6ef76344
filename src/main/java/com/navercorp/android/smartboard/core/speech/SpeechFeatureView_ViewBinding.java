/*
 * Connects SpeechFeatureView's fields and handlers to the views of its inflated layout. The
 * constructor looks up each required view by id, casts it into the target's field and, for views
 * with a handler, keeps a reference and attaches a listener that forwards to the matching method.
 * Nine views get debounced click listeners and the delete button gets a plain touch listener.
 * unbind reverses this by clearing the target's fields and detaching every listener; it works once
 * and throws if called again.
 */
package com.navercorp.android.smartboard.core.speech;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.speechInput.soundsearch.SoundSearchButton;

public class SpeechFeatureView_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind, where null marks bindings that are already gone.
   */
  private SpeechFeatureView target;

  /**
   * Views that have listeners are kept so unbind can detach them; views without handlers are not
   * kept here.
   */
  private View soundSearchButtonView;

  private View spaceView;

  private View questionView;

  private View dotView;

  private View enterBtnView;

  private View closeBtnView;

  private View deleteBtnView;

  private View selectLangKoreaView;

  private View selectLangEnView;

  private View selectLangJpView;

  /**
   * Every lookup uses findRequiredView, which throws when an id is absent, so the layout must
   * contain all sixteen views.
   */
  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public SpeechFeatureView_ViewBinding(SpeechFeatureView target, View source) {
    this.target = target;

    View view;
    // The description string only names the field and method for the failure message.
    view = Utils.findRequiredView(source, R.id.speech_sound_button, "field 'soundSearchButton' and method 'onVoiceClick'");
    target.soundSearchButton = Utils.castView(view, R.id.speech_sound_button, "field 'soundSearchButton'", SoundSearchButton.class);
    soundSearchButtonView = view;
    // The debouncing listener drops a click that arrives while an earlier one is still pending, so
    // rapid taps on restart are not delivered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVoiceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_space, "field 'mSpace' and method 'onSpaceClick'");
    target.mSpace = Utils.castView(view, R.id.speech_space, "field 'mSpace'", TextView.class);
    spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSpaceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_question, "field 'mQuestion' and method 'onQuestClick'");
    target.mQuestion = Utils.castView(view, R.id.speech_question, "field 'mQuestion'", TextView.class);
    questionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dot, "field 'mDot' and method 'onDotClick'");
    target.mDot = Utils.castView(view, R.id.dot, "field 'mDot'", TextView.class);
    dotView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onDotClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_enter_btn, "field 'mEnterBtn' and method 'onEnterlick'");
    target.mEnterBtn = Utils.castView(view, R.id.speech_enter_btn, "field 'mEnterBtn'", AppCompatImageButton.class);
    enterBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onEnterlick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_close_btn, "field 'mCloseBtn' and method 'OnCloseClick'");
    target.mCloseBtn = Utils.castView(view, R.id.speech_close_btn, "field 'mCloseBtn'", AppCompatImageButton.class);
    closeBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCloseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.speech_delete_btn, "field 'mDeleteBtn' and method 'OnDeleteClick'");
    target.mDeleteBtn = Utils.castView(view, R.id.speech_delete_btn, "field 'mDeleteBtn'", AppCompatImageButton.class);
    deleteBtnView = view;
    // The delete button is not debounced: every touch event, moves included, goes to
    // OnDeleteClick, and its return value decides whether the event is consumed.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return target.OnDeleteClick(v, event);
      }
    });
    // Views with no handler are only stored on the target.
    target.mBackground = Utils.findRequiredViewAsType(source, R.id.speech_bg, "field 'mBackground'", ImageView.class);
    target.textureBackGround = Utils.findRequiredViewAsType(source, R.id.speech_bg_texture, "field 'textureBackGround'", ImageView.class);
    target.mOverlayView = Utils.findRequiredView(source, R.id.speech_overlay, "field 'mOverlayView'");
    view = Utils.findRequiredView(source, R.id.selected_lang_kor, "field 'mSelectLangKorea' and method 'onChangeLanguageKorClick'");
    target.mSelectLangKorea = Utils.castView(view, R.id.selected_lang_kor, "field 'mSelectLangKorea'", TextView.class);
    selectLangKoreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLanguageKorClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_lang_en, "field 'mSelectLangEn' and method 'onChangeLanguageUsClick'");
    target.mSelectLangEn = Utils.castView(view, R.id.selected_lang_en, "field 'mSelectLangEn'", TextView.class);
    selectLangEnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLanguageUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.selected_lang_jp, "field 'mSelectLangJp' and method 'onChangeLanguageJpClick'");
    target.mSelectLangJp = Utils.castView(view, R.id.selected_lang_jp, "field 'mSelectLangJp'", TextView.class);
    selectLangJpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onChangeLanguageJpClick();
      }
    });
    target.mSelectLangLayoutLine = Utils.findRequiredViewAsType(source, R.id.speech_select_lang_layout_line, "field 'mSelectLangLayoutLine'", LinearLayout.class);
    target.mSelectLangSeparator = Utils.findRequiredView(source, R.id.selected_lang_separator, "field 'mSelectLangSeparator'");
    target.mSelectLangSeparator2 = Utils.findRequiredView(source, R.id.selected_lang_separator_2, "field 'mSelectLangSeparator2'");
  }

  /**
   * Captures target before clearing it, so the field resets below still reach the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    SpeechFeatureView target = this.target;
    // A second call finds null here and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.soundSearchButton = null;
    target.mSpace = null;
    target.mQuestion = null;
    target.mDot = null;
    target.mEnterBtn = null;
    target.mCloseBtn = null;
    target.mDeleteBtn = null;
    target.mBackground = null;
    target.textureBackGround = null;
    target.mOverlayView = null;
    target.mSelectLangKorea = null;
    target.mSelectLangEn = null;
    target.mSelectLangJp = null;
    target.mSelectLangLayoutLine = null;
    target.mSelectLangSeparator = null;
    target.mSelectLangSeparator2 = null;

    // The anonymous listeners capture target, so detaching them stops the views from keeping the
    // target reachable; each reference is then dropped.
    soundSearchButtonView.setOnClickListener(null);
    soundSearchButtonView = null;
    spaceView.setOnClickListener(null);
    spaceView = null;
    questionView.setOnClickListener(null);
    questionView = null;
    dotView.setOnClickListener(null);
    dotView = null;
    enterBtnView.setOnClickListener(null);
    enterBtnView = null;
    closeBtnView.setOnClickListener(null);
    closeBtnView = null;
    // Delete uses a touch listener, so it is cleared with setOnTouchListener rather than
    // setOnClickListener.
    deleteBtnView.setOnTouchListener(null);
    deleteBtnView = null;
    selectLangKoreaView.setOnClickListener(null);
    selectLangKoreaView = null;
    selectLangEnView.setOnClickListener(null);
    selectLangEnView = null;
    selectLangJpView.setOnClickListener(null);
    selectLangJpView = null;
  }
}
