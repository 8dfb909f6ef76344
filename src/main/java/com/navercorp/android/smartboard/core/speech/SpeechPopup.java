/*
 * Shows a full-screen speech-input popup above the keyboard and relays between its widgets and a
 * NaverSpeechPresenter. The constructor inflates and binds the layout, applies the theme and
 * builds the presenter. show() sizes the layout, picks the language, reads the system animator
 * scale and starts recognition; onDismiss() undoes that sequence. The presenter reports progress
 * through onState(), which maps its codes onto the private state field, drives the IntensityView
 * and wave circle animations and refreshes the notice text from that state and the korean/japanese
 * flags. Each key button stops recognition, commits the composing text and then sends one key
 * through the presenter.
 */
package com.navercorp.android.smartboard.core.speech;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.os.Build;
import android.provider.Settings;
import androidx.appcompat.widget.AppCompatImageButton;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.bumptech.glide.Glide;
import com.bumptech.glide.signature.StringSignature;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.Enums;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.VibrationPlayer;
import com.navercorp.android.smartboard.core.interfaces.SpeechInputListener;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.models.theme.CustomTheme;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.navercorp.android.smartboard.utils.KeyboardUtil;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

/**
 * 키보드 음성 인식 UI 컨트롤 클래스
 */
public class SpeechPopup extends PopupWindow implements PopupWindow.OnDismissListener,
        SpeechInputListener.EditTouchListener, DeleteHandler.DeleteListener, SpeechContact.SpeechView {
    private static final String TAG = "SpeechPopup";

    /**
     * Owns recognition and text input; every button path, show() and onDismiss() go through it,
     * and it is created once in initPresenter.
     */
    private NaverSpeechPresenter speechPresenter;
    private Context context;
    /**
     * Current language flags; both false means English. Only updateLanguageSelection sets them,
     * and they choose labels, notice strings and the dot key's output.
     */
    private boolean korean, japanese;
    /**
     * Created once and passed to every finish, fail and cancel animation of the intensity view, so
     * onIntensityEnd runs when that animation completes.
     */
    private IntensityView.OnEndListener intensityEndListener;
    /**
     * Display state read by updateNoticeText: 1 to 4 copy the presenter's codes, 100 is the fresh
     * state from resetState, 200 waiting, 300 recognition failed, 400 error.
     */
    private int state;
    /**
     * Raw error text from presenter state 8, kept so updateNoticeText can show it while state is
     * 400.
     */
    private String errorCode;
    /**
     * Repeats deletes while the delete button is held; this popup is its DeleteListener.
     */
    private DeleteHandler deleteHandler;
    /**
     * True when the global animator duration scale is 0; end states then reset the intensity view
     * at once instead of waiting on an end animation that reports through intensityEndListener.
     */
    private boolean animatorDurationZero;
    /**
     * Filled by applyTheme and read by updateLanguageSelection, so a theme must be applied before
     * any language is selected.
     */
    private int selectedLangColor, unselectedLangColor;
    private VibrationPlayer vibrationPlayer;
    private final float overlayAlpha = 0.f;

    @BindView(R.id.layout_speech_menu)
    RelativeLayout layoutSpeechMenu;

    /**
     * Wave circle behind the mic button; applyTheme recolors its GradientDrawable background and
     * the wave methods animate its scale between 0 and 1.
     */
    @BindView(R.id.outter_view)
    View mOutterView;
    @BindView(R.id.intensity_view)
    IntensityView mIntensityView;
    @BindView(R.id.btn_space)
    TextView mSpace;
    @BindView(R.id.btn_quest)
    TextView mQuestion;
    @BindView(R.id.btn_dot)
    TextView mDot;
    @BindView(R.id.btn_enter)
    AppCompatImageButton mEnterBtn;
    @BindView(R.id.btn_delete)
    AppCompatImageButton mDeleteBtn;
    @BindView(R.id.back_view)
    ImageView mBackground;

    @BindView(R.id.back_overlay)
    View mOverlayView;

    @BindView(R.id.back_view_texture)
    ImageView textureBackGround;
    @BindView(R.id.text_notice)
    TextView mNotice;
    @BindView(R.id.top_seperator)
    View mTopSeperator;
    @BindView(R.id.btn_keyboard)
    AppCompatImageButton mCloseBtn;

    @BindView(R.id.lang_select_area)
    LinearLayout mSelectLangLayoutLine;
    @BindView(R.id.lang_select_bar)
    View mSelectLangSeparator; // 한국어, 영어 사이의 구분자
    @BindView(R.id.lang_select_bar2)
    View mSelectLangSeparator2; // 영어, 일본어 사이의 구분자
    @BindView(R.id.lang_select_korea)
    TextView mSelectLangKorea;
    @BindView(R.id.lang_select_jp)
    TextView mSelectLangJp;
    @BindView(R.id.lang_select_us)
    TextView mSelectLangEn;

    /**
     * Fills the whole window; the visible panel's height is set later by show() through setHeight.
     */
    public SpeechPopup(Context context, Theme theme, SpeechInputListener listener) {
        super(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        DebugLogger.debug(TAG, "create speechPopup");
        this.context = context;
        // Inflated without a parent so the PopupWindow owns the view; ButterKnife then fills every
        // @BindView field and wires the @OnClick/@OnTouch methods.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_speech, null, false);
        ButterKnife.bind(this, view);

        setContentView(view);
        // A fully transparent drawable, so only the layout's own backgrounds are visible.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(false);
        setOnDismissListener(this);

        // applyTheme casts the bound views' backgrounds, so it must run after ButterKnife.bind,
        // and before any language selection reads selectedLangColor.
        applyTheme(theme);

        // 폰트 설정
        Typeface typeface = FontCache.getNanumTypeface();
        mNotice.setTypeface(typeface);
        mQuestion.setTypeface(typeface);
        mDot.setTypeface(typeface);
        mSelectLangKorea.setTypeface(typeface);
        mSelectLangEn.setTypeface(typeface);

        vibrationPlayer = VibrationPlayer.getInstance(context.getApplicationContext());

        initPresenter(listener);
    }

    /**
     * This popup is handed to both DeleteHandler and the presenter, as the delete listener and as
     * the SpeechView that receives onState calls.
     */
    private void initPresenter(SpeechInputListener listener) {
        DebugLogger.debug(TAG, "init speechPopup");
        deleteHandler = new DeleteHandler(this);
        speechPresenter = new NaverSpeechPresenter(context, this, listener);

        intensityEndListener = new IntensityView.OnEndListener() {
            @Override
            public void onStateEnd() {
                onIntensityEnd();
            }
        };

        // Needs layoutSpeechMenu bound; sets the bottom margin from the keyboard's current bottom
        // padding.
        updateMenuMargin();
    }

    /**
     * Recolors every themed part of the popup; safe to call again when the theme changes because
     * each branch sets or clears the background layers it uses.
     */
    public void applyTheme(Theme theme) {
        Drawable drawable;
        GradientDrawable gradientDrawable;
        int strokePx = GraphicUtil.dpToPx(1);

        //팝업 구성요소 색 변경
        textureBackGround.setVisibility(View.GONE);
        // Current custom theme: the background is the user's blurred image from the app's files
        // directory, dimmed by a dark overlay.
        if (ThemeManager.isCurrentAndCustomThemeType(theme.getId())) {
            CustomTheme customTheme = (CustomTheme) ThemeManager.getInstance().getCurrentTheme(context.getApplicationContext());
            mBackground.setBackground(null);
            mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            File customDirFile = new File(context.getFilesDir(), "custom" + customTheme.getIdStringForPath());
            // The directory is created if missing; the image is then loaded only when both
            // directory and file exist.
            if (!customDirFile.exists()) {
                customDirFile.mkdir();
            }
            File blurredFile = new File(customDirFile, customTheme.getCustomBlurredImage());

            // Keying the Glide signature on lastModified makes a replaced file at the same path
            // bypass Glide's cache.
            if (customDirFile.exists() && blurredFile.exists()) {
                Glide.with(context)
                        .load(blurredFile)
                        .signature(new StringSignature(String.valueOf(blurredFile.lastModified())))
                        .into(mBackground);
            }
            // The overlay is black multiplied by a gray filter, giving a dark tint.
            drawable = new ColorDrawable(Color.BLACK);
            drawable.setColorFilter(Color.parseColor("#4A4A4A"), PorterDuff.Mode.MULTIPLY);
            mOverlayView.setVisibility(View.VISIBLE);
            mOverlayView.setBackground(drawable);

            // Overlay alpha is the inverse of the transparency percent: transparency 30 gives (100
            // - 30) / 100 = 0.7.
            mOverlayView.setAlpha(((float) (100 - customTheme.getTransparency())) / 100f);

        } else if (ThemeManager.isImageTheme(theme.getId())) {
            mBackground.setBackground(null);

            // Bottom-weighted image themes either show a texture layer over a transparent base or
            // a solid color behind the image.
            if (theme.isBottomWeightBGType()) {
                if (theme.isImageUseTextureImage()) {
                    textureBackGround.setVisibility(View.VISIBLE);
                    // Loads the theme's blurred image resource through Glide into the texture
                    // layer.
                    Glide.with(context)
                            .f()
                            .a(theme.getImageBlurBGImageId())
                            .d()
                            .a(textureBackGround);
                    mBackground.setBackgroundColor(Color.TRANSPARENT);
                } else {
                    mBackground.setBackgroundColor(theme.getImageBgColor());
                }

                // Landscape stretches the image with FIT_XY; portrait uses FIT_END so it stays
                // anchored to the bottom.
                if (Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    mBackground.setScaleType(ImageView.ScaleType.FIT_XY);
                } else {
                    mBackground.setScaleType(ImageView.ScaleType.FIT_END);
                }
            } else {
                mBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            // Every image theme loads its main background image into mBackground, after the scale
            // type is chosen above.
            Glide.with(context)
                    .f()
                    .a(theme.getImageBGImageId())
                    .d()
                    .a(mBackground);
            mOverlayView.setVisibility(View.GONE);
        } else {
            // Plain themes: image cleared, solid speech background color, no overlay.
            mOverlayView.setVisibility(View.GONE);
            mBackground.setImageDrawable(null);
            mBackground.setBackgroundColor(theme.getSpeechBackgroundColor());
        }

        mTopSeperator.setBackgroundColor(theme.getCommonTopLineColor());

        mNotice.setTextColor(theme.getSpeechVoiceTextColor());

        mCloseBtn.setColorFilter(new PorterDuffColorFilter(theme.getSpeechKeyIconColor(), PorterDuff.Mode.SRC_IN));
        mEnterBtn.setColorFilter(new PorterDuffColorFilter(theme.getSpeechKeyIconColor(), PorterDuff.Mode.SRC_IN));
        mDeleteBtn.setColorFilter(new PorterDuffColorFilter(theme.getSpeechKeyIconColor(), PorterDuff.Mode.SRC_IN));

        mSpace.setTextColor(theme.getSpeechNormalTextColor());
        mQuestion.setTextColor(theme.getSpeechNormalTextColor());
        mDot.setTextColor(theme.getSpeechNormalTextColor());

        mSelectLangSeparator.setBackgroundColor(theme.getSpeechChangeLangLineColor());
        mSelectLangSeparator2.setBackgroundColor(theme.getSpeechChangeLangLineColor());

        selectedLangColor = theme.getSpeechChangeLangSelectedColor();
        unselectedLangColor = theme.getSpeechChangeLangUnselectedColor();

        gradientDrawable = (GradientDrawable) mOutterView.getBackground();
        gradientDrawable.setColor(theme.getSpeechWaveCircleColor());

        // Before Lollipop the key backgrounds are plain GradientDrawables; from Lollipop on they
        // are RippleDrawables whose R.id.background layer carries the shape, so each cast must
        // match what the layout supplies for that API level.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            gradientDrawable = (GradientDrawable) mSpace.getBackground();
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            // Corner radius comes from the theme in dp and is converted to pixels, like the 1dp
            // stroke.
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawable = (GradientDrawable) mQuestion.getBackground();
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawable = (GradientDrawable) mDot.getBackground();
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawable = (GradientDrawable) mEnterBtn.getBackground();
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawable = (GradientDrawable) mDeleteBtn.getBackground();
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));
        } else {
            GradientDrawable gradientDrawableLayer;
            gradientDrawable = (GradientDrawable) ((RippleDrawable) mSpace.getBackground()).findDrawableByLayerId(R.id.background);
            gradientDrawable.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawableLayer = (GradientDrawable) ((RippleDrawable) mQuestion.getBackground()).findDrawableByLayerId(R.id.background);
            gradientDrawableLayer.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawableLayer.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawableLayer = (GradientDrawable) ((RippleDrawable) mDot.getBackground()).findDrawableByLayerId(R.id.background);
            gradientDrawableLayer.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawableLayer.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawableLayer = (GradientDrawable) ((RippleDrawable) mEnterBtn.getBackground()).findDrawableByLayerId(R.id.background);
            gradientDrawableLayer.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawableLayer.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));

            gradientDrawableLayer = (GradientDrawable) ((RippleDrawable) mDeleteBtn.getBackground()).findDrawableByLayerId(R.id.background);
            gradientDrawableLayer.setStroke(strokePx, theme.getSpeechOutlineColor());
            gradientDrawableLayer.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));
        }

        // The language selector's outline uses the same line color as its separators.
        gradientDrawable = (GradientDrawable) mSelectLangLayoutLine.getBackground();
        gradientDrawable.setStroke(strokePx, theme.getSpeechChangeLangLineColor());
        gradientDrawable.setCornerRadius(GraphicUtil.dpToPx(theme.getOptionsRadius()));
    }

    /**
     * Must be called on a constructed popup; it resets state before showing, then starts the
     * presenter.
     */
    public void show(View parent, int marginTop, Enums.Language lang, int height, boolean isExpanded, int enterType) {
        DebugLogger.debug(TAG, "show speechPopup");
        // Any language other than Korean or Japanese is shown as English selected, but the
        // presenter below still receives the original lang.
        if (lang == Enums.Language.KOREAN || lang == Enums.Language.JAPANESE) {
            updateLanguageSelection(lang);
        } else {
            updateLanguageSelection(Enums.Language.ENGLISH);
        }

        // A type of -1 hides the Japanese option and its separator.
        int japanKeyboardType = LanguageManager.getJapaneseKeyboardType(context);
        if (japanKeyboardType == -1) {
            mSelectLangSeparator2.setVisibility(View.GONE);
            mSelectLangJp.setVisibility(View.GONE);
        } else {
            mSelectLangSeparator2.setVisibility(View.VISIBLE);
            mSelectLangJp.setVisibility(View.VISIBLE);
        }

        mTopSeperator.setVisibility(isExpanded ? View.VISIBLE : View.GONE);
        // Height is set before updateLayoutForMode so the popup and the scaled keys are laid out
        // together.
        setHeight(height);
        updateLayoutForMode(isExpanded);

        int enterDrawable = KeyboardUtil.getEnterKeyDrawable(enterType);

        mEnterBtn.setImageResource(enterDrawable);

        // Read on each show so a changed system setting takes effect; if the setting is not found
        // the previous value, initially false, is kept.
        try {
            if (Settings.Global.getFloat(context.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE) == 0) {
                animatorDurationZero = true;
            } else {
                animatorDurationZero = false;
            }
        } catch (Settings.SettingNotFoundException e) {
        }
        // Resetting before showAtLocation makes the popup appear with state 100 and an empty
        // notice.
        resetState();
        showAtLocation(parent, Gravity.TOP, 0, marginTop);
        // Start sequence: register for editor touches, end any composing, set the language, start
        // the presenter, start recognizing; onDismiss reverses these steps.
        speechPresenter.setEditorTouchListener(this);
        speechPresenter.endComposing();
        speechPresenter.onChangeLang(lang);
        speechPresenter.onStart();
        speechPresenter.onStartRecognize();
    }

    /**
     * Scales the mic button and key heights by the keyboard height option and centers the mic
     * according to mode and orientation.
     */
    private void updateLayoutForMode(boolean isExpanded) {
        // Capped at 1 so keys only shrink: boardHeight 80 gives rate 0.8, boardHeight 120 gives 1.
        float rate = Math.min(1f, OptionsManager.boardHeight / 100f);

        //조절 해주어야 하는 요소들
        //1. 음성 인식 버튼 & 파동원
        //2. 스페이스, 물음, 마침, 엔터, 지우기, 키보드닫기 의 크기
        //3. 팝업의 높이

        //1. 음성인식 & 파동원
        ViewGroup.LayoutParams lp = mIntensityView.getLayoutParams();
        ((RelativeLayout.LayoutParams) lp).height = (int) (context.getResources().getDimension(R.dimen.speech_inner_circle_size) * rate);
        ((RelativeLayout.LayoutParams) lp).width = (int) (context.getResources().getDimension(R.dimen.speech_inner_circle_size) * rate);

        // Collapsed landscape has little height, so the mic is only centered horizontally and the
        // wave circle is hidden.
        if (!isExpanded && Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //가로보기에서는 수평 가운데 정렬만 하고 파동원은 숨긴다
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.CENTER_IN_PARENT);
            } else {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT, 0);
            }
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL);
            // removeRule needs API 17; older versions clear a rule by adding it with value 0.
            mOutterView.setVisibility(View.GONE);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                ((RelativeLayout.LayoutParams) lp).removeRule(RelativeLayout.CENTER_HORIZONTAL);
            } else {
                ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_HORIZONTAL, 0);
            }
            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
            // Otherwise the mic is centered in the parent and the wave circle is shown.
            mOutterView.setVisibility(View.VISIBLE);
        }

        //2. 키들 크기 변경
        int defaultSize = GraphicUtil.dpToPx(40);
        // With rate 0.8 the 40dp key height becomes 32dp in pixels, applied to all six keys.
        int height = (int) (defaultSize * rate);

        ((RelativeLayout.LayoutParams) mSpace.getLayoutParams()).height = height;
        ((RelativeLayout.LayoutParams) mQuestion.getLayoutParams()).height = height;
        ((RelativeLayout.LayoutParams) mDot.getLayoutParams()).height = height;
        ((RelativeLayout.LayoutParams) mEnterBtn.getLayoutParams()).height = height;
        ((RelativeLayout.LayoutParams) mCloseBtn.getLayoutParams()).height = height;
        ((RelativeLayout.LayoutParams) mDeleteBtn.getLayoutParams()).height = height;
    }

    /**
     * Sets the language flags, highlights the chosen label and adapts the dot key and notice font
     * to the language.
     */
    private void updateLanguageSelection(Enums.Language lang) {
        if (lang == Enums.Language.KOREAN) {
            korean = true;
            japanese = false;

            mSelectLangKorea.setTextColor(selectedLangColor);
            mSelectLangEn.setTextColor(unselectedLangColor);
            mSelectLangJp.setTextColor(unselectedLangColor);
        } else if (lang == Enums.Language.JAPANESE) {
            korean = false;
            japanese = true;

            mSelectLangKorea.setTextColor(unselectedLangColor);
            mSelectLangEn.setTextColor(unselectedLangColor);
            mSelectLangJp.setTextColor(selectedLangColor);
        } else {
            korean = false;
            japanese = false;

            mSelectLangKorea.setTextColor(unselectedLangColor);
            mSelectLangEn.setTextColor(selectedLangColor);
            mSelectLangJp.setTextColor(unselectedLangColor);
        }

        // Japanese switches the dot label to the ideographic full stop and the notice to the
        // Roboto font; other languages use "." and the Nanum font.
        if (japanese) {
            mDot.setText("。");
            mNotice.setTypeface(FontCache.getRobotoTypeface());
        } else {
            mDot.setText(".");
            mNotice.setTypeface(FontCache.getNanumTypeface());
        }
    }

    /**
     * Order matters: flags first so updateNoticeText picks strings for the new language, then the
     * presenter switches recognition language.
     */
    public void setLanguage(Enums.Language lang) {
        updateLanguageSelection(lang);
        updateNoticeText();
        speechPresenter.onChangeLang(lang);
    }

    public void hide() {
        // Animation style 0 makes the dismiss happen without a window animation; dismiss still
        // triggers onDismiss.
        setAnimationStyle(0);
        dismiss();
    }

    /**
     * Runs at the start of each key tap; does nothing if no player was obtained in the
     * constructor.
     */
    private void stopVibration() {
        if (vibrationPlayer != null) {
            vibrationPlayer.vibrate();
        }
    }

    /**
     * Same preamble as the key buttons, without sending a key.
     */
    public void stopSpeech() {
        stopVibration();
        stopRecognizing();
        speechPresenter.stopComposing();
    }

    // ButterKnife callback methods
    @OnClick(R.id.btn_keyboard)
    void OnCloseClick() {
        // Logs the tap, posts HIDE_SPEECH_VIEW on the default EventBus, and dismisses, which runs
        // the onDismiss cleanup.
        AceClientHelper.sendLogWithAction("v2_voice", "voice_exit_keyboard", "tap");
        EventBus.getDefault().d(Action.HIDE_SPEECH_VIEW);
        dismiss();
    }

    @OnClick(R.id.btn_space)
    void onSpaceClick() {
        // Recognition stops and composing text is committed before the key is sent, so the key
        // lands after the committed text.
        stopVibration();
        stopRecognizing();
        speechPresenter.stopComposing();
        speechPresenter.sendKey(-2032);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_character", "tap");
    }

    @OnClick(R.id.btn_enter)
    void onEnterlick() {
        stopVibration();
        stopRecognizing();
        speechPresenter.stopComposing();
        speechPresenter.sendKey(-2010);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_character", "tap");
    }

    @OnClick(R.id.btn_quest)
    void onQuestClick() {
        stopVibration();
        stopRecognizing();
        speechPresenter.stopComposing();
        speechPresenter.sendKey(63);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_character", "tap");
    }

    @OnClick(R.id.btn_dot)
    void onDotClick() {
        stopVibration();
        stopRecognizing();
        speechPresenter.stopComposing();
        // Mirrors the label set in updateLanguageSelection: Japanese sends the ideographic full
        // stop, other languages the ASCII period.
        if (japanese) {
            speechPresenter.sendKey(12290);
        } else {
            speechPresenter.sendKey(46);
        }
        AceClientHelper.sendLogWithAction("v2_voice", "voice_character", "tap");
    }

    @OnClick(R.id.lang_select_korea)
    void onChangeLanguageKorClick() {
        // Each language tap stops the current recognition before switching, so text recognized
        // under the old language is not mixed in.
        stopRecognizing();
        setLanguage(Enums.Language.KOREAN);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_kr", "tap");
    }

    @OnClick(R.id.lang_select_us)
    void onChangeLanguageUsClick() {
        stopRecognizing();
        setLanguage(Enums.Language.ENGLISH);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_en", "tap");
    }

    @OnClick(R.id.lang_select_jp)
    void onChangeLanguageJpClick() {
        stopRecognizing();
        setLanguage(Enums.Language.JAPANESE);
        AceClientHelper.sendLogWithAction("v2_voice", "voice_jp", "tap");
    }

    @OnClick(R.id.intensity_view)
    void onVoiceClick() {
        AceClientHelper.sendLogWithAction("v2_voice", "voice_restart", "tap");
        // Tapping the mic view starts a new recognition through the presenter.
        speechPresenter.onStartRecognize();
    }

    @OnTouch(R.id.btn_delete)
    boolean OnDeleteClick(View v, MotionEvent event) {
        // ACTION_DOWN deletes once at once and schedules the first repeat 200 ms later; ACTION_UP
        // and ACTION_CANCEL both stop the repeats, but only UP is logged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                stopVibration();
                sendDeleteKey();
                deleteHandler.sendEmptyMessageDelayed(0, 200);
                break;
            case MotionEvent.ACTION_UP:
                deleteHandler.reset();
                AceClientHelper.sendLogWithAction("v2_voice", "voice_delete_text", "tap");
                break;
            case MotionEvent.ACTION_CANCEL:
                deleteHandler.reset();
                break;
        }

        // Returning false leaves the event unconsumed so the button's own touch handling still
        // runs.
        return false;
    }

    @Override
    public void onState(int state, Object arg) {
        // Presenter state codes: 1 waiting, 2 preparing, 3 listening with an amplitude, 4 a
        // partial result, 5 finished, 6 failed, 8 error, 9 a reset request, 10 forced stop, 11
        // quiet end.
        switch (state) {
            // 대기 상태
            case 1:
                this.state = 1;
                updateNoticeText();
                break;
            // 인식준비
            case 2:
                this.state = 2;
                // Starts the recognition animation and plays one grow-then-shrink pulse of the
                // wave circle.
                mIntensityView.startRecognition(0);
                updateNoticeText();
                animateWaveCircle();
                break;
            // 음성 인식 중
            case 3:
                this.state = 3;
                updateNoticeText();
                // For state 3 the arg is the float amplitude, shown on both the intensity view and
                // the wave circle on a 0 to 100 scale.
                float amplitude = (float) arg;
                int scale = 100;
                mIntensityView.updateLevel(amplitude, scale);

                setIntensityScale((int) amplitude, scale);
                break;

            case 4:
                this.state = 4;
                updateNoticeText();
                // For state 4 the arg is the recognized text, passed back to the presenter.
                speechPresenter.sendResult((String) arg, false);
                break;
            // 음성 인식 끝
            case 5:
                // End states disable the view while its end animation plays; intensityEndListener
                // or resetIntensityView re-enables it.
                this.state = 200;
                if (animatorDurationZero) {
                    resetIntensityView();
                } else {
                    mIntensityView.setEnabled(false);
                    mIntensityView.finishSearch(intensityEndListener);
                }
                break;
            // 인식 실패
            case 6:
                this.state = 300;
                if (animatorDurationZero) {
                    resetIntensityView();
                } else {
                    mIntensityView.setEnabled(false);
                    mIntensityView.failRecognition(intensityEndListener);
                }
                break;
            // 에러 상태 - 오류시 에러 코드 표시
            case 8:
                this.state = 400;
                // Stored before the animation so the notice can show the code when the view
                // resets.
                errorCode = (String) arg;
                if (animatorDurationZero) {
                    resetIntensityView();
                } else {
                    mIntensityView.setEnabled(false);
                    mIntensityView.failRecognition(intensityEndListener);
                }
                break;

            case 9:
                // The state field is left unchanged; the intensity view is reset only when it is
                // not already active.
                restartIfIdle();

                // 내부 원형 아니메이션을 리셋시킨다.
                resetOutterView(true);
                break;
            // 강제 종료
            case 10:
                this.state = 200;
                if (animatorDurationZero) {
                    resetIntensityView();
                } else {
                    mIntensityView.setEnabled(false);
                    mIntensityView.cancelRecognition(intensityEndListener);
                }
                break;

            // Only the state changes; the view and notice are left as they are.
            case 11:
                this.state = 200;
                break;
            default:
                break;
        }
    }

    /**
     * Tapping the text being edited ends recognition so input does not keep arriving while the
     * user edits.
     */
    @Override
    public void onEditorTouch() {
        // 편집 영역 터치시 음성인식을 멈춘다.
        stopRecognizing();
        // 조합하던 글자를 모두 Commit 한다.
        speechPresenter.stopComposing();
    }

    /**
     * Runs for every dismiss, including hide() and the close button, so all cleanup sits here.
     */
    @Override
    public void onDismiss() {
        DebugLogger.debug(TAG, "onDismiss");
        // Animation을 중지시킨다.
        mIntensityView.clearAnimation();
        // Clears pending delete repeats so none fire after the popup is gone.
        deleteHandler.reset();
        stopRecognizing();
        speechPresenter.endComposing();
        speechPresenter.removeEditorTouchListener(this);
        speechPresenter.onStop();
    }

    private void stopRecognizing() {
        speechPresenter.onStopRecognize();
    }

    private void sendDeleteKey() {
        stopRecognizing();
        speechPresenter.stopComposing();
        speechPresenter.sendKey(-2005);
    }

    private boolean isIntensityReady() {
        return mIntensityView.isActive();
    }

    /**
     * Called for presenter state 9.
     */
    private void restartIfIdle() {
        if (!isIntensityReady()) {
            resetIntensityView();
        }
    }

    /**
     * Checks the presenter's current state, not this.state; only states 8 and 9 reset the view,
     * otherwise it stays disabled until a later reset such as show's resetState.
     */
    private void onIntensityEnd() {
        switch (speechPresenter.getState()) {
            case 8:
                resetIntensityView();
                break;
            case 9:
                resetIntensityView();
                break;
            default:
                break;
        }
    }

    /**
     * State 100 makes updateNoticeText leave the notice empty.
     */
    private void resetState() {
        state = 100;
        resetIntensityView();
    }

    /**
     * The notice is refreshed first, then the view is reset and re-enabled so it accepts taps
     * again.
     */
    private void resetIntensityView() {
        updateNoticeText();
        mIntensityView.reset();
        mIntensityView.setEnabled(true);
    }

    /**
     * Called by DeleteHandler for each repeat while the delete button is held.
     */
    @Override
    public void onDelete() {
        sendDeleteKey();
    }

    /**
     * Grows the circle from 0 to full size in 300 ms, then the delayed runnable shrinks it back
     * over 800 ms.
     */
    private void animateWaveCircle() {
        mOutterView.setScaleX(0.f);
        mOutterView.setScaleY(0.f);
        // 스케일을 키웠다가 작아지게 하여 주변 파동 원형 아니메이션 효과를 낸다.
        mOutterView.animate()
                .scaleX(1)
                .scaleY(1)
                .setDuration(300)
                .start();
        // The 300 ms delay matches the grow duration, so the shrink starts as the grow ends.
        mOutterView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mOutterView.animate()
                        .scaleX(0)
                        .scaleY(0)
                        .setDuration(800)
                        .start();
            }
        }, 300);
    }

    /**
     * 내부 원형 아니메이션 통제
     */
    private void resetOutterView(boolean animate) {
        // Animate true shrinks with the default duration; false snaps the circle to zero at once.
        if (animate) {
            mOutterView.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .start();
        } else {
            mOutterView.setScaleX(0.f);
            mOutterView.setScaleY(0.f);
        }
    }

    /**
     * Maps the amplitude to a circle scale: amplitude 45 with scale 100 gives 45 / 100 = 0.45.
     */
    private void setIntensityScale(int amplitude, int scale) {
        float rate = 1f / (float) scale;
        float intensityScale = 0f + rate * amplitude;
        // 확대일때만 Animation을 한다.
        if (intensityScale >= mOutterView.getScaleX()) {
            // The running shrink is cancelled so the new scale is not overwritten, then a fresh
            // 800 ms shrink starts.
            mOutterView.animate().cancel();
            mOutterView.setScaleX(intensityScale);
            mOutterView.setScaleY(intensityScale);

            // 스케일을 키웠다가 작아지게 하여 주변 파동 원형 아니메이션 효과를 낸다.
            mOutterView.animate()
                    .scaleX(0)
                    .scaleY(0)
                    .setDuration(800)
                    .start();
        }
    }

    /**
     * Rebuilds the space key label and notice text from the language flags and the state field.
     */
    private void updateNoticeText() {
        String notice = "";

        //space 키 텍스트도 언어에 맞게 매번 변경
        if (korean) {
            mSpace.setText(R.string.key_label_space_korean);
        } else if (japanese) {
            mSpace.setText(R.string.key_label_space_japanese);
        } else {
            mSpace.setText(R.string.key_label_space_english);
        }

        // 100: 초기 상태, 200: 인식 기다리는 상태, 300: 인식 실패, 400: 오류
        switch (state) {
            // 100 is the fresh state and leaves the notice empty.
            case 100:
                break;
            case 1:
                //대기
                notice = context.getString(korean ? R.string.speech_wait : japanese ? R.string.speech_wait_jp : R.string.speech_wait_en);
                break;
            case 2:
                //인식 준비
                notice = context.getString(korean ? R.string.speech_ready : japanese ? R.string.speech_ready_jp : R.string.speech_ready_en);
                break;
            case 3:
                //음성 인식
                notice = context.getString(korean ? R.string.speech_listening : japanese ? R.string.speech_listening_jp : R.string.speech_listening_en);
                break;

            case 4:
                //인식 결과 처리
                notice = context.getString(korean ? R.string.speech_listening : japanese ? R.string.speech_listening_jp : R.string.speech_listening_en);
                break;

            case 200:
                //인식 기다리는 상태
                notice = context.getString(korean ? R.string.speech_idle : japanese ? R.string.speech_idle_jp : R.string.speech_idle_en);
                break;

            // Error notice: numeric codes 10 and 12 show a no-connection message; any other value
            // shows the generic error with the raw code appended.
            case 400:
                //오류 발생
                int errorMessageId = korean ? R.string.speech_error : japanese ? R.string.speech_error_jp : R.string.speech_error_en;
                int errorCode = 0;
                int code = korean ? R.string.speech_error_code : japanese ? R.string.speech_error_code_jp : R.string.speech_error_code_en;
                String errorDetail;

                try {
                    // A non-numeric code leaves the local errorCode at 0, so the generic message
                    // with the raw text is used; "12" gives the no-connection text.
                    errorCode = Integer.valueOf(this.errorCode);
                } catch (NumberFormatException e) {
                    errorDetail = context.getString(errorMessageId) + "(" + context.getString(code) + this.errorCode + ")";
                }

                //오류 코드 10, 12는 인터넷 연결 에러로 처리한다.
                if (errorCode == 10 || errorCode == 12) {
                    errorDetail = context.getString(korean ? R.string.error_no_connection_detail_message_ko :
                            japanese ? R.string.error_no_connection_detail_message_jp : R.string.error_no_connection_detail_message_en);
                } else {
                    errorDetail = context.getString(korean ? R.string.speech_error : japanese ? R.string.speech_error_jp : R.string.speech_error_en)
                            + "(" + context.getString(korean ? R.string.speech_error_code : japanese ? R.string.speech_error_code_jp : R.string.speech_error_code_en)
                            + this.errorCode + ")";
                }

                notice = errorDetail;
                break;

            case 300:
                //인식 실패
                notice = context.getString(korean ? R.string.speech_recognize_fail : japanese ? R.string.speech_recognize_fail_jp : R.string.speech_recognize_fail_en);
                break;
        }

        mNotice.setText(notice);
    }

    /**
     * Bottom margin keeps the menu row clear of the keyboard's bottom padding; public so it can be
     * reapplied when that padding changes.
     */
    public void updateMenuMargin() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layoutSpeechMenu.getLayoutParams();
        layoutParams.setMargins(0, 0, 0, OptionsManager.getBottomPadding());
        layoutSpeechMenu.setLayoutParams(layoutParams);
    }
}
