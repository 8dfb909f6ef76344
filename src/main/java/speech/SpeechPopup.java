/*
 * Drives a voice-input panel whose buttons and language tabs forward requests to a SpeechManager,
 * which reports back through onStateChanged. Each reported code is mapped to an internal state
 * (100, 1 to 4, 200, 300 or 400) and to a SoundSearchButton animation call, and then updateMessage
 * refreshes the hint text and shows a tooltip for the 300 and 400 states. The language shown and
 * the strings used are chosen by the isKorean and isJapanese flags, which only setLang writes. Tab
 * colours come from activeTextColor and dimTextColor, which setTheme fills, so setTheme re-runs
 * setLang to recolour the tabs. Holding the mic button repeats clearInput through a DeleteRepeater
 * that calls back onDelete.
 */
package speech;

import org.greenrobot.eventbus.EventBus;

import app.ui.TooltipPopup;
import app.util.DebugLog;
import app.util.FontLoader;
import app.util.GraphicUtil;
import app.util.InputMethodUtils;
import app.vibration.VibrationPlayer;

import analytics.Analytics;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageButton;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.speechInput.soundsearch.SoundSearchButton;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

public class SpeechPopup extends BaseFeatureView implements StateListener, PopupWindow.OnDismissListener, DeleteRepeater.DeleteListener {
    private static final String TAG = "n";
    TextView hintText;
    TextView secondaryText;
    TextView punctuationText;
    ImageView iconLeft;
    LinearLayout container;
    TextView koreanTab;
    TextView englishTab;
    TextView japaneseTab;
    ImageView iconRight;
    View indicator;
    SoundSearchButton soundButton;
    AppCompatImageButton symbolButton;
    AppCompatImageButton keyboardButton;
    AppCompatImageButton micButton;
    View topDivider;
    View bottomDivider;
    /**
     * Internal display state. 100 is set on start, 300 and 400 trigger tooltips in updateMessage,
     * and the other values only record the last state reported.
     */
    private int state;
    /**
     * Raw error text from state code 8, shown in the tooltip when state is 400.
     */
    private String errorCode;
    /**
     * isKorean and isJapanese are never both true. Both false means English.
     */
    private boolean isKorean;
    private boolean isJapanese;
    /**
     * Tab colours are taken from the theme in setTheme. Until then they hold 0, the int default.
     */
    private int activeTextColor;
    private int dimTextColor;
    private Context context;
    private SpeechManager speechController;
    private VibrationPlayer speechRecognizer;
    private boolean isBusy = false;
    private DeleteRepeater handler;
    private Enums.Language currentLanguage = Enums.Language.KOREAN;

    /**
     * The view fields are used right after super returns, so they must already be bound by then,
     * or the typeface calls throw.
     */
    public SpeechPopup(Context context, Theme theme, SpeechInputListener speechInputListener, ResultListener resultListener) {
        super(context, R.layout.view_character_voice_recognition_layout, theme);
        DebugLog.debug(TAG, "create speechPopup");
        this.context = context;
        Typeface typeface = FontLoader.getNanumFont();
        this.secondaryText.setTypeface(typeface);
        this.punctuationText.setTypeface(typeface);
        this.koreanTab.setTypeface(typeface);
        this.englishTab.setTypeface(typeface);
        this.speechRecognizer = VibrationPlayer.getInstance(context.getApplicationContext());
        this.initPresenter(speechInputListener, resultListener, context);
    }

    /**
     * Used both for the first press of the mic button and for every repeat sent back through
     * onDelete. It stops listening, restarts the controller and then reports -2005 to it.
     */
    private void clearInput() {
        stopListening();
        this.speechController.start();
        this.speechController.notifyStateChanged(-2005);
    }

    private void stopListening() {
        this.speechController.resume();
    }

    private void initPresenter(SpeechInputListener speechInputListener, ResultListener resultListener, Context context) {
        DebugLog.debug(TAG, "init speechPopup");
        this.handler = new DeleteRepeater(this);
        this.speechController = new SpeechManager(context, this, speechInputListener, resultListener);
    }

    /**
     * Sets state to 100, which matches neither tooltip case, and re-enables the sound button,
     * which states 300 and 10 disable.
     */
    private void resetVolume() {
        this.state = 100;
        refreshState();
    }

    private void onEnglishClick(View view) {
        selectEnglish();
    }

    private void onJapaneseClick(View view) {
        selectJapanese();
    }

    /**
     * The hint text is reset by language on every call, even when no tooltip is shown. Because
     * onStateChanged calls this after every code, a code that leaves state unchanged (9 or an
     * unlisted one) while it is 300 or 400 shows the same tooltip again.
     */
    private void updateMessage() {
        String message = "";
        int currentState = this.state;
        if (isKorean) {
            this.hintText.setText(R.string.voice_korean);
        } else if (isJapanese) {
            this.hintText.setText(R.string.voice_japanese);
        } else {
            this.hintText.setText(R.string.voice_default);
        }
        if (currentState == 300) {
            TooltipPopup.showForDuration(this, this.context, this.context.getString(this.isKorean ? R.string.speech_recognize_fail : this.isJapanese ? R.string.speech_recognize_fail_jp : R.string.speech_recognize_fail_en), 1700);
        } else if (currentState == 400) {
            int errorCodeNumber = 0;
            try {
                // Integer.valueOf throws NumberFormatException for a null or non-numeric
                // errorCode, so a missing code also goes to the catch branch.
                errorCodeNumber = Integer.valueOf(this.errorCode).intValue();
            } catch (NumberFormatException e) {
                message = this.context.getString(this.isKorean ? R.string.speech_error : this.isJapanese ? R.string.speech_error_jp : R.string.speech_error_en) + "(" + this.context.getString(this.isKorean ? R.string.speech_error_code : this.isJapanese ? R.string.speech_error_code_jp : R.string.speech_error_code_en) + this.errorCode + ")";
            }
            // Error codes 10 and 12 get the permission message. Korean and English share one text,
            // and only Japanese uses the _jp string. A code that does not parse leaves errorCodeNumber at 0 and
            // ends up with the generic message, with the raw code in parentheses.
            if (errorCodeNumber == 10 || errorCodeNumber == 12) {
                message = this.context.getString((this.isKorean || !this.isJapanese) ? R.string.voice_permission_error : R.string.voice_permission_error_jp);
            } else {
                // Example: errorCode "7" parses to 7, so the message is the language's
                // speech_error text followed by "(", the speech_error_code text, "7" and ")".
                message = this.context.getString(this.isKorean ? R.string.speech_error : this.isJapanese ? R.string.speech_error_jp : R.string.speech_error_en) + "(" + this.context.getString(this.isKorean ? R.string.speech_error_code : this.isJapanese ? R.string.speech_error_code_jp : R.string.speech_error_code_en) + this.errorCode + ")";
            }
            if (!TextUtils.isEmpty(message)) {
                TooltipPopup.showForDuration(this, this.context, message, 1700);
            }
        }
    }

    /**
     * Runs updateMessage first so the message matches the new state, then resets and re-enables
     * the sound button.
     */
    private void refreshState() {
        updateMessage();
        this.soundButton.resetLayout();
        this.soundButton.setEnabled(true);
    }

    /**
     * Stops nothing itself: it only calls play on the VibrationPlayer held in the oddly named
     * field, and skips the call if that field is null.
     */
    private void stopRecognizer() {
        if (this.speechRecognizer != null) {
            this.speechRecognizer.play();
        }
    }

    /**
     * Teardown runs through stop before HIDE_SPEECH_VIEW is posted on the default EventBus, so the
     * controller is paused before any subscriber hides the view.
     */
    void exitKeyboard() {
        Analytics.trackAction("v2_voice", "voice_exit_keyboard", "tap");
        stop();
        EventBus.getDefault().post(Action.HIDE_SPEECH_VIEW);
    }

    /**
     * Returns false so the touch is not consumed and the button's own press handling still runs.
     * Only ACTION_UP is tracked in analytics. ACTION_CANCEL just stops the repeat, and other
     * actions such as moves are ignored.
     */
    boolean onMicTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP) {
                this.handler.reset();
                Analytics.trackAction("v2_voice", "voice_delete_text", "tap");
            } else if (action == MotionEvent.ACTION_CANCEL) {
                this.handler.reset();
            }
        } else {
            // The first clear happens at once on the press, and the repeat takes over only after
            // the delay.
            stopRecognizer();
            clearInput();
            // keeps deleting while the button is held, starting after 200 ms
            this.handler.sendEmptyMessageDelayed(0, 200);
        }
        return false;
    }

    /**
     * setLang runs before updateMessage so the hint text uses the new language flags. The
     * controller is told last.
     */
    public void changeLanguage(Enums.Language newLanguage) {
        setLang(newLanguage);
        updateMessage();
        this.speechController.setLanguage(newLanguage);
    }

    /**
     * The three tab handlers stop listening before switching language, and each logs its own
     * analytics label.
     */
    void selectJapanese() {
        stopListening();
        changeLanguage(Enums.Language.JAPANESE);
        Analytics.trackAction("v2_voice", "voice_jp", "tap");
    }

    void selectKorean() {
        stopListening();
        changeLanguage(Enums.Language.KOREAN);
        Analytics.trackAction("v2_voice", "voice_kr", "tap");
    }

    void selectEnglish() {
        stopListening();
        changeLanguage(Enums.Language.ENGLISH);
        Analytics.trackAction("v2_voice", "voice_en", "tap");
    }

    /**
     * Japanese mode reports 12290 to the controller, and every other language reports the char
     * '.', which widens to the int 46. This matches the label that setLang puts on
     * punctuationText.
     */
    void onPunctuationClick() {
        stopRecognizer();
        stopListening();
        this.speechController.start();
        if (isJapanese) {
            this.speechController.notifyStateChanged(12290);
        } else {
            this.speechController.notifyStateChanged('.');
        }
        Analytics.trackAction("v2_voice", "voice_character", "tap");
    }

    public void reset() {
        stopListening();
        this.speechController.start();
    }

    /**
     * onSymbolClick, onNumbersClick and onCharacterClick follow the same order as this one (play,
     * stop listening, start, report a code) and differ only in the code sent: -2010, 63 or -2032.
     */
    void onSymbolClick() {
        stopRecognizer();
        stopListening();
        this.speechController.start();
        this.speechController.notifyStateChanged(-2010);
        Analytics.trackAction("v2_voice", "voice_character", "tap");
    }

    /**
     * The repeater is reset before the controller is paused, so a held delete cannot call
     * clearInput afterwards.
     */
    public void stop() {
        this.soundButton.clearAnimation();
        this.handler.reset();
        stopListening();
        this.speechController.endComposing();
        this.speechController.pause();
    }

    void onNumbersClick() {
        stopRecognizer();
        stopListening();
        this.speechController.start();
        this.speechController.notifyStateChanged(63);
        Analytics.trackAction("v2_voice", "voice_character", "tap");
    }

    void onCharacterClick() {
        stopRecognizer();
        stopListening();
        this.speechController.start();
        this.speechController.notifyStateChanged(-2032);
        Analytics.trackAction("v2_voice", "voice_character", "tap");
    }

    /**
     * Bound to the sound button, so a tap there toggles recognition.
     */
    void onRestartClick() {
        Analytics.trackAction("v2_voice", "voice_restart", "tap");
        this.speechController.toggleRecognition();
    }

    /**
     * Any language other than Korean or Japanese is shown on the English tab, but the controller
     * still receives the original value through setLanguage.
     */
    public void start(Enums.Language language, boolean aBoolean, int languageCode) {
        DebugLog.debug(TAG, "show speechPopup");
        if (language == Enums.Language.KOREAN || language == Enums.Language.JAPANESE) {
            this.setLang(language);
        } else {
            this.setLang(Enums.Language.ENGLISH);
        }
        // A stored language type of -1 hides the Japanese tab along with the bottom divider. Any
        // other value shows both.
        if (KeyboardManager.getStoredLanguageType(this.context) == -1) {
            this.bottomDivider.setVisibility(View.GONE);
            this.japaneseTab.setVisibility(View.GONE);
        } else {
            this.bottomDivider.setVisibility(View.VISIBLE);
            this.japaneseTab.setVisibility(View.VISIBLE);
        }
        int resId = InputMethodUtils.getIconResId(languageCode);
        this.symbolButton.setImageResource(resId);
        // Clears any 300 or 400 state left from an earlier session, so the following updateMessage
        // calls do not show an old tooltip.
        this.resetVolume();
        // Pending composition is ended, and the recognizer is initialized before toggleRecognition
        // starts listening.
        this.speechController.endComposing();
        this.speechController.setLanguage(language);
        this.speechController.stopRecognition();
        this.speechController.toggleRecognition();
    }

    @Override
    protected void initViewItems(ViewGroup viewGroup) {
        this.soundButton = viewGroup.findViewById(R.id.soundSearchButton);
        this.soundButton.setOnClickListener(v -> {
            onRestartClick();
        });
        this.hintText = viewGroup.findViewById(R.id.tv_character);
        this.hintText.setOnClickListener(v -> {
            onCharacterClick();
        });

        this.secondaryText = viewGroup.findViewById(R.id.tv_enter);
        this.secondaryText.setOnClickListener(v -> {
            onNumbersClick();
        });

        this.punctuationText = viewGroup.findViewById(R.id.tv_numbers);
        this.punctuationText.setOnClickListener(v -> {
            onPunctuationClick();
        });

        this.symbolButton = viewGroup.findViewById(R.id.iv_delete);
        this.symbolButton.setOnClickListener(v -> {
            onSymbolClick();
        });

        this.keyboardButton = viewGroup.findViewById(R.id.iv_symbol);
        this.keyboardButton.setOnClickListener(v -> {
            exitKeyboard();
        });

        this.micButton = viewGroup.findViewById(R.id.iv_delete_w);
        this.micButton.setOnTouchListener((v, event) -> onMicTouch(v, event));

        this.iconLeft = viewGroup.findViewById(R.id.iv_submit);

        this.iconRight = viewGroup.findViewById(R.id.iv_keyboard);

        this.indicator = viewGroup.findViewById(R.id.v_keyboard_divider);

        this.koreanTab = viewGroup.findViewById(R.id.tvKorean);
        this.koreanTab.setOnClickListener(v -> {
            selectKorean();
        });
        this.englishTab = viewGroup.findViewById(R.id.tvEnglish);
        this.englishTab.setOnClickListener(v -> onEnglishClick(v));

        this.japaneseTab = viewGroup.findViewById(R.id.tvJapanese);
        this.japaneseTab.setOnClickListener(v -> onJapaneseClick(v));

        this.container = viewGroup.findViewById(R.id.character_voice_reco_layout);

        this.topDivider = viewGroup.findViewById(R.id.character_voice_divider_top);
        this.bottomDivider = viewGroup.findViewById(R.id.character_voice_divider_bottom);
    }

    @Override
    public void onDelete() {
        clearInput();
    }

    /**
     * Same teardown as stop. Any pending delete repeat is cancelled, so it cannot fire after
     * the popup is gone.
     */
    @Override
    public void onDismiss() {
        DebugLog.debug(TAG, "onDismiss");
        this.soundButton.clearAnimation();
        this.handler.reset();
        stopListening();
        this.speechController.endComposing();
        this.speechController.pause();
    }

    @Override
    public void setTheme(Theme theme) {
        // Icons and option texts share colour pattern 63, and the dividers use pattern 67 at 30
        // percent alpha.
        this.keyboardButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));
        this.symbolButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));
        this.micButton.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern63(), PorterDuff.Mode.SRC_IN));

        this.hintText.setTextColor(theme.getColorPattern63());
        this.secondaryText.setTextColor(theme.getColorPattern63());
        this.punctuationText.setTextColor(theme.getColorPattern63());

        this.topDivider.setBackgroundColor(theme.getColorPattern67Alpha30());
        this.bottomDivider.setBackgroundColor(theme.getColorPattern67Alpha30());

        activeTextColor = theme.getColorPattern67();
        dimTextColor = theme.getColorPattern67Alpha40();
        // One stroke width of 1 dp is used for every outlined shape below.
        int dpToPxInt = GraphicUtil.dpToPxInt(1);

        // Each option background must be a RippleDrawable with a GradientDrawable layer of id
        // gradient. Any other background makes the cast or the following calls throw. The same
        // applies to the four shapes below.
        GradientDrawable menuShape = (GradientDrawable) ((RippleDrawable) this.hintText.getBackground()).findDrawableByLayerId(R.id.gradient);
        menuShape.setStroke(dpToPxInt, theme.getColorPattern63Alpha20());
        menuShape.setColor(theme.getColorPattern68());
        menuShape.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        GradientDrawable eiphShape = (GradientDrawable) ((RippleDrawable) this.secondaryText.getBackground()).findDrawableByLayerId(R.id.gradient);
        eiphShape.setStroke(dpToPxInt, theme.getColorPattern63Alpha20());
        eiphShape.setColor(theme.getColorPattern68());
        eiphShape.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        GradientDrawable punctiationShape = (GradientDrawable) ((RippleDrawable) this.punctuationText.getBackground()).findDrawableByLayerId(R.id.gradient);
        punctiationShape.setStroke(dpToPxInt, theme.getColorPattern63Alpha20());
        punctiationShape.setColor(theme.getColorPattern68());
        punctiationShape.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        GradientDrawable deleteShape = (GradientDrawable) ((RippleDrawable) this.symbolButton.getBackground()).findDrawableByLayerId(R.id.gradient);
        deleteShape.setStroke(dpToPxInt, theme.getColorPattern63Alpha20());
        deleteShape.setColor(theme.getColorPattern68());
        deleteShape.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        GradientDrawable deleteWordShape = (GradientDrawable) ((RippleDrawable) this.micButton.getBackground()).findDrawableByLayerId(R.id.gradient);
        deleteWordShape.setStroke(dpToPxInt, theme.getColorPattern63Alpha20());
        deleteWordShape.setColor(theme.getColorPattern68());
        deleteWordShape.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        // The container background must itself be a GradientDrawable. It gets the outline and
        // radius but no fill colour.
        GradientDrawable containerDrawable = (GradientDrawable) this.container.getBackground();
        containerDrawable.setStroke(dpToPxInt, theme.getColorPattern67Alpha30());
        containerDrawable.setCornerRadius(GraphicUtil.dpToPxInt(theme.getOptionsRadius()));

        // Re-applies the current language so the tabs pick up the colours just stored.
        // currentLanguage starts as KOREAN, so this runs even before any language was chosen.
        if (this.currentLanguage != null) {
            this.setLang(currentLanguage);
        }
    }

    @Override
    public void onStateChanged(int state, Object object) {
        DebugLog.debugObjects(TAG, "onState", state);
        switch (state) {
            case 1:
                this.state = 1;
                this.soundButton.restartIdle();
                break;
            case 2:
                this.state = 2;
                break;
            case 3:
                this.state = 3;
                float volume = (Float) object;
                this.soundButton.setIntensity(volume, 100);
                this.soundButton.finishRecognition();
                break;
            case 4:
                this.state = 4;
                // The recognized text is sent on to the controller before the button animation is
                // told to end.
                this.speechController.sendResult((String) object, false);
                this.soundButton.requestEnd();
                break;
            case 5:
                this.state = 200;
                this.soundButton.requestEnd();
                break;
            case 6:
                this.state = 300;
                this.soundButton.setEnabled(false);
                this.soundButton.stopRecognition();
                break;
            case 8:
                this.state = 400;
                this.errorCode = (String) object;
                this.soundButton.setEnabled(true);
                this.soundButton.stopRecognition();
                break;
            case 9:
                this.soundButton.setEnabled(true);
                this.soundButton.setResultPending();
                break;
            case 10:
                this.state = 200;
                this.soundButton.setEnabled(false);
                this.soundButton.startRecognition();
                break;
            case 11:
                this.state = 200;
                this.soundButton.startRecognition();
                break;
        }
        this.updateMessage();
    }

    /**
     * Handed to SpeechManager in initPresenter. It is not called here.
     */
    public interface ResultListener {
        void onStep(int event);
    }

    /**
     * Any language other than KOREAN or JAPANESE, including null, selects English. Exactly one tab
     * gets activeTextColor and the other two get dimTextColor.
     */
    private void setLang(Enums.Language language) {
        this.currentLanguage = language;
        if (language == Enums.Language.KOREAN) {
            this.isKorean = true;
            this.isJapanese = false;
            this.koreanTab.setTextColor(this.activeTextColor);
            this.englishTab.setTextColor(this.dimTextColor);
            this.japaneseTab.setTextColor(this.dimTextColor);
        } else if (language == Enums.Language.JAPANESE) {
            this.isKorean = false;
            this.isJapanese = true;
            this.koreanTab.setTextColor(this.dimTextColor);
            this.englishTab.setTextColor(this.dimTextColor);
            this.japaneseTab.setTextColor(this.activeTextColor);
        } else {
            this.isKorean = false;
            this.isJapanese = false;
            this.koreanTab.setTextColor(this.dimTextColor);
            this.englishTab.setTextColor(this.activeTextColor);
            this.japaneseTab.setTextColor(this.dimTextColor);
        }
        // The label matches the code that onPunctuationClick sends: the ideographic full stop in
        // Japanese mode and '.' otherwise.
        if (this.isJapanese) {
            this.punctuationText.setText("。");
        } else {
            this.punctuationText.setText(".");
        }
    }
}
