/*
 * Drives the keyboard's voice-input panel: recognizer progress arrives through onState, which
 * records a numeric state, animates soundSearchButton and calls updateStatusText to relabel the
 * space key and, for states 300 and 400, show a delayed popup. The space, dot, question, enter and
 * delete buttons each stop listening through the recognizer singleton and SpeechInputController
 * before sending a key code through the controller. The language tabs run setLang for the UI and
 * then pass the language on to the controller. setTheme fills the selected and unselected colours
 * that setLang reads, then reapplies the current language. The constructor uses bound views
 * straight after super(), so binding must be complete by then.
 */
package com.navercorp.android.smartboard.core.speech;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import texticon.TexticonCategory;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums$Language;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.popup.ColoredPopup;
import com.navercorp.android.smartboard.core.keyboard.KeyboardModeUtils;
import com.navercorp.android.smartboard.core.speechInput.soundsearch.SoundSearchButton;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import analytics.AnalyticsLogger;
import org.greenrobot.eventbus.EventBus;
import listener.SpeechListener;
import util.ColorUtils;
import util.FontManager;
import util.Logger;
import util.TextUtils2;
import voice.VoiceRecognizer;

public class SpeechFeatureView extends BaseFeatureView implements SpeechListener, PopupWindow.OnDismissListener
        , SpeechRecognitionHandler.StateListener {
    private static final String TAG = SpeechFeatureView.class.getSimpleName();


    /**
     * Callback taking an int event code; it is only handed to SpeechInputController in
     * initController, and this class never calls it itself.
     */
    public interface ResultListener {
        public void onEvent(int eventCode);
    }

    private Context context;
    private SpeechRecognitionHandler handler;
    private SpeechInputController controller;

    private boolean initialized = false;
    /**
     * Holds 1 to 4 copied from onState, 100 from resetToStandby, and 200, 300 or 400 mapped from
     * other onState codes; updateStatusText shows a popup only for 300 and 400.
     */
    private int state;
    /**
     * String taken from onState code 8 and parsed as an integer in updateStatusText; null or
     * non-numeric text takes the generic error path.
     */
    private String errorCode;

    /**
     * setLang sets isKorean and isJapanese together and never sets both true; both false means
     * English.
     */
    private boolean isKorean;
    private boolean isJapanese;
    /**
     * Last language given to setLang, starting as KOREAN; setTheme reapplies it so the tab colours
     * pick up the new theme.
     */
    private Enums$Language language = Enums$Language.KOREAN;

    /**
     * Application-wide instance; stopRecognizer stops it directly, separately from the
     * controller.cancel call in stopRecording.
     */
    private VoiceRecognizer recognizer;

    @BindView
    SoundSearchButton soundSearchButton;
    @BindView
    TextView mSpace;
    @BindView
    TextView mQuestion;
    @BindView
    TextView mDot;
    @BindView
    AppCompatImageButton mEnterBtn;
    @BindView
    AppCompatImageButton mCloseBtn;
    @BindView
    AppCompatImageButton mDeleteBtn;
    @BindView
    ImageView mBackground;
    @BindView
    ImageView textureBackGround;
    @BindView
    View mOverlayView;

    @BindView
    TextView mSelectLangKorea;
    @BindView
    TextView mSelectLangEn;
    @BindView
    TextView mSelectLangJp;
    @BindView
    LinearLayout mSelectLangLayoutLine;
    @BindView
    View mSelectLangSeparator;
    @BindView
    View mSelectLangSeparator2;

    /**
     * Both are filled only by setTheme; setLang reads them, so tabs get theme colours only once
     * setTheme has run.
     */
    private int selectedColor;
    private int unselectedColor;

    public SpeechFeatureView(Context context, Theme theme, TexticonCategory category, SpeechFeatureView.ResultListener listener) {
        super(context, 2131624167, theme);
        Logger.info(TAG, "create speechPopup");

        this.context = context;
        // One shared font for the question, dot, Korean and English labels; the Japanese tab is
        // not given it here.
        Typeface typeface = FontManager.getTypeface();
        mQuestion.setTypeface(typeface);
        mDot.setTypeface(typeface);
        mSelectLangKorea.setTypeface(typeface);
        mSelectLangEn.setTypeface(typeface);
        // Fetched with the application context, not the view's context.
        recognizer = VoiceRecognizer.getInstance(context.getApplicationContext());
        initController(category, listener, context);
    }

    /**
     * Cancels recording, then stops the controller, then sends the delete key; reached on a delete
     * press and through the SpeechListener onDelete callback.
     */
    private void deleteCharacter() {
        stopRecording();
        controller.stop();
        // delete key
        controller.sendKeyCode(-2005);
    }

    private void stopRecording() {
        controller.cancel();
    }

    private void initController(TexticonCategory category, SpeechFeatureView.ResultListener listener, Context context) {
        Logger.info(TAG, "init speechPopup");
        // The handler gets this view as its StateListener, so state changes come back through
        // onState.
        handler = new SpeechRecognitionHandler(this);
        controller = new SpeechInputController(context, this, category, listener);
    }

    private void resetToStandby() {
        // 100 is neither 300 nor 400, so the status refresh that follows only relabels the space
        // key and shows no popup.
        state = 100;
        showReadyState();
    }

    // Updates the space label for the current language and shows a popup for the error states
    private void updateStatusText() {
        if (isKorean) {
            mSpace.setText(2131951912);
        } else if (isJapanese) {
            mSpace.setText(2131951911);
        } else {
            mSpace.setText(2131951910);
        }

        // Only states 300 and 400 show a popup; every other state only refreshes the space label
        // set above.
        switch (state) {
            case 300: {
                // Korean picks the first resource, Japanese the third, and English the second; the
                // same three-way choice is used for the error strings below.
                String message = context.getString(isKorean ? 2131952631 : isJapanese ? 2131952633 : 2131952632);
                ColoredPopup.showMessageWithDelay(this, context, message, 1700);
                break;
            }
            case 400: {
                String errorMessage = "";
                int id = 0;

                // Integer.valueOf throws NumberFormatException for null as well as for text such
                // as "E5"; that path builds the generic message with the raw code appended in
                // brackets, shows it, and the break leaves the switch.
                try {
                    id = Integer.valueOf(errorCode);
                } catch (NumberFormatException e) {
                    errorMessage = context.getString(isKorean ? 2131952616 : isJapanese ? 2131952621 : 2131952620);
                    errorMessage += "(" + context.getString(isKorean ? 2131952617 : isJapanese ? 2131952619 : 2131952618) + errorCode + ")";
                    ColoredPopup.showMessageWithDelay(this, context, errorMessage, 1700);
                    break;
                }

                // Codes 10 and 12 share one message, which has a Japanese variant and one resource
                // used for both Korean and English. Any other number, for example 7, gives the
                // generic text followed by "(" + label + "7" + ")".
                if (id == 10 || id == 12) {
                    errorMessage = context.getString(!isKorean && isJapanese ? 2131951845 : 2131951847);
                } else {
                    errorMessage = context.getString(isKorean ? 2131952616 : isJapanese ? 2131952621 : 2131952620);
                    errorMessage += "(" + context.getString(isKorean ? 2131952617 : isJapanese ? 2131952619 : 2131952618) + errorCode + ")";
                }

                if (!TextUtils.isEmpty(errorMessage)) {
                    ColoredPopup.showMessageWithDelay(this, context, errorMessage, 1700);
                }
                break;
            }
        }
    }

    /**
     * Refreshes the label, then puts the button back into its ready look and re-enables it, which
     * undoes the disabling done for onState code 6 or 10.
     */
    private void showReadyState() {
        updateStatusText();
        soundSearchButton.showReady();
        soundSearchButton.setEnabled(true);
    }

    private void stopRecognizer() {
        if (recognizer != null) recognizer.stopListening();
    }

    /**
     * Values other than KOREAN and JAPANESE, null included, take the English branch; exactly one
     * tab gets selectedColor.
     */
    private void setLang(Enums$Language lang) {

        this.language = lang;
        if (lang == Enums$Language.KOREAN) {
            isKorean = true;
            isJapanese = false;
            mSelectLangKorea.setTextColor(selectedColor);
            mSelectLangEn.setTextColor(unselectedColor);
            mSelectLangJp.setTextColor(unselectedColor);
        } else if (lang == Enums$Language.JAPANESE) {
            isKorean = false;
            isJapanese = true;
            mSelectLangKorea.setTextColor(unselectedColor);
            mSelectLangEn.setTextColor(unselectedColor);
            mSelectLangJp.setTextColor(selectedColor);
        } else {
            isKorean = false;
            isJapanese = false;
            mSelectLangKorea.setTextColor(unselectedColor);
            mSelectLangEn.setTextColor(selectedColor);
            mSelectLangJp.setTextColor(unselectedColor);
        }
        // The dot label follows the same language test that onDotClick uses to pick its key code.
        if (isJapanese) {
            mDot.setText("。");
        } else {
            mDot.setText(".");
        }
    }

    /**
     * Updates the UI flags and label first, then tells the controller; callers such as the tab
     * handlers cancel recording before calling this.
     */
    public void changeLanguage(Enums$Language language) {
        setLang(language);

        updateStatusText();
        controller.setLanguage(language);

    }

    public void stopInput() {
        stopRecording();
        controller.stop();
    }

    /**
     * Clears pending delayed delete messages before cancelling, then resets and releases the
     * controller; it does not hide the view, and OnCloseClick posts the hide event afterwards.
     */
    public void resetAndHide() {
        soundSearchButton.clearAnimation();
        handler.clearMessages();
        stopRecording();
        controller.reset();
        controller.release();
    }

    public void show(Enums$Language language, boolean isCurvedDivideKeyboard, int themeId) {
        Logger.info(TAG, "show speechPopup");
        // The UI falls back to English for any language other than Korean or Japanese, while the
        // controller below receives the value exactly as it was passed in.
        if (language != Enums$Language.KOREAN && language != Enums$Language.JAPANESE) {
            setLang(Enums$Language.ENGLISH);
        } else {
            setLang(language);
        }

        // Mode -1 hides the Japanese tab and its separator; any other mode shows them.
        if (KeyboardModeUtils.getMode(context) == -1) {
            mSelectLangSeparator2.setVisibility(View.GONE);
            mSelectLangJp.setVisibility(View.GONE);
        } else {
            mSelectLangSeparator2.setVisibility(View.VISIBLE);
            mSelectLangJp.setVisibility(View.VISIBLE);
        }

        int resId = TextUtils2.getEnterIcon(themeId);

        mEnterBtn.setImageResource(resId);
        // Order: the UI goes to standby, then the controller is reset, given the language, started
        // and restarted.
        resetToStandby();
        controller.reset();
        controller.setLanguage(language);
        controller.startListening();
        controller.restart();

    }

    @OnClick
    void OnCloseClick() {
        AnalyticsLogger.logEvent("v2_voice", "voice_exit_keyboard", "tap");

        resetAndHide();
        // The panel is hidden through the event bus rather than by this view itself.
        EventBus.getDefault().post(Action.HIDE_SPEECH_VIEW);
    }

    /**
     * Press deletes once and schedules message 0 after 200 ms for repeats; release and cancel both
     * clear pending messages, but only release is logged. Returning false leaves the event
     * unconsumed, so the button's own touch handling still runs.
     */
    @OnTouch
    boolean OnDeleteClick(View view, MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                stopRecognizer();
                deleteCharacter();
                // keeps deleting while the button is held
                handler.sendEmptyMessageDelayed(0, 200);
                break;
            }
            case MotionEvent.ACTION_UP: {
                handler.clearMessages();
                AnalyticsLogger.logEvent("v2_voice", "voice_delete_text", "tap");
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                handler.clearMessages();
                break;
            }
            default: {
                break;
            }
        }
        return false;
    }

    @OnClick
    void onChangeLanguageJpClick() {
        // Recording is cancelled before switching, so partly heard speech is not committed in the
        // old language.
        stopRecording();
        changeLanguage(Enums$Language.JAPANESE);
        AnalyticsLogger.logEvent("v2_voice", "voice_jp", "tap");
    }

    @OnClick
    void onChangeLanguageKorClick() {
        stopRecording();
        changeLanguage(Enums$Language.KOREAN);
        AnalyticsLogger.logEvent("v2_voice", "voice_kr", "tap");
    }

    @OnClick
    void onChangeLanguageUsClick() {
        stopRecording();
        changeLanguage(Enums$Language.ENGLISH);
        AnalyticsLogger.logEvent("v2_voice", "voice_en", "tap");
    }


    @Override
    public void onDelete() {
        deleteCharacter();
    }

    /**
     * Runs the same teardown sequence as resetAndHide when the popup closes.
     */
    @Override
    public void onDismiss() {
        Logger.info(TAG, "onDismiss");
        soundSearchButton.clearAnimation();
        handler.clearMessages();
        stopRecording();
        controller.reset();
        controller.release();
    }

    @OnClick
    void onDotClick() {
        // Stops the recognizer, cancels and stops the controller, and only then sends the key; the
        // question, enter and space handlers use the same order.
        stopRecognizer();
        stopRecording();
        controller.stop();
        if (isJapanese) {
            // ideographic full stop
            controller.sendKeyCode(12290);
        } else {
            controller.sendKeyCode(46);
        }
        AnalyticsLogger.logEvent("v2_voice", "voice_character", "tap");
    }

    @OnClick
    void onEnterlick() {
        stopRecognizer();
        stopRecording();
        controller.stop();
        // enter key
        controller.sendKeyCode(-2010);
        AnalyticsLogger.logEvent("v2_voice", "voice_character", "tap");
    }

    @OnClick
    void onQuestClick() {
        stopRecognizer();
        stopRecording();
        controller.stop();
        controller.sendKeyCode(63);
        AnalyticsLogger.logEvent("v2_voice", "voice_character", "tap");
    }

    @OnClick
    void onSpaceClick() {
        stopRecognizer();
        stopRecording();
        controller.stop();
        // space key
        controller.sendKeyCode(-2032);
        AnalyticsLogger.logEvent("v2_voice", "voice_character", "tap");
    }

    @OnClick
    void onVoiceClick() {
        AnalyticsLogger.logEvent("v2_voice", "voice_restart", "tap");
        // Restarts without resetting the controller, unlike show.
        controller.restart();
    }

    /**
     * Codes 5, 10 and 11 all become 200; 6 becomes 300 and disables the button; 8 becomes 400,
     * stores the error code and keeps the button enabled. Code 9 leaves the stored state as it
     * was. Every call ends in updateStatusText, so each 6 or 8 that arrives shows one popup.
     */
    @Override
    public void onState(int state, Object value) {
        Logger.infoWithValue(TAG, "onState", state);
        switch (state) {
            case 1: {
                this.state = 1;
                soundSearchButton.showStandby();
                break;
            }
            case 2: {
                this.state = 2;
                break;
            }
            case 3: {
                this.state = 3;
                // Code 3 must carry a Float; the cast throws ClassCastException for another type
                // and NullPointerException for null.
                float rmsdB = (float) value;
                soundSearchButton.setVolume(rmsdB, 100);
                soundSearchButton.showRecognizing();
                break;
            }
            case 4: {
                this.state = 4;
                // Code 4 must carry the recognized String, which is committed with false as the
                // second argument.
                String text = (String) value;
                controller.commitText(text, false);
                soundSearchButton.showRecognized();
                break;
            }
            case 5: {
                this.state = 200;
                soundSearchButton.showRecognized();
                break;
            }
            case 6: {
                this.state = 300;
                soundSearchButton.setEnabled(false);
                soundSearchButton.showError();
                break;
            }
            case 8: {
                this.state = 400;
                this.errorCode = (String) value;
                soundSearchButton.setEnabled(true);
                soundSearchButton.showError();
                break;
            }
            case 9: {
                soundSearchButton.setEnabled(true);
                soundSearchButton.showStopped();
                break;
            }
            case 10: {
                this.state = 200;
                soundSearchButton.setEnabled(false);
                soundSearchButton.showUnavailable();
                break;
            }
            case 11: {
                this.state = 200;

                soundSearchButton.showUnavailable();
                break;
            }
            default: {
                break;
            }

        }
        updateStatusText();
    }

    /**
     * Each of the five button backgrounds must be a RippleDrawable holding a GradientDrawable
     * layer with id speech_button_background, and the language strip's background must be a
     * GradientDrawable; otherwise the casts throw.
     */
    @Override
    public void setTheme(Theme theme) {
        mCloseBtn.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));
        mEnterBtn.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));
        mDeleteBtn.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));

        mSpace.setTextColor(theme.getColorPattern63());
        mQuestion.setTextColor(theme.getColorPattern63());
        mDot.setTextColor(theme.getColorPattern63());

        mSelectLangSeparator.setBackgroundColor(theme.getColorPattern67Alpha30());
        mSelectLangSeparator2.setBackgroundColor(theme.getColorPattern67Alpha30());

        selectedColor = theme.getColorPattern67();
        unselectedColor = theme.getColorPattern67Alpha40();

        // The 1 dp border is converted to pixels and reused for every stroke below.
        int strokeWidth = ColorUtils.dpToPx(1); // 1dp border
        int solidColor = theme.getColorPattern68();

        RippleDrawable ripple = (RippleDrawable) mSpace.getBackground();
        GradientDrawable gradientDrawable = (GradientDrawable) ripple.findDrawableByLayerId(R.id.speech_button_background);

        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern63Alpha20());
        gradientDrawable.setColor(solidColor);
        // The theme's option radius is in dp; converted once and shared by the five buttons.
        float radius = ColorUtils.dpToPx(theme.getOptionsRadius());
        gradientDrawable.setCornerRadius(radius);

        // mQuestion
        ripple = (RippleDrawable) mQuestion.getBackground();
        gradientDrawable = (GradientDrawable) ripple.findDrawableByLayerId(R.id.speech_button_background);
        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern63Alpha20());
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(radius);

        // mDot
        ripple = (RippleDrawable) mDot.getBackground();
        gradientDrawable = (GradientDrawable) ripple.findDrawableByLayerId(R.id.speech_button_background);
        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern63Alpha20());
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(radius);

        // enter
        ripple = (RippleDrawable) mEnterBtn.getBackground();
        gradientDrawable = (GradientDrawable) ripple.findDrawableByLayerId(R.id.speech_button_background);
        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern63Alpha20());
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(radius);

        // delete
        ripple = (RippleDrawable) mDeleteBtn.getBackground();
        gradientDrawable = (GradientDrawable) ripple.findDrawableByLayerId(R.id.speech_button_background);
        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern63Alpha20());
        gradientDrawable.setColor(solidColor);
        gradientDrawable.setCornerRadius(radius);

        gradientDrawable = (GradientDrawable) mSelectLangLayoutLine.getBackground();
        gradientDrawable.setStroke(strokeWidth, theme.getColorPattern67Alpha30());
        // The same value is recomputed for the language strip's outline.
        radius = ColorUtils.dpToPx(theme.getOptionsRadius());
        gradientDrawable.setCornerRadius(radius);

        // Reapplies the current language so the tabs are repainted with the colours just assigned.
        if (language != null) setLang(language);
    }


}
