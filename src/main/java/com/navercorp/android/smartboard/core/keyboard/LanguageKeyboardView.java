/*
 * Hosts a keyboard layout view inside the key input frame and decides which keyboard definition it
 * shows. keyboardTypes holds the English-side type at index 0 and the language type at index 1,
 * and cycleKeyboardTypes holds the types that cycleCharacterKeyboard and setKeyboardByIndex rotate
 * through. Keyboard switches go through setCurrentKeyboard, which records history in
 * previousLanguageType and lastCharacterKeyboardType, fetches or creates the definition, sets its
 * language-key label and icons, and saves the last language to preferences. reloadKeyboard
 * replaces the layout view itself, and setCurrentKeyboard calls it when no view exists yet.
 * updateKeyboardTypes has to run before setCurrentKeyboard, which may read
 * cycleKeyboardTypes.get(0).
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bumptech.glide.g_2;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Enums.Language;
import com.navercorp.android.smartboard.common.Enums.ShiftState;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.core.AppSettings;
import com.navercorp.android.smartboard.core.listener.InputCallback;
import com.navercorp.android.smartboard.core.listener.KeyboardFeatureListener;
import com.navercorp.android.smartboard.models.theme.ImageTheme;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.DimensionUtils;
import com.navercorp.android.smartboard.utils.Logger;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.ArrayList;
import java.util.List;

public class LanguageKeyboardView extends BaseFeatureView {
    private static final String TAG = "LanguageKeyboardView";
    /**
     * Slot 0 holds the English-side type (101, or 5, 6 or 7 in a special mode) and slot 1 the
     * language type; toggleLanguage alternates between them.
     */
    private List<Integer> keyboardTypes = new ArrayList<>();
    /**
     * Rebuilt by updateKeyboardTypes as [20, 30, 40], [41, 42] or [43, 44], depending on mode and
     * layout.
     */
    private List<Integer> cycleKeyboardTypes = new ArrayList<>();
    /**
     * -1 until the first setCurrentKeyboard; passing -1 there keeps this value.
     */
    private int currentKeyboardType = -1;
    /**
     * Switchable type shown before the current one; it decides the language key icons and the
     * speech language.
     */
    private int previousLanguageType = -1;
    /**
     * Type that restoreCharacterKeyboard returns to; -1 means the first cycle type is used.
     */
    private int lastCharacterKeyboardType = -1;
    /**
     * Holds a type between rememberCurrentKeyboard and restoreRememberedKeyboard; -1 when nothing
     * is held.
     */
    private int pendingKeyboardType = -1;
    /**
     * Replaced, not reused, by each reloadKeyboard; null until the first one.
     */
    private KeyboardLayoutView keyboardLayoutView = null;
    private InputCallback inputCallback;
    private KeyboardFeatureListener typingListener;
    private boolean languageSwitchEnabled;
    private int width;
    private int height;
    private boolean enableSpecialKeys;
    /**
     * Pixel height read from resources and passed to every keyboard this view creates.
     */
    private int upperNumberAreaHeight;
    private boolean previewEnabled;
    /**
     * Both views are assigned by LanguageKeyboardView_ViewBinding.
     */
    @BindView(R.id.background_imageView)
    ImageView backgroundImageView;
    @BindView(R.id.key_inputs)
    FrameLayout keyInputLayout;

    /**
     * setTheme runs before any layout view exists, so it only updates the background;
     * loadLastLanguageKeyboard then builds the first layout view through the reloadKeyboard call
     * inside setCurrentKeyboard.
     */
    public LanguageKeyboardView(Context context, Theme theme, int width, int height, boolean languageSwitchEnabled, boolean enableSpecialKeys, boolean previewEnabled) {
        super(context, R.layout.layout_key_input, theme);

        setOrientation(LinearLayout.VERTICAL);
        this.context = context;

        this.languageSwitchEnabled = languageSwitchEnabled;
        this.enableSpecialKeys = enableSpecialKeys;
        this.upperNumberAreaHeight = (int) context.getResources().getDimension(R.dimen.upper_number_keyboard_area_height);
        this.previewEnabled = previewEnabled;

        setGravity(Gravity.CENTER_VERTICAL);

        setTheme(theme);

        loadLastLanguageKeyboard();
    }

    /**
     * Requires a layout view; the flag is also kept so the next reloadKeyboard builds its view
     * with the same setting.
     */
    public void setSpecialKeysEnabled(final boolean enabled) {
        this.enableSpecialKeys = enabled;
        keyboardLayoutView.setSpecialKeysEnabled(enabled);
    }

    /**
     * Both values are only stored; they affect keyboards that setCurrentKeyboard creates
     * afterwards.
     */
    public void setHeightAndLanguageSwitch(int height, boolean languageSwitchEnabled) {
        this.languageSwitchEnabled = languageSwitchEnabled;
        setHeight(height);
    }

    public ShiftState reloadKeyboard(final int keyboardType, final int lastCharType) {
        Logger.debug(TAG, "reloadKeyboard");

        // Captured before the old view is removed, so the caller can carry the shift state over;
        // Unknown when there was no view.
        ShiftState shiftState = getShiftState();

        KeyboardTypes.clearCache();

        if (keyboardLayoutView != null) {
            // The outgoing view is reset and detached before its replacement is added.
            keyboardLayoutView.resetInput();
            keyInputLayout.removeView(keyboardLayoutView);
        }

        keyboardLayoutView = new KeyboardLayoutView(context, themeItem, enableSpecialKeys);
        updateBackgroundImage(themeItem);
        keyInputLayout.addView(keyboardLayoutView);

        int languageType = keyboardType;
        int englishType = lastCharType;
        // -1 arguments fall back to the type named by AppSettings.languageName and to slot 0 (101
        // when the list is empty); for example, with slot 0 at 5, reloadKeyboard(-1, -1) keeps 5
        // in the English slot.
        int resolvedLanguageType = languageType != -1 ? languageType : KeyboardTypes.getKeyboardTypeByName(getContext(), AppSettings.languageName);
        int resolvedEnglishType = englishType != -1 ? englishType : getEnglishKeyboardType();
        updateKeyboardTypes(resolvedLanguageType, resolvedEnglishType);
        // currentKeyboardType is not changed here, so this tests the keyboard shown before the
        // reload; shift is forced off when the language slot gets 103 or a symbol type.
        if (KeyboardTypes.isKoreanKeyboard(currentKeyboardType)) {
            if (resolvedLanguageType == 103 || KeyboardTypes.isSymbolType(resolvedLanguageType)) {
                shiftState = ShiftState.Off;
            }
        }

        // If setInputListeners has not run yet, it wires the listeners onto this view later.
        if (inputCallback != null && keyboardLayoutView != null) {
            keyboardLayoutView.setInputListeners(inputCallback, typingListener);
        }

        Logger.debug(TAG, "reloadKeyboard - end");
        return shiftState;
    }

    private int getEnglishKeyboardType() {
        // Falls back to 101 while the list is empty.
        return keyboardTypes.size() > 0 ? keyboardTypes.get(0) : 101;
    }

    // 언어 타입이 없으면 설정된 언어 또는 기본값으로 키보드 타입 목록을 채운다
    private int resolveKeyboardType(int languageType, int englishType) {
        if (englishType == -1) englishType = getEnglishKeyboardType();

        if (languageType == -1) {
            if (AppSettings.languageKeyboardEnabled) {
                String languageName = AppSettings.languageName;
                int resolvedType = KeyboardTypes.getKeyboardTypeByName(getContext(), languageName);
                updateKeyboardTypes(resolvedType, englishType);
                return resolvedType;
            }
            // With the language keyboard disabled, the slots become [englishType, 102] while 101
            // is returned.
            updateKeyboardTypes(102, englishType);
            return 101;
        }

        updateKeyboardTypes(languageType, englishType);
        return languageType;
    }

    private void setEnglishKeyboardType(int keyboardType) {
        // With -1, the slot keeps its value, or becomes 101 when the list is empty.
        if (keyboardType == -1) keyboardType = getEnglishKeyboardType();

        if (keyboardTypes.size() > 0) {
            // 키보드 타입 세팅
            if (keyboardTypes.get(0) != keyboardType) {
                keyboardTypes.set(0, keyboardType);
            }
        } else {
            keyboardTypes.add(0, keyboardType);
        }
    }

    private void updateKeyboardTypes(final int languageType, final int englishType) {
        // 영어 타입은 첫번째 index에 설정
        if (keyboardTypes.size() > 0) {
            keyboardTypes.set(0, englishType);
        } else {
            keyboardTypes.add(0, englishType);
        }

        // 마지막 타입(한글타입)은 두번째 index에 위치
        if (keyboardTypes.size() > 1) {
            keyboardTypes.set(1, languageType);
        } else {
            keyboardTypes.add(1, languageType);
        }

        //카테고리 세팅
        cycleKeyboardTypes.clear();
        // && binds tighter than ||: mode 1 always gets [20, 30, 40], and mode 0 gets it only for a
        // symbol-type language.
        if (KeyboardTypes.isSymbolType(languageType) && AppSettings.keyboardMode == 0 || (AppSettings.keyboardMode == 1)) {
            cycleKeyboardTypes.add(0, 20);
            cycleKeyboardTypes.add(1, 30);
            cycleKeyboardTypes.add(2, 40);
        } else {
            // Resources.getSystem() gives the system configuration, not this view's, to tell
            // tablet portrait apart.
            if (AppSettings.isTabletMode && Resources.getSystem().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE) {
                cycleKeyboardTypes.add(0, 41);
                cycleKeyboardTypes.add(1, 42);
            } else {
                cycleKeyboardTypes.add(0, 43);
                cycleKeyboardTypes.add(1, 44);
            }
        }
    }

    private void setCurrentKeyboard(int keyboardType) {
        // History is taken from the outgoing type before currentKeyboardType changes; an outgoing
        // switchable type that is in neither slot records the incoming type instead.
        if (KeyboardTypes.isSwitchableKeyboard(currentKeyboardType)) {
            if (keyboardTypes.indexOf(currentKeyboardType) < 0) {
                previousLanguageType = keyboardType;
            } else {
                previousLanguageType = currentKeyboardType;
            }
        } else if (KeyboardTypes.isEnglishKeyboard(currentKeyboardType)) {
            lastCharacterKeyboardType = currentKeyboardType;
        }

        // Any non-English target resets the return point to the first cycle type.
        if (!KeyboardTypes.isEnglishKeyboard(keyboardType)) lastCharacterKeyboardType = cycleKeyboardTypes.get(0);

        // -1 re-applies the current type, which reloadKeyboardView relies on.
        if (keyboardType != -1) currentKeyboardType = keyboardType;

        // 1. keyboard 생성
        KeyboardDefinition keyboard = KeyboardTypes.getCachedKeyboard(currentKeyboardType);
        // On a cache miss, the definition is built from the current width, height, number area
        // height and flags.
        if (keyboard == null) {
            keyboard = KeyboardTypes.createKeyboard(context, currentKeyboardType, DimensionUtils.dpToPx(2), DimensionUtils.dpToPx(2), width, height, upperNumberAreaHeight, previewEnabled, languageSwitchEnabled);
        }

        // Keys -2007 and -2008 carry the language-switch label and icons, and the variant depends
        // on whether the last switchable type was Korean.
        if (KeyboardTypes.isEnglishKeyboard(currentKeyboardType)) {
            // 언어 타입 변경
            if (KeyboardTypes.isKoreanKeyboard(previousLanguageType)) {
                keyboard.setKeyLabel(-2007, context.getString(R.string.label_language_korean));
                keyboard.setKeyIcon(-2008, R.drawable.ic_v2_key_global_en);
            } else {
                keyboard.setKeyIcon(-2007, R.drawable.ic_v2_key_a_b_c);
                keyboard.setKeyIcon(-2008, R.drawable.ic_v2_key_global_ko);
            }
        } else if (KeyboardTypes.isLanguageKeyboard(currentKeyboardType)) {
            if (KeyboardTypes.isKoreanKeyboard(previousLanguageType))
                keyboard.setKeyIcon(-2007, R.drawable.ic_v2_key_global_ko);
            else
                keyboard.setKeyIcon(-2007, R.drawable.ic_v2_key_global_en);
        }

        // An existing view receives Unknown unchanged; callers that need a particular state set it
        // afterwards, as setCharacterKeyboardType and reloadKeyboardView do.
        ShiftState shiftState = ShiftState.Unknown;

        //Shift부터 결정한다
        if (keyboardLayoutView == null) {
            // First use only: this creates the layout view, sets the language slot from
            // AppSettings.languageName, and supplies the shift state.
            shiftState = reloadKeyboard(-1, -1);
        }

        // 2. 키보드 실제 세팅
        keyboardLayoutView.setKeyboard(keyboard);
        keyboardLayoutView.setShiftState(shiftState);

        // Persists only for switchable types; see saveLastLanguage.
        saveLastLanguage();

        //키보드 리프레시
        this.invalidate();
        Logger.debug(TAG, "setCurrentKeyboard");
    }

    /**
     * Stored so that every view later created by reloadKeyboard gets the listeners too.
     */
    public void setInputListeners(final InputCallback inputCallback, final KeyboardFeatureListener typingListener) {
        this.inputCallback = inputCallback;
        this.typingListener = typingListener;
        if (keyboardLayoutView != null) {
            keyboardLayoutView.setInputListeners(this.inputCallback, this.typingListener);
        }
    }

    public int getCurrentKeyboardType() {
        return currentKeyboardType;
    }

    public String getLanguageKeyboardType() {
        // Requires a layout view.
        KeyboardDefinition keyboard = keyboardLayoutView.getKeyboard();
        return keyboard.getName();
    }

    public void setCharacterKeyboardType(final String languageType) {
        int keyboardType = KeyboardTypes.getKeyboardTypeByName(getContext(), languageType);

        // The English slot is reset to 101 while the language slot takes the named type.
        int lastCharKeyboardType = 101;

        ShiftState shiftState = reloadKeyboard(keyboardType, lastCharKeyboardType);

        // setCurrentKeyboard leaves the existing view at Unknown, so the state captured by
        // reloadKeyboard is applied after it.
        setCurrentKeyboard(keyboardType);

        if (keyboardLayoutView != null) {
            keyboardLayoutView.setShiftState(shiftState);
        }
    }

    public void toggleLanguage() {
        keyboardLayoutView.resetInput();
        // A type outside both slots gets a start index so that the step lands on slot 1 for Korean
        // types and on slot 0 otherwise; with [101, 102] and 101 current, (0 + 1) % 2 = 1 shows
        // 102.
        int currentIndex = keyboardTypes.indexOf(currentKeyboardType);
        if (currentIndex < 0) {
            if (KeyboardTypes.isKoreanKeyboard(currentKeyboardType)) {
                currentIndex = 0;
            } else {
                currentIndex = 1;
            }
        }
        currentIndex = (currentIndex + 1) % keyboardTypes.size();
        setCurrentKeyboard(keyboardTypes.get(currentIndex));
    }

    /**
     * 키보드 타입을 Language에 맞춰 변경한다.
     */
    public void setLanguage(final Language language) {
        // Slots are refilled from AppSettings before slot 1 is picked for Korean or slot 0
        // otherwise.
        resolveKeyboardType(-1, -1);
        setCurrentKeyboard(language == Language.KOREAN ? keyboardTypes.get(1) : keyboardTypes.get(0));
    }

    /**
     * 음성인식 함수 파라미터를 위한 키보드 타입을 계산한다.
     */
    public String getKeyboardLangForSpeech() {
        String langForSpeech = "en"; //default for english

        // On a non-switchable keyboard, the previously shown switchable type decides.
        if (KeyboardTypes.isSwitchableKeyboard(currentKeyboardType)) {
            if (KeyboardTypes.isKoreanKeyboard(currentKeyboardType))
                langForSpeech = "ko";
        } else {
            if (KeyboardTypes.isKoreanKeyboard(previousLanguageType))
                langForSpeech = "ko";
        }

        return langForSpeech;
    }

    public void resetLanguage() {
        resetEnglishKeyboard();
    }

    public void restoreCharacterKeyboard() {

        final int keyBoardType = KeyboardTypes.getKeyboardTypeByName(getContext(), AppSettings.languageName);
        // Uses the same mode test as updateKeyboardTypes: keyboard 10 in that case, otherwise the
        // last character type or the first cycle entry.
        if (KeyboardTypes.isSymbolType(keyBoardType) && AppSettings.keyboardMode == 0
                || (AppSettings.keyboardMode == 1)) {
            setCurrentKeyboard(10);
        } else {
            if (lastCharacterKeyboardType == -1) lastCharacterKeyboardType = cycleKeyboardTypes.get(0);
            setCurrentKeyboard(lastCharacterKeyboardType);
            invalidate();
        }
    }

    public void resetEnglishKeyboard() {
        // Slot 0 goes back to 101 before the saved language is reloaded.
        setEnglishKeyboardType(101);
        loadLastLanguageKeyboard();
    }

    /**
     * Modes 5, 6 and 7 take over the English slot. Toggling off gives the slot back to 101 and
     * restores the type chosen by the saved preference.
     */
    public void toggleKeyboardMode5() {
        keyboardLayoutView.resetInput();

        // Slot 0 is reset before getLastSavedKeyboardType runs, so that call reads the regular
        // language preference (default 1), not the special one.
        if (isKeyboardType5()) {
            setEnglishKeyboardType(101);
            setCurrentKeyboard(getLastSavedKeyboardType());
        } else {
            setEnglishKeyboardType(5);
            setCurrentKeyboard(5);
        }
    }

    private boolean isKeyboardType5() {
        // get(0) throws on an empty list; the constructor fills both slots through
        // loadLastLanguageKeyboard.
        return keyboardTypes.get(0) == 5;
    }


    private boolean isKeyboardType6() {
        return keyboardTypes.get(0) == 6;
    }

    public boolean isKeyboardType7() {
        return keyboardTypes.get(0) == 7;
    }

    // 숫자 키보드 분기
    private int getNumberKeyboardId() {
        // Returns 10 in mode 1, or in mode 0 with a symbol-type language; otherwise returns 1.
        final int keyBoardType = KeyboardTypes.getKeyboardTypeByName(getContext(), AppSettings.languageName);

        if (KeyboardTypes.isSymbolType(keyBoardType) && AppSettings.keyboardMode == 0 || (AppSettings.keyboardMode == 1)) {
            return 10;
        } else {
            return 1;
        }
    }

    public void switchToNumberKeyboard() {
        keyboardLayoutView.resetInput();

        // Keeps the language shown before numbers for the language key and the speech language.
        if (KeyboardTypes.isSwitchableKeyboard(currentKeyboardType)) {
            previousLanguageType = currentKeyboardType;
        }

        setCurrentKeyboard(getNumberKeyboardId());
    }

    public void switchToSymbolKeyboard() {
        setCurrentKeyboard(3);
    }

    public void switchToAltSymbolKeyboard() {
        setCurrentKeyboard(4);
    }

    public void toggleKeyboardMode6() {
        // Same flow as toggleKeyboardMode5, but without resetting input first.
        if (isKeyboardType6()) {
            setEnglishKeyboardType(101);
            setCurrentKeyboard(getLastSavedKeyboardType());
        } else {
            setEnglishKeyboardType(6);
            setCurrentKeyboard(6);
        }
    }

    public void toggleKeyboardMode7() {
        if (isKeyboardType7()) {
            setEnglishKeyboardType(101);
            setCurrentKeyboard(getLastSavedKeyboardType());
        } else {
            setEnglishKeyboardType(7);
            setCurrentKeyboard(7);
        }
    }

    /**
     * Only stored; used when setCurrentKeyboard next creates a definition.
     */
    public void setHeight(int height) {
        this.height = height;
    }

    public void setWidth(int width) {
        if (width == this.width) return;
        this.width = width;
    }

    /**
     * Shift State, ImeOption, Language
     */
    public void reloadKeyboardView() {
        Logger.debug(TAG, "reloadKeyboardView");
        final ShiftState shiftState = ShiftState.Unknown;
        // Read from the outgoing view before reloadKeyboard replaces it, so a view must already
        // exist.
        final int imeOption = getImeOption();

        ShiftState currShiftState = reloadKeyboard(-1, -1);
        // Switchable types reopen the saved language; other types are rebuilt on the new view
        // through setCurrentKeyboard(-1).
        if (KeyboardTypes.isSwitchableKeyboard(currentKeyboardType))
            loadLastLanguageKeyboard();
        else
            setCurrentKeyboard(-1);

        // The old view's shift state and IME option are put back on the new view.
        if (keyboardLayoutView != null) {
            keyboardLayoutView.setShiftState(currShiftState);
            keyboardLayoutView.setImeOption(imeOption);
        }
    }

    public boolean isHandlingInput() {
        // This method and the delegates down to setEnablePreview use keyboardLayoutView without a
        // null check.
        return keyboardLayoutView.isInputActive();
    }

    public void setKeyEnabled(int keyCode, boolean isEnable) {
        keyboardLayoutView.setKeyEnabled(keyCode, isEnable);
    }

    public int getImeOption() {
        return keyboardLayoutView.getImeOption();
    }

    public void setImeOption(int imeOption) {
        keyboardLayoutView.setImeOption(imeOption);
    }

    public void setEnablePreview(boolean useLongPreview) {
        keyboardLayoutView.setPreviewEnabled(useLongPreview);
    }

    @Override
    public void setTheme(Theme themeItem) {
        // Called from the constructor before any layout view exists, hence the null check.
        this.themeItem = themeItem;
        if (keyboardLayoutView != null) keyboardLayoutView.setTheme(themeItem);
        updateBackgroundImage(themeItem);
    }

    private void updateBackgroundImage(final Theme themeItem) {
        // A background shows only for image themes with alpha buttons and a background image id
        // other than -1; every other case hides the view.
        if (ThemeManager.isImageTheme(themeItem.themeId) && (themeItem.imageTheme.isAlphaButton())) {
            ImageTheme imageTheme = themeItem.getImageTheme();

            if (imageTheme == null || imageTheme.getBGImageId() == -1) {
                if (backgroundImageView.getVisibility() != View.GONE)
                    backgroundImageView.setVisibility(View.GONE);
            } else {
                backgroundImageView.setVisibility(View.VISIBLE);
                // Loads getBlurBGImageId into backgroundImageView through the g_2 chain.
                g_2.b(getContext()).i().a(imageTheme.getBlurBGImageId()).d().a(backgroundImageView);
            }

        } else {
            if (backgroundImageView.getVisibility() != View.GONE)
                backgroundImageView.setVisibility(View.GONE);
        }
    }

    public ShiftState getShiftState() {
        if (keyboardLayoutView != null) {
            return keyboardLayoutView.getShiftState();
        }
        return ShiftState.Unknown;
    }

    public void setShiftState(ShiftState shiftState) {
        // Ignores Unknown and a missing view, and does not re-send an unchanged state.
        if (keyboardLayoutView == null || ShiftState.Unknown == shiftState) return;

        Logger.debug(TAG, "setShiftSate" + shiftState);

        if (getShiftState() != shiftState) {
            keyboardLayoutView.setShiftState(shiftState);
        }
    }

    public void cycleCharacterKeyboard() {
        // A type not in the list gives -1, so the step starts at index 0; with [20, 30, 40] and 40
        // current, (2 + 1) % 3 = 0 selects 20.
        int currentIndex = cycleKeyboardTypes.indexOf(currentKeyboardType);
        currentIndex = (currentIndex + 1) % cycleKeyboardTypes.size();
        setCurrentKeyboard(cycleKeyboardTypes.get(currentIndex));
    }

    public void setKeyboardByIndex(int keyboardIndex) {
        // Indexes wrap, so 4 on [41, 42] selects 41; a negative index stays negative after % and
        // get then throws.
        keyboardIndex = keyboardIndex % cycleKeyboardTypes.size();
        setCurrentKeyboard(cycleKeyboardTypes.get(keyboardIndex));
    }

    public void setPreviewFlag(boolean usePreview) {
        // Affects only definitions created afterwards, unlike setEnablePreview, which changes the
        // live view.
        this.previewEnabled = usePreview;
    }

    /**
     * 각 키보드 타입별 preference 저장
     */
    public void saveLastLanguage() {
        // Non-switchable types leave preferences untouched.
        if (!KeyboardTypes.isSwitchableKeyboard(currentKeyboardType)) return;

        // In a special mode, 0 is stored while 5, 6 or 7 is shown and 1 otherwise;
        // getLastSavedKeyboardType uses the value as a slot index, so 0 reopens the special slot
        // and 1 the language slot.
        if (isKeyboardType5() || isKeyboardType6() || isKeyboardType7()) {
            int type = 0;
            if (currentKeyboardType >= 5 && currentKeyboardType <= 7)
                type = 1;
            Prefs.putInt(context.getString(R.string.pref_key_last_language_special), (type ^ 1));
        } else if (KeyboardTypes.isKoreanKeyboard(currentKeyboardType) || currentKeyboardType == 101) {
            Prefs.putInt(context.getString(R.string.pref_key_last_language_special), 0);
            Prefs.putInt(context.getString(R.string.pref_key_last_language), (KeyboardTypes.isKoreanKeyboard(currentKeyboardType) ? 1 : 0));
        }
    }

    /**
     * 각 키보드 타입별 preference 열기
     */
    public int getLastSavedKeyboardType() {
        int langIndex = 0;

        if (isKeyboardType5() || isKeyboardType6() || isKeyboardType7()) {
            // The special value defaults to 0, and values outside 0..1 fall back to slot 0.
            langIndex = Prefs.getInt(context.getString(R.string.pref_key_last_language_special), 0);
            if (langIndex > 1 || langIndex < 0) langIndex = 0;
        } else {
            // The regular value defaults to 1, the language slot, and values above 1 are capped at
            // 1.
            langIndex = Prefs.getInt(context.getString(R.string.pref_key_last_language), 1);
            if (langIndex > 1) langIndex = 1;
        }

        int keyboardType = -1;

        // Stays -1 when the slot is missing, which setCurrentKeyboard treats as keeping the
        // current type.
        if (keyboardTypes.size() > langIndex) keyboardType = keyboardTypes.get(langIndex);

        return keyboardType;
    }

    /**
     * 최신 키보드 타입 열기.
     */
    public void loadLastLanguageKeyboard() {
        // Slots are refilled first, so the saved index points at current types.
        resolveKeyboardType(-1, -1);
        setCurrentKeyboard(getLastSavedKeyboardType());
        Logger.debug(TAG, "loadLastLanguageKeyboard");
    }

    public boolean isLanguageKeyboard() {
        return KeyboardTypes.isLanguageKeyboard(getCurrentKeyboardType());
    }

    @Override
    public void onClose() {
        super.onClose();
        Logger.debug(TAG, "onClose");
        if (keyboardLayoutView != null) {
            keyboardLayoutView.resetInput();
        }
    }

    public void rememberCurrentKeyboard() {
        // Falls back to previousLanguageType, then to 101 when neither type is set.
        if (previousLanguageType == -1 && currentKeyboardType == -1) {
            pendingKeyboardType = 101;
        } else {
            pendingKeyboardType = currentKeyboardType == -1 ? previousLanguageType : currentKeyboardType;
        }
    }

    public void restoreRememberedKeyboard() {
        // Only the field changes and nothing is redrawn, so the type applies when a later call
        // rebuilds from currentKeyboardType, such as setCurrentKeyboard(-1); a second call sets
        // -1.
        currentKeyboardType = pendingKeyboardType;
        pendingKeyboardType = -1;
    }

    public void clearKeyboardState() {
        if (keyboardLayoutView != null) keyboardLayoutView.clearState();
    }

    public boolean isEnglishOrKoreanType() {
        // True for English or language keyboard types as KeyboardTypes classifies them.
        return KeyboardTypes.isEnglishKeyboard(currentKeyboardType) || KeyboardTypes.isLanguageKeyboard(currentKeyboardType);
    }


}
