/*
 * Defines the user-adjustable keyboard theme: a Theme subclass whose constructor fills the
 * inherited option and color fields with a fixed palette, and whose extra state (transparency, two
 * background image names and an index) is kept in the Prefs key-value store. The constructor
 * leaves transparency and index at -1 and the image names at null, and loadPreference treats those
 * values as not yet loaded, filling them from Prefs while keeping any value already set. The
 * image, transparency and index setters write to Prefs at once, and save runs the superclass save
 * before storing transparency and re-storing both image names. Every Prefs call passes its key
 * through getKeyPerID, so the read and write of one setting always use the same key.
 */
package com.navercorp.android.smartboard.models.theme;

import android.content.Context;
import androidx.annotation.Nullable;

import com.pixplicity.easyprefs.library.Prefs;

import java.io.File;
import java.util.Arrays;

/**
 * 커스텀 테마
 */
public class CustomTheme extends Theme {

    /**
     * Key bases that are combined through getKeyPerID before each Prefs read or write.
     */
    public static final String CUSTOM_THEME_INDEX_PREF_KEY = "custom_theme_index_pref_key";
    public static final String CUSTOM_THEME_IMAGE_URI_PREF_KEY = "custom_theme_options_image";
    public static final String CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY = "custom_theme_options_blur_image";
    public static final String CUSTOM_THEME_TRANSPARENCY_PREF_KEY = "custom_theme_options_transparency";
    public static final String CUSTOM_THEME_REPRESENTATIVE_COLOR = "representative_color";
    /**
     * Names returned by getCustomImage and getCustomBlurredImage when the matching field is null.
     */
    private static final String DEFAULT_CUSTOM_BACKGROUND = "custom.png";
    private static final String DEFAULT_CUSTOM_BLURBACKGROUND = "custom_blur.png";
    /**
     * Fallback used when Prefs has no transparency entry, when getTransparency reads a negative
     * stored value, and by reset.
     */
    private static final int DEFAULT_TRASPARENCY = 50;

    /**
     * Stays -1 until loadPreference reads the stored index; setIndex keeps the field and Prefs in
     * step.
     */
    private int index;
    /**
     * -1 marks "not loaded", so loadPreference reads Prefs only while it is -1 and keeps any value
     * set earlier.
     */
    private int transparency;
    /**
     * null means no image is set; loadPreference reads Prefs only while the field is null, and the
     * getters turn null into the default file name.
     */
    private String customImage;
    private String customBlurredImage;
    private int representativeColor;

    /**
     * Sentinels are set first, then the theme type and options, then the palette. Colors are
     * strings in #RRGGBB or #AARRGGBB form, so many entries differ only in their leading alpha
     * pair; for example #26FFFFFF is white with alpha 0x26 out of 0xFF.
     */
    public CustomTheme() {
        transparency = -1;
        customImage = null;
        customBlurredImage = null;
        index = -1;
        representativeColor = 0xFF00C73C;

        // The THEME_TYPES_CUSTOM_1 type, with optionsCustomBackground on, popups shown and popup
        // characters off.
        themeId = ThemeManager.ThemeType.THEME_TYPES_CUSTOM_1;
        optionsRadius = 3;
        optionsShowPopup = true;
        optionsShowPopupCharacter = false;
        optionsCustomBackground = true;

        // The base color has alpha 00, so it is fully transparent; most key and toolbar fills here
        // are translucent white or black.
        commonBackground = "#00000000";
        commonToolbarBorderColor = "#66000000";
        commonKeyboardBorderColor = "#0d000000";
        commonKeyShadowColor = "#00000000";
        commonNaverColor = "#FFFFFF";
        commonMainErrorTextColor = "#B3FFFFFF";
        commonDetailErrorTextColor = "#B3FFFFFF";
        commonRetryBorderColor = "#33FFFFFF";
        commonActionbarColor = "#FF252E36";
        commonTopLineColor = "#4D000000";

        normalKeyShowBorder = false;
        normalKeyTextColor = "#ffffff";
        normalKeyHintTextColor = "#ffffff";
        normalKeyBackground = "#26FFFFFF";
        normalKeySubTextColor = "#80FFFFFF";
        normalKeyPwdTypeSubTextColor = "#FFF24A";
        normalKeyPressedTextColor = "#FFFFFF";
        normalKeyPressedBackground = "#33000000";
        normalKeyLongPressedTextColor = "#FFFFFF";
        normalKeyLongPressedBackground = "#CC000000";

        functionKeyShowBorder = false;
        functionKeyTextColor = "#B3FFFFFF";
        functionKeyBackground = "#00000000";
        functionKeySubTextColor = "#80FFFFFF";
        functionKeyPinColor = "#FFFFFF";
        functionKeyPinBackground = "#33000000";
        functionKeyPressedTextColor = "#FFFFFF";
        functionKeyPressedBackground = "#33000000";
        functionKeyLongPressedTextColor = "#FFFFFF";
        functionKeyLongPressedBackground = "#CC000000";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#E6FFFFFF";
        numberKeyBackground = "#26FFFFFF";
        numberKeyPressedTextColor = "#CCFFFFFF";
        numberKeyPressedBackground = "#33000000";
        numberKeyLongPressedTextColor = "#FFFFFF";
        numberKeyLongPressedBackground = "#CC000000";

        spaceKeyShowBorder = false;
        spaceKeyTextColor = "#ffffff";
        spaceKeyBackground = "#26FFFFFF";
        spaceKeyPressedTextColor = "#FFFFFF";
        spaceKeyPressedBackground = "#33000000";

        previewKeyTextColor = "#000000";
        previewKeyBackground = "#F0F0F0";

        popupKeytextColor = "#4A4A4A";
        popupKeybackground = "#F0F0F0";
        popupKeyfocusTextColor = "#FFFFFF";
        popupKeyborderColor = "#40515659";
        popupKeyshadowColor = "#33000000";

        normalEnterKeyTextColor = "#B3FFFFFF";
        normalEnterKeyBackground = "#00000000";
        normalEnterKeyPressedTextColor = "#FFFFFF";
        normalEnterKeyPressedBackground = "#33000000";

        naverKeyTextColor = "#FFFFFFFF";
        naverKeyBackground = "#33000000";
        naverKeyDisabledTextColor = "#33FFFFFF";
        naverKeyDisabledBackground = "#33000000";
        naverKeyPressedTextColor = "#FFFFFF";
        naverKeyPressedBackground = "#80000000";

        popupViewBackground = "#202023";
        popupViewMainTextColor = "#ffffff";
        popupViewSubTextColor = "#ffffff";
        popupViewNegativeTextColor = "#ffffff";
        popupViewNegativeBorderColor = "#40FFFFFF";
        popupViewNegativeBackground = "#202023";
        popupViewPositiveTextColor = "#202023";
        popupViewPositiveBorderColor = "#25313b";
        popupViewPositiveBackground = "#FFFFFF";

        pastePopupColor = "#474747";
        pastePopupContentsColor = "#f6f7f7";

        toolbarMenuIconColor = "#d9ffffff";
        toolbarMenuIconDisableColor = "#33ffffff";
        toolbarKeyboardFocusColor = "#d9ffffff";
        toolbarMistypingTextColor = "#FB3E48";
        toolbarCloseButtonColor = "#E6FFFFFF";
        toolbarBottomLineColor = "#1A000000";
        toolbarWordTextColor = "#e6ffffff";
        toolbarWordDividerColor = "#33ffffff";
        toolbarEditingMenuIconColor = "#d9ffffff";
        toolbarEditingContentIconColor = "#ffffff";
        toolbarEditingContentIconDisableColor = "#b3ffffff";
        toolbarEditingNotSupportedIconColor = "#26ffffff";
        toolbarEditingMiddleLineColor = "#99ffffff";
        toolbarEditingBottomLineColor = "#66000000";
        toolbarEditingCloseButtonColor = "#80ffffff";
        toolbarEditingTextColor = "#ccffffff";
        toolbarEditingSaveButtonColor = "#ffffff";
        toolbarEditingSaveButtonDisableColor = "#26ffffff";
        toolbarEditingMenuBackground = "#000000000000";
        toolbarEditingContentBackground = "#000000";

        bottomToolbarItemColor = "#B3FFFFFF";
        bottomToolbarItemFocusColor = "#FFFFFF";
        bottomToolbarBackground = "#1A000000";
        bottomToolbarSecondDepthBackgroundColor = "#ff343437";
        bottomToolbarSecondDepthTextColor = "#ffffffff";

        autotextTextColor = "#e6ffffff";
        autotextBackground = "#00000000";
        // Same ARGB value as the representativeColor the constructor sets.
        autotextFocusTextColor = "#ff00C73C";
        autotextFocusBackground = "#4d000000";
        autotextDividerColor = "#660F1112";

        texticonNormalTextColor = "#ffffffff";
        texticonNormalBoxColor = "#33000000";
        texticonNormalBoxBorderColor = "#33000000";
        texticonSelectedTextColor = "#ffffffff";
        texticonSelectedBoxColor = "#000000";
        texticonSelectedBoxBorderColor = "#000000";
        texticonBottomToolbarBackground = "#343437";
        texticonBottomToolbarNormalTextColor = "#40ffffff";
        texticonBottomToolbarSelectTextColor = "#ffffff";

        searchBackground = "#40FFFFFF";
        searchBottomLineColor = "#66000000";
        searchTextColor = "#FFFFFF";
        searchCursorColor = "#FFFFFF";
        searchHintTextColor = "#66FFFFFF";
        searchClearColor = "#66FFFFFF";
        searchCloseButtonColor = "#E6FFFFFF";
        searchHistoryKeywordBackground = "#343437";
        searchDividerColor = "#FF44444B";
        searchHistoryKeywordTextColor = "#99FFFFFF";
        searchHistoryKeywordPointColor = "#FFFFFF";
        searchHistoryKeywordIconColor = "#99FFFFFF";
        searchDeleteIconColor = "#4DFFFFFF";
        searchAutoCompletionTextColor = "#99FFFFFF";
        searchAutoCompletionPointColor = "#FFFFFF";
        searchAutoCompletionCopyIconColor = "#B3FFFFFF";
        searchCategoryTextColor = "#1AFFFFFF";
        searchCategoryPressedTextColor = "#F0F0F0";

        idleTextColor = "#e6FFFFFF";
        idleSubTextColor = "#BFFFFFFF";
        idlePermissionColor = "#ccFFFFFF";
        idleCloseButtonColor = "#E6FFFFFF";
        idleToolbarIconColor = "#e6ffffff";

        // Five identical translucent white entries; Arrays.asList gives a fixed-size list, so
        // entries can be replaced but not added or removed.
        idleGradesColor = Arrays.asList("#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF");

        toastTextColor = "#FFFFFF";
        toastBackground = "#F2202023";
        toastPointTextColor = "#FFF24A";

        speechBackground = "#00000000";
        speechWaveCircle = "#0DFFFFFF";
        speechVoiceTextColor = "#B3FFFFFF";
        speechKeyIconColor = "#B3FFFFFF";
        speechNormalTextColor = "#B3FFFFFF";
        speechOutlineColor = "#1AFFFFFF";
        speechChangeLangLineColor = "#66ffffff";
        speechChangeLangUnselectedColor = "#4Dffffff";
        speechChangeLangSelectedColor = "#ffffff";

        coachbackground = "#000000";
        coachnormalTextColor = "#ffffff";
        coachfocusTextColor = "#fff24a";
        coachbuttonColor = "#ecedf0";
        coachseperator = "#4dffffff";

        translateBackground = "#40ffffff";
        translateBottomline = "#40000000";
        translateCursor = "#ffffff";
        translateHint = "#66ffffff";
        translateText = "#ffffff";
        translateSwitchtextdefault = "#ffffff";
        translateSwitchtextinput = "#66ffffff";
        translateClose = "#ccffffff";
        translateLangPanelBackground = "#979797";
        translateReverseTransBackground = "#f2000000";
        translateReverseTransTextColor = "#e6ffffff";
        translateCoachBackground = "#f7414547";

        cursorPositionBackground = "#80A7AAB2";
        cursorPositionSpaceKeyBackground = "#0F1113";

        jpnCandidateNormalTextColor = "#b3ffffff";
        jpnCandidateFocusTextColor = "#ffffff";
        jpnCandidateIconColor = "#99ffffff";
        jpnCandidateDetailTextColor = "#b3ffffff";
        jpnCandidateDetailBackground = "#343437";
        jpnCandidateDetailDividerColor = "#1A000000";
    }

    @Override
    public void save() {
        // The superclass save runs first, then transparency is stored, then both image names go
        // through their setters, which reassign the fields to themselves and write them to Prefs.
        // A null name is stored as null, not as the default file name.
        super.save();
        Prefs.putInt(getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY), transparency);
        setCustomImage(this.customImage);
        setCustomBlurredImage(customBlurredImage);
    }

    @Override
    protected void loadPreference() {
        // The superclass load comes first; each field is then filled only if it still holds its
        // sentinel. Example: after setTransparency(30), a later load keeps 30 and does not read
        // the transparency key.
        super.loadPreference();
        if (this.transparency == -1) {
            this.transparency = Prefs.getInt(getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY), DEFAULT_TRASPARENCY);
        }
        if (this.customImage == null) {
            this.customImage = Prefs.getString(getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY), null);
        }
        if (this.customBlurredImage == null) {
            this.customBlurredImage = Prefs.getString(getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY), null);
        }
        // Unlike the other fields, the index is reread on every load, with -1 when no entry
        // exists.
        this.index = Prefs.getInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY), -1);
    }

    public int getIndex() {
        return index;
    }

    public int getTransparency() {
        // Prefs is read on every call and overwrites the field. A negative stored value is
        // returned as 50 while the field keeps it; for example a stored -1 leaves the field at -1
        // and returns 50.
        this.transparency = Prefs.getInt(getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY), DEFAULT_TRASPARENCY);
        return transparency >= 0 ? this.transparency : DEFAULT_TRASPARENCY;
    }

    public void setTransparency(int transparency) {
        // There is no range check, so a negative value is stored and getTransparency later reports
        // it as 50.
        this.transparency = transparency;
        Prefs.putInt(getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY), transparency);
    }

    public String getCustomImage() {
        // Gives custom.png when no name has been set or loaded.
        return this.customImage == null ? DEFAULT_CUSTOM_BACKGROUND : this.customImage;
    }

    public boolean isDefaultCustomImage(Context context) {
        // Checks only the file system, for a file named "custom" plus getIdStringForPath() in the
        // app's internal files directory; it returns true when that file is absent, whatever
        // customImage holds.
        String fileName = "custom" + getIdStringForPath();
        File file = new File(context.getFilesDir(), fileName);

        return !file.exists();
    }

    public void setCustomImage(@Nullable String customImage) {
        // null is accepted and passed to Prefs.putString as is, after which getCustomImage returns the
        // default name.
        this.customImage = customImage;
        Prefs.putString(getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY), this.customImage);
    }

    public String getCustomBlurredImage() {
        // Same null handling as getCustomImage, with custom_blur.png as the fallback.
        return customBlurredImage == null ? DEFAULT_CUSTOM_BLURBACKGROUND : this.customBlurredImage;
    }

    public void setCustomBlurredImage(@Nullable String customBlurredImage) {
        // As with setCustomImage, null is stored as is and later read back as the default name.
        this.customBlurredImage = customBlurredImage;
        Prefs.putString(getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY), this.customBlurredImage);
    }

    public void setIndex(int index) {
        // Prefs.putInt receives the new value before the field changes.
        Prefs.putInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY), index);
        this.index = index;
    }

    public int getRepresentativeColor() {
        // Returns commonActionbarColorInt, the value setActionbarColor writes.
        return this.commonActionbarColorInt;
    }

    public void setRepresentativeColor(int representativeColor) {
        // Changes only the field; nothing in this class writes it to Prefs.
        this.representativeColor = representativeColor;
    }

    @Override
    public void reset() {
        // Both image fields and their keys are cleared before super.reset(). Transparency goes
        // back to 50 in the field only, and getTransparency replaces the field from Prefs.getInt on its
        // next call.
        this.customBlurredImage = null;
        this.customImage = null;
        Prefs.putString(getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY), this.customImage);
        Prefs.putString(getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY), this.customBlurredImage);

        this.transparency = DEFAULT_TRASPARENCY;
        super.reset();
    }

    public void setActionbarColor(int color) {
        // Sets the int form directly; the commonActionbarColor string from the constructor is left
        // as it was.
        this.commonActionbarColorInt = color;
    }

}
