/*
 * Holds one keyboard theme's colors and background drawables and turns them into values callers
 * can draw with. Colors arrive as hex strings in public fields. Each getter passes the string, its
 * int cache and a fallback to the static getColor, then stores the result back into the cache,
 * which starts at -1 to mean not yet resolved. Many fallbacks come from the ThemeManager
 * singleton's getDefaultColor, and the key-state getters go through overridable default methods.
 * After construction, init(id) must run before the border flag or drawables are read: it records
 * the id, loads the border flag under an id-suffixed Prefs key, then fills the table that
 * getResourceID reads.
 */
package com.navercorp.android.smartboard.models.theme;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.util.SparseArray;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Every color here follows one scheme: a public String holding a code that Color.parseColor
 * accepts, such as "#RRGGBB" or "#AARRGGBB", and a protected or private int cache named after it
 * with an Int suffix. Once a getter has resolved the cache, reassigning the String changes
 * nothing, because getColor returns the cache first; a subclass must set the int back to -1 to
 * pick up a new string. Fallbacks are computed on every getter call but are only used while the
 * cache is -1.
 */
public class Theme {

    /*
     *
     * CommonTheme
     *
     */
    //common
    public String commonBackground;
    public String commonKeyShadowColor;

    /**
     * The -1 initial value is the unresolved marker that getColor checks. For getCommonBackground
     * and getCommonKeyShadowColor a null string resolves to Color.TRANSPARENT, which is 0. After
     * the first call these fields therefore hold 0, which getColor returns directly because it is
     * not negative.
     */
    protected int commonBackgroundInt = -1;
    protected int commonKeyShadowColorInt = -1;

    /**
     * The keyboard border falls back to COLOR_IDX_WHITE with the second getDefaultColor argument
     * 153. The toolbar border falls back to COLOR_IDX_LINE_COLOR_1 with no second argument.
     */
    public String commonKeyboardBorderColor;
    public String commonToolbarBorderColor;

    protected int commonToolbarBorderColorInt = -1;
    protected int commonKeyboardBorderColorInt = -1;

    /**
     * The three error-screen colors share COLOR_IDX_CONTENTS_TEXT as their fallback: main error
     * text uses it alone, detail text adds 153 and the retry border adds 76. A theme that sets
     * none of them still derives all three from one index.
     */
    public String commonNaverColor;
    public String commonMainErrorTextColor;
    public String commonDetailErrorTextColor;
    public String commonRetryBorderColor;
    public String commonTopLineColor;
    public String commonActionbarColor;

    protected int commonNaverColorInt = -1;
    protected int commonMainErrorTextColorInt = -1;
    protected int commonDetailErrorTextColorInt = -1;
    protected int commonRetryBorderColorInt = -1;
    protected int commonTopLineColorInt = -1;
    protected int commonActionbarColorInt = -1;


    //gradiant option
    public SparseArray<Integer> gradientResourceId = new SparseArray<>();
    /**
     * These are the only keys registered in gradientResourceId, each by the constructor.
     * gradationgRadientSelectorId must hold one of them for getGradationGradientSelectorId to find
     * a drawable.
     */
    public static final int GRADIENT_SHINE_1_XMLID = 10011;
    public static final int GRADIENT_SHINE_2_XMLID = 10012;
    /**
     * Boxed so that null can mean "no gradient"; in that case getGradationGradientSelectorId
     * returns -1 without touching the map.
     */
    public Integer gradationgRadientSelectorId;
    /**
     * Parsed by getGradationBorderColor with no fallback, unlike the getColor-based fields, so it
     * must hold a parsable code whenever that getter runs.
     */
    public String gradationBorderColor;

    protected int gradationBorderColorInt = -1;

    public boolean existsGradationTheme = false;

    /*
     *
     * NormalKeyTheme
     *
     */
    public boolean normalKeyShowBorder = false;

    /**
     * Each key state (normal, pressed, long-pressed, disabled) has its own text and background
     * string. The matching getters take their fallback from a getNormalKeyDefault method rather
     * than calling getDefaultColor inline, so overriding one of those methods changes only that
     * state's fallback.
     */
    public String normalKeyTextColor;
    public String normalKeyDisabledTextColor;
    public String normalKeyBackground;
    public String normalKeyDisabledBackground;
    public String normalKeyPressedTextColor;
    public String normalKeyPressedBackground;
    public String normalKeyLongPressedTextColor;
    public String normalKeyLongPressedBackground;
    public String normalKeySubTextColor;
    public String normalKeyPwdTypeSubTextColor;
    public String normalKeyHintTextColor;


    protected int normalKeyTextColorInt = -1;
    protected int normalKeyBackgroundInt = -1;
    protected int normalKeyPressedTextColorInt = -1;
    protected int normalKeyPressedBackgroundInt = -1;
    protected int normalKeyDisabledTextColorInt = -1;
    protected int normalKeyDisabledBackgroundInt = -1;
    protected int normalKeyLongPressedTextColorInt = -1;
    protected int normalKeyLongPressedBackgroundInt = -1;
    protected int normalKeySubTextColorInt = -1;
    protected int normalKeyPwdTypeSubTextColorInt = -1;
    protected int normalKeyHintTextColorInt = -1;

    /*
     *
     * FunctionalKeyTheme
     *
     */
    public boolean functionKeyShowBorder = false;

    /**
     * Function-key disabled background falls back to 0 through
     * getFunctionKeyDefaultDisableBackgroundColor. Disabled text falls back to the same
     * COLOR_IDX_FUNCTION_FORWARD as enabled text, so without a string the two match.
     */
    public String functionKeyTextColor;
    public String functionKeyBackground;
    public String functionKeyDisabledTextColor;
    public String functionKeyDisabledBackground;
    public String functionKeyPressedTextColor;
    public String functionKeyPressedBackground;
    public String functionKeyLongPressedTextColor;
    public String functionKeyLongPressedBackground;
    public String functionKeySubTextColor;
    /**
     * The pin color falls back to COLOR_IDX_NORMAL_FORWARD with 229, and the pin background to
     * COLOR_IDX_PRESSED_1 with 178. Neither goes through an overridable default method; both
     * getters call themeManager directly.
     */
    public String functionKeyPinColor;
    public String functionKeyPinBackground;

    protected int functionKeySubTextColorInt = -1;
    protected int functionKeyPinColorInt = -1;
    protected int functionKeyPinBackgroundInt = -1;
    protected int functionKeyTextColorInt = -1;
    protected int functionKeyBackgroundInt = -1;
    protected int functionKeyPressedTextColorInt = -1;
    protected int functionKeyPressedBackgroundInt = -1;
    protected int functionKeyDisabledTextColorInt = -1;
    protected int functionKeyDisabledBackgroundInt = -1;
    protected int functionKeyLongPressedTextColorInt = -1;
    protected int functionKeyLongPressedBackgroundInt = -1;

    /*
     *
     * NumberKeyTheme
     *
     */
    public boolean numberKeyShowBorder = false;

    /**
     * Number-key disabled text, disabled background and long-press text have zero or index-based
     * fallbacks supplied by the getNumberKeyDefault methods. The disabled pair resolves to 0
     * (Color.TRANSPARENT) when their strings are null.
     */
    public String numberKeyTextColor;
    public String numberKeyDisabledTextColor;
    public String numberKeyBackground;
    public String numberKeyDisabledBackground;
    public String numberKeyPressedTextColor;
    public String numberKeyPressedBackground;
    public String numberKeyLongPressedTextColor;
    public String numberKeyLongPressedBackground;

    protected int numberKeyTextColorInt = -1;
    protected int numberKeyBackgroundInt = -1;
    protected int numberKeyPressedTextColorInt = -1;
    protected int numberKeyPressedBackgroundInt = -1;
    protected int numberKeyDisabledTextColorInt = -1;
    protected int numberKeyDisabledBackgroundInt = -1;
    protected int numberKeyLongPressedTextColorInt = -1;
    protected int numberKeyLongPressedBackgroundInt = -1;

    /*
     *
     * SpaceKeyTheme
     *
     */
    public boolean spaceKeyShowBorder = false;

    /**
     * By default, space-key text and pressed text use COLOR_IDX_FUNCTION_FORWARD, like function
     * keys. Normal and number keys use COLOR_IDX_NORMAL_FORWARD instead.
     */
    public String spaceKeyTextColor;
    public String spaceKeyDisabledTextColor;
    public String spaceKeyBackground;
    public String spaceKeyDisabledBackground;
    public String spaceKeyPressedTextColor;
    public String spaceKeyPressedBackground;
    public String spaceKeyLongPressedTextColor;
    public String spaceKeyLongPressedBackground;

    protected int spaceKeyTextColorInt = -1;
    protected int spaceKeyBackgroundInt = -1;
    protected int spaceKeyPressedTextColorInt = -1;
    protected int spaceKeyPressedBackgroundInt = -1;
    protected int spaceKeyDisabledTextColorInt = -1;
    protected int spaceKeyDisabledBackgroundInt = -1;
    protected int spaceKeyLongPressedTextColorInt = -1;
    protected int spaceKeyLongPressedBackgroundInt = -1;

    /*
    *
    * PreivewKeyTheme / PopupTheme
    *
    */
    public boolean previewKeyshowBorder = false;

    /**
     * Only text and background have non-zero fallbacks in this group; the six other preview
     * defaults return 0. Field names mix casing (previewKeyTextColor beside
     * previewKeydisabledTextColor and previewKeytextColorInt), and the getters refer to them
     * exactly as spelled, so renames must follow every use.
     */
    public String previewKeyTextColor;
    public String previewKeydisabledTextColor;
    public String previewKeyBackground;
    public String previewKeydisabledBackground;
    public String previewKeypressedTextColor;
    public String previewKeypressedBackground;
    public String previewKeylongPressedTextColor;
    public String previewKeylongPressedBackground;

    protected int previewKeytextColorInt = -1;
    protected int previewKeybackgroundInt = -1;
    protected int previewKeypressedTextColorInt = -1;
    protected int previewKeypressedBackgroundInt = -1;
    protected int previewKeydisabledTextColorInt = -1;
    protected int previewKeydisabledBackgroundInt = -1;
    protected int previewKeylongPressedTextColorInt = -1;
    protected int previewKeylongPressedBackgroundInt = -1;

    /**
     * The popup key background, border and focus text all fall back to COLOR_IDX_ADDON_BG, and
     * plain text falls back to COLOR_IDX_ADDON_FORWARD. With no strings set, the focus text and
     * the background therefore resolve to the same color.
     */
    public String popupKeytextColor;
    public String popupKeybackground;
    public String popupKeyfocusTextColor;
    public String popupKeyborderColor;
    public String popupKeyshadowColor;

    protected int popupKeytextColorInt = -1;
    protected int popupKeybackgroundInt = -1;
    protected int popupKeyfocusTextColorInt = -1;
    protected int popupKeyborderColorInt = -1;
    protected int popupKeyshadowColorInt = -1;

    /*
     *
     * NaverKeyTheme
     *
     */
    public boolean naverKeyShowBorder = false;

    /**
     * Every getNaverKeyDefault method in this class returns 0, so a null string in this group
     * resolves to Color.TRANSPARENT here. Because those methods are protected, a subclass can
     * supply other fallbacks by overriding them.
     */
    public String naverKeyTextColor;
    public String naverKeyDisabledTextColor;
    public String naverKeyBackground;
    public String naverKeyDisabledBackground;
    public String naverKeyPressedTextColor;
    public String naverKeyPressedBackground;
    public String naverKeyLongPressedTextColor;
    public String naverKeyLongPressedBackground;

    protected int naverKeyTextColorInt = -1;
    protected int naverKeyBackgroundInt = -1;
    protected int naverKeyPressedTextColorInt = -1;
    protected int naverKeyPressedBackgroundInt = -1;
    protected int naverKeyDisabledTextColorInt = -1;
    protected int naverKeyDisabledBackgroundInt = -1;
    protected int naverKeyLongPressedTextColorInt = -1;
    protected int naverKeyLongPressedBackgroundInt = -1;

    /*
     *
     * NormalEnterKeyTheme
     *
     */
    public boolean normalEnterKeyShowBorder = false;

    /**
     * The enter-key background falls back to COLOR_IDX_FUNCTION_BG, and the pressed background to
     * the same index with 127. Text and pressed text use COLOR_IDX_FUNCTION_FORWARD, and the
     * disabled and long-press states fall back to 0.
     */
    public String normalEnterKeyTextColor;
    public String normalEnterKeyDisabledTextColor;
    public String normalEnterKeyBackground;
    public String normalEnterKeyDisabledBackground;
    public String normalEnterKeyPressedTextColor;
    public String normalEnterKeyPressedBackground;
    public String normalEnterKeyLongPressedTextColor;
    public String normalEnterKeyLongPressedBackground;

    protected int normalEnterKeyTextColorInt = -1;
    protected int normalEnterKeyBackgroundInt = -1;
    protected int normalEnterKeyPressedTextColorInt = -1;
    protected int normalEnterKeyPressedBackgroundInt = -1;
    protected int normalEnterKeyDisabledTextColorInt = -1;
    protected int normalEnterKeyDisabledBackgroundInt = -1;
    protected int normalEnterKeyLongPressedTextColorInt = -1;
    protected int normalEnterKeyLongPressedBackgroundInt = -1;

    /*
     *
     * PopupViewTheme
     *
     */
    public String popupViewBackground;
    /**
     * Main text falls back to COLOR_IDX_ADDON_FORWARD, over a background that falls back to
     * COLOR_IDX_ADDON_BG. Sub text falls back to COLOR_IDX_TOAST_TEXT_1, the same index as the
     * toast text.
     */
    public String popupViewMainTextColor;
    public String popupViewSubTextColor;

    protected int popupViewBackgroundInt = -1;
    protected int popupViewMainTextColorInt = -1;
    protected int popupViewSubTextColorInt = -1;

    //negative
    public String popupViewNegativeTextColor;
    /**
     * Negative-button text falls back to COLOR_IDX_FUNCTION_BG and its border to the same index
     * with 51. Its background falls back to Color.TRANSPARENT, so an unset negative button has no
     * fill.
     */
    public String popupViewNegativeBorderColor;
    public String popupViewNegativeBackground;

    protected int popupViewNegativeTextColorInt = -1;
    protected int popupViewNegativeBorderColorInt = -1;
    protected int popupViewNegativeBackgroundInt = -1;

    //Positive
    public String popupViewPositiveTextColor;
    /**
     * The positive button swaps the popup view's own pair. Its text defaults to
     * COLOR_IDX_ADDON_BG, the view background default, and its background to
     * COLOR_IDX_ADDON_FORWARD, the main text default. Its border uses COLOR_IDX_BLACK with 25.
     */
    public String popupViewPositiveBorderColor;
    public String popupViewPositiveBackground;

    protected int popupViewPositiveTextColorInt = -1;
    protected int popupViewPositiveBorderColorInt = -1;
    protected int popupViewPositiveBackgroundInt = -1;

    //PasteContentTheme
    public String pastePopupColor;
    /**
     * The paste popup falls back to COLOR_IDX_CURSOR_BG and its contents to
     * COLOR_IDX_CONTENT_ICON, the same index the edit-mode content icon uses.
     */
    public String pastePopupContentsColor;

    protected int pastePopupColorInt = -1;
    protected int pastePopupContentsColorInt = -1;

    /*
     *
     * ToolbarTheme
     *
     */
    public String toolbarMenuIconColor;
    /**
     * Menu icons, keyboard focus and word text share the COLOR_IDX_TOOLBAR_ICON_1 fallback, and
     * the disabled menu icon adds 25 to the same index. Divider and bottom line both use
     * COLOR_IDX_LINE_COLOR_1, with 25 and 38.
     */
    public String toolbarMenuIconDisableColor;
    public String toolbarKeyboardFocusColor;
    public String toolbarMistypingTextColor;
    public String toolbarWordTextColor;
    public String toolbarWordDividerColor;
    public String toolbarCloseButtonColor;
    public String toolbarBottomLineColor;

    protected int toolbarMenuIconColorInt = -1;
    protected int toolbarMenuIconDisableColorInt = -1;
    protected int toolbarKeyboardFocusColorInt = -1;
    protected int toolbarMistypingTextColorInt = -1;
    protected int toolbarWordTextColorInt = -1;
    protected int toolbarWordDividerColorInt = -1;
    protected int toolbarCloseButtonColorInt = -1;
    protected int toolbarBottomLineColorInt = -1;

    //edit mode
    public String toolbarEditingMenuIconColor;
    /**
     * Edit-mode content icon, disabled icon, middle line, bottom line and text all fall back to
     * COLOR_IDX_CONTENT_ICON. They differ only in the second getDefaultColor argument: none, 127,
     * 102, 25 and 153.
     */
    public String toolbarEditingContentIconColor;
    public String toolbarEditingContentIconDisableColor;
    public String toolbarEditingNotSupportedIconColor;
    public String toolbarEditingMiddleLineColor;
    public String toolbarEditingBottomLineColor;
    public String toolbarEditingCloseButtonColor;
    public String toolbarEditingTextColor;
    public String toolbarEditingSaveButtonColor;
    public String toolbarEditingMenuBackground;
    public String toolbarEditingContentBackground;
    public String toolbarEditingSaveButtonDisableColor;

    protected int toolbarEditingMenuIconColorInt = -1;
    protected int toolbarEditingContentIconColorInt = -1;
    protected int toolbarEditingContentIconDisableColorInt = -1;
    protected int toolbarEditingNotSupportedIconColorInt = -1;
    protected int toolbarEditingMiddleLineColorInt = -1;
    protected int toolbarEditingBottomLineColorInt = -1;
    protected int toolbarEditingCloseButtonColorInt = -1;
    protected int toolbarEditingTextColorInt = -1;
    protected int toolbarEditingSaveButtonColorInt = -1;
    protected int toolbarEditingMenuBackgroundInt = -1;
    protected int toolbarEditingContentBackgroundInt = -1;
    protected int toolbarEditingSaveButtonDisableColorInt = -1;

    /*
     * Texticon
     * */
    public String texticonNormalTextColor;
    /**
     * The normal box and its border share one fallback (COLOR_IDX_ADDON_BG with 114). The selected
     * box and its border also share one (COLOR_IDX_ADDON_FORWARD). A border therefore differs from
     * its box only when a string sets it.
     */
    public String texticonNormalBoxColor;
    public String texticonNormalBoxBorderColor;
    public String texticonSelectedTextColor;
    public String texticonSelectedBoxColor;
    public String texticonSelectedBoxBorderColor;

    protected int texticonNormalTextColorInt = -1;
    protected int texticonNormalBoxColorInt = -1;
    protected int texticonNormalBoxBorderColorInt = -1;
    protected int texticonSelectedTextColorInt = -1;
    protected int texticonSelectedBoxColorInt = -1;
    protected int texticonSelectedBoxBorderColorInt = -1;

    /*
     *
     * BottomToolbarTheme
     *
     */
    public String bottomToolbarItemColor;
    /**
     * Items fall back to COLOR_IDX_FUNCTION_FORWARD with 178, and focused items to the same index
     * alone. With no strings set, focus differs from normal only by that second argument.
     */
    public String bottomToolbarItemFocusColor;
    public String bottomToolbarBackground;
    public String bottomToolbarSecondDepthBackgroundColor;
    public String bottomToolbarSecondDepthTextColor;

    protected int bottomToolbarItemColorInt = -1;
    protected int bottomToolbarItemFocusColorInt = -1;
    protected int bottomToolbarBackgroundInt = -1;
    protected int bottomToolbarSecondDepthBackgroundColorInt = -1;
    protected int bottomToolbarSecondDepthTextColorInt = -1;

    /*
     *
     * AutotextTheme
     *
     */
    //normal
    public String autotextTextColor;
    /**
     * These four colors feed getAutotextTextColorStateList and getAutotextBackgroundStateList,
     * each of which pairs the normal value with the focus value.
     */
    public String autotextBackground;

    protected int autotextTextColorInt = -1;
    protected int autotextBackgroundInt = -1;

    //pressed / focused
    public String autotextFocusTextColor;
    public String autotextFocusBackground;

    protected int autotextFocusTextColorInt = -1;
    protected int autotextFocusBackgroundInt = -1;

    //divider
    public String autotextDividerColor;

    protected int autotextDividerColorInt = -1;

    /*
     *
     * SearchTheme
     *
     */
    public String searchBackground;
    /**
     * Most search fallbacks are Color.TRANSPARENT. Only the hint text, cursor, bottom line and the
     * category text pair use getDefaultColor, so a theme that leaves the other search strings null
     * resolves them to 0.
     */
    public String searchTextColor;
    public String searchCursorColor;
    public String searchHintTextColor;
    public String searchClearColor;
    public String searchCloseButtonColor;
    public String searchBottomLineColor;
    public String searchCategoryTextColor;
    public String searchCategoryPressedTextColor;

    protected int searchBackgroundInt = -1;
    protected int searchTextColorInt = -1;
    protected int searchCursorColorInt = -1;
    protected int searchHintTextColorInt = -1;
    protected int searchClearColorInt = -1;
    protected int searchCloseButtonColorInt = -1;
    protected int searchBottomLineColorInt = -1;
    protected int searchCategoryTextColorInt = -1;
    protected int searchCategoryPressedTextColorInt = -1;

    //search history
    public String searchHistoryKeywordBackground;
    /**
     * Every history and auto-completion color in this and the next group falls back to
     * Color.TRANSPARENT.
     */
    public String searchDividerColor;
    public String searchHistoryKeywordTextColor;
    public String searchHistoryKeywordPointColor;
    public String searchHistoryKeywordIconColor;
    public String searchDeleteIconColor;

    protected int searchHistoryKeywordBackgroundInt = -1;
    protected int searchDividerColorInt = -1;
    protected int searchHistoryKeywordTextColorInt = -1;
    protected int searchHistoryKeywordPointColorInt = -1;
    protected int searchHistoryKeywordIconColorInt = -1;
    protected int searchDeleteIconColorInt = -1;

    //search autocompletion
    public String searchAutoCompletionTextColor;
    public String searchAutoCompletionPointColor;
    public String searchAutoCompletionCopyIconColor;

    protected int searchAutoCompletionTextColorInt = -1;
    protected int searchAutoCompletionPointColorInt = -1;
    protected int searchAutoCompletionCopyIconColorInt = -1;

    /*
     *
     * IdleTheme
     *
     */
    public String idleTextColor;
    public String idleSubTextColor;
    public String idlePermissionColor;
    public String idleCloseButtonColor;
    /**
     * Read by getIdleGradeColor, which parses the entry at the given index on every call, with no
     * cache and no fallback. The list must be assigned and must have an entry for every index a
     * caller passes.
     */
    public List<String> idleGradesColor;
    public String idleToolbarIconColor;

    protected int idleTextColorInt = -1;
    protected int idleSubTextColorInt = -1;
    protected int idlePermissionColorInt = -1;
    protected int idleCloseButtonColorInt = -1;
    protected int idleToolbarIconColorInt = -1;

    /*
     *
     * ToastTheme
     *
     */
    public String toastTextColor;
    public String toastBackground;
    public String toastPointTextColor;

    protected int toastTextColorInt = -1;
    protected int toastBackgroundInt = -1;
    protected int toastPointTextColorInt = -1;

    /*
     *
     * HanjaTheme
     *
     */
    protected int hanjaTextColorInt = 0;
    /**
     * Unlike the other caches, the hanja ones use 0 as the unset marker and have no String source:
     * each getter replaces 0 with a fixed hex literal. A subclass may store its own value here,
     * but a stored 0 (Color.TRANSPARENT) cannot be told apart from unset and gets replaced.
     */
    protected int hanjaSubTextColorInt = 0;
    protected int hanjaPressedTextColorInt = 0;
    protected int hanjaBackgroundInt = 0;
    protected int hanjaDotColorInt = 0;
    protected int hanjaFocusedDotColorInt = 0;
    protected int hanjaNegativeTextColorInt = 0;
    protected int hanjaNegativeBorderColorInt = 0;

    /*
     *
     * SpeechTheme
     *
     */
    public String speechChangeLangLineColor;
    /**
     * Voice text, normal text and key icon all fall back to COLOR_IDX_TOAST_TEXT_1. The background
     * field is read by getSpeechBackgroundColor, and speechWaveCircle by getSpeechWaveCircleColor,
     * whose names differ from the fields.
     */
    public String speechChangeLangSelectedColor;
    public String speechChangeLangUnselectedColor;
    public String speechBackground;
    public String speechWaveCircle;
    public String speechVoiceTextColor;
    public String speechNormalTextColor;
    public String speechKeyIconColor;
    public String speechOutlineColor;

    protected int speechChangeLangLineColorInt = -1;
    protected int speechChangeLangSelectedColorInt = -1;
    protected int speechChangeLangUnselectedColorInt = -1;
    protected int speechBackgroundInt = -1;
    protected int speechWaveCircleInt = -1;
    protected int speechVoiceTextColorInt = -1;
    protected int speechNormalTextColorInt = -1;
    protected int speechKeyIconColorInt = -1;
    protected int speechOutlineColorInt = -1;


    /*
     *
     * CoachTheme
     *
     */
    public String coachbackground;
    /**
     * After the prefix, the coach field names are all lower-case (coachbackground,
     * coachseperator), and getters such as getCoachSeperatorColor map onto them. Button and
     * separator fall back to Color.TRANSPARENT.
     */
    public String coachnormalTextColor;
    public String coachfocusTextColor;
    public String coachbuttonColor;
    public String coachseperator;

    protected int coachbackgroundInt = -1;
    protected int coachnormalTextColorInt = -1;
    protected int coachfocusTextColorInt = -1;
    protected int coachbuttonColorInt = -1;
    protected int coachseperatorInt = -1;

    /*
     * TranslateTheme
     * */
    public String translateBackground;
    /**
     * The bottom line, reverse-translation background, reverse-translation text and coach
     * background fall back to Color.TRANSPARENT. The others draw on getDefaultColor.
     */
    public String translateBottomline;
    public String translateCursor;
    public String translateHint;
    public String translateText;
    public String translateSwitchtextdefault;
    public String translateSwitchtextinput;
    public String translateClose;
    public String translateLangPanelBackground;
    public String translateReverseTransBackground;
    public String translateReverseTransTextColor;
    public String translateCoachBackground;

    protected int translateBackgroundInt = -1;
    protected int translateBottomlineInt = -1;
    protected int translateCursorInt = -1;
    protected int translateHintInt = -1;
    protected int translateTextInt = -1;
    protected int translateSwitchtextdefaultInt = -1;
    protected int translateSwitchtextinputInt = -1;
    protected int translateCloseInt = -1;
    protected int translateLangPanelBackgroundInt = -1;
    protected int translateReverseTransBackgroundInt = -1;
    protected int translateReverseTransTextColorInt = -1;
    protected int translateCoachBackgroundInt = -1;

    /*
    * CursorPositionTheme
    * */
    public String cursorPositionBackground;
    /**
     * The cursor-position background falls back to COLOR_IDX_CURSOR_BG with 204, and its space-key
     * background to COLOR_IDX_PRESSED_1.
     */
    public String cursorPositionSpaceKeyBackground;

    protected int cursorPositionBackgroundInt = -1;
    protected int cursorPositionSpaceKeyBackgroundInt = -1;

    /*
     *
     * JpnCandidateTheme
     *
     */
    public String jpnCandidateNormalTextColor;
    /**
     * The getters in this group read the int caches but never write back to them. While a cache
     * stays -1, each call parses the string again, or returns Color.TRANSPARENT when the string is
     * null.
     */
    public String jpnCandidateFocusTextColor;
    public String jpnCandidateIconColor;
    public String jpnCandidateDetailTextColor;
    public String jpnCandidateDetailBackground;
    public String jpnCandidateDetailDividerColor;

    protected int jpnCandidateNormalTextColorInt = -1;
    protected int jpnCandidateFocusTextColorInt = -1;
    protected int jpnCandidateIconColorInt = -1;
    protected int jpnCandidateDetailTextColorInt = -1;
    protected int jpnCandidateDetailBackgroundInt = -1;
    protected int jpnCandidateDetailDividerColorInt = -1;

    public String[] defaultColors;

    /*
     *
     * ImageBG Theme
     *
     */

    private static final int RESOURCE_ID_IMAGE_WATER = 1100;
    /**
     * These are the keys shared by bgImageResourceIds and bgBlurImageResourceIds;
     * imageBgImageResourceId must equal one of these eight values when it is not null.
     */
    private static final int RESOURCE_ID_IMAGE_SUMMER = 1101;
    private static final int RESOURCE_ID_IMAGE_GREEN = 1102;
    private static final int RESOURCE_ID_IMAGE_SUNSET = 1103;
    private static final int RESOURCE_ID_IMAGE_BEACH = 1104;
    private static final int RESOURCE_ID_IMAGE_CHRISTMAS = 1105;
    private static final int RESOURCE_ID_IMAGE_AURORA = 1106;
    private static final int RESOURCE_ID_IMAGE_SNOW = 1107;

    /**
     * Both maps are filled once in the constructor and nothing else in this class changes them.
     * SUMMER, SUNSET, BEACH, GREEN, AURORA and SNOW map to the same drawable in both maps, while
     * WATER and CHRISTMAS differ. For example, key 1100 gives bg_img_watercolor here but
     * bg_sub_img_water in the blur map.
     */
    private SparseArray<Integer> bgImageResourceIds = new SparseArray<>();
    private SparseArray<Integer> bgBlurImageResourceIds = new SparseArray<>();
    /**
     * Boxed so that null means no background image; getImageBGImageId and getImageBlurBGImageId
     * both return -1 in that case.
     */
    protected Integer imageBgImageResourceId;
    /**
     * Resolved through getImageBgColor into the private imageBgColorInt.
     */
    protected String imageBgColor;
    /**
     * Private, so only getImageBgColor resolves and caches it, through getColor with
     * getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG) as the fallback.
     */
    private int imageBgColorInt = -1;
    /**
     * Has no String source; getImageAlphaButtonBGColor fills it from a fixed literal on first use,
     * using -1 as the unset marker.
     */
    private int imageAlphaButtonBGColor = -1;
    /**
     * These three flags are only returned by isBottomWeightBGType, isImageAlphaButton and
     * isImageUseTextureImage; nothing in this class sets them.
     */
    protected boolean isImageBottomWeightBGType;
    protected boolean isImageAlphaButton;
    protected boolean isImageUseTextureImage;

    /*
     * texticon bottom toolbar
     * */
    public String texticonBottomToolbarBackground;
    /**
     * The background falls back to Color.TRANSPARENT. Normal and selected text use
     * COLOR_IDX_FUNCTION_FORWARD, with 127 and alone, the same pair as the search category text
     * and pressed text.
     */
    public String texticonBottomToolbarNormalTextColor;
    public String texticonBottomToolbarSelectTextColor;

    protected int texticonBottomToolbarBackgroundInt = -1;
    protected int texticonBottomToolbarNormalTextColorInt = -1;
    protected int texticonBottomToolbarSelectTextColorInt = -1;

    /**
     * Set only by init. It selects the drawable table in loadBGResources and the suffix of the
     * Prefs key. It is separate from themeId, which getThemeId and isViewBasedThemeType read and
     * which this class never assigns.
     */
    protected int id;
    public int themeId;

    /**
     * optionsRadius is in dp and is converted by getOptionsRadius and getOptionsShadowRadius. The
     * option booleans are returned unchanged by their is getters.
     */
    public String optionsName;
    public int optionsRadius;
    public boolean optionsShowKeyBackground;
    public boolean optionsCustomBackground;
    public boolean optionsShowPopup;
    public boolean optionsShowPopupCharacter;

    public Theme() {
        // Registers the two gradient selector drawables under their XML ids, so that
        // getGradationGradientSelectorId can turn gradationgRadientSelectorId into a drawable
        // resource.
        gradientResourceId.put(Theme.GRADIENT_SHINE_1_XMLID, R.drawable.shine1_background_selector);
        gradientResourceId.put(Theme.GRADIENT_SHINE_2_XMLID, R.drawable.shine2_background_selector);

        // These image tables do not depend on id, so they are identical for every instance and are
        // ready before init runs.
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_WATER, R.drawable.bg_img_watercolor);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SUMMER, R.drawable.bg_sub_img_summer);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SUNSET, R.drawable.bg_img_sunset);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_BEACH, R.drawable.bg_sub_img_beach);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_GREEN, R.drawable.bg_img_green);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_CHRISTMAS, R.drawable.bg_sub_img_christmas);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_AURORA, R.drawable.bg_sub_img_aurora);
        bgImageResourceIds.put(RESOURCE_ID_IMAGE_SNOW, R.drawable.bg_sub_img_snow);

        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_WATER, R.drawable.bg_sub_img_water);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SUMMER, R.drawable.bg_sub_img_summer);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SUNSET, R.drawable.bg_img_sunset);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_BEACH, R.drawable.bg_sub_img_beach);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_GREEN, R.drawable.bg_img_green);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_CHRISTMAS, R.drawable.bg_img_christmas);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_AURORA, R.drawable.bg_sub_img_aurora);
        bgBlurImageResourceIds.put(RESOURCE_ID_IMAGE_SNOW, R.drawable.bg_sub_img_snow);
    }


    protected String getKeyPerID(String key) {
        // Appends getIdStringForPath to the key. With id 7 the border key becomes
        // "custom_theme_options_border7"; with id 0 or 11 it stays "custom_theme_options_border".
        // Because it reads id, it yields a different key before and after init.
        return key + this.getIdStringForPath();
    }

    public void init(int id) {
        // id must be stored first: loadPreference builds its Prefs key from it, and
        // loadBGResources switches on it.
        this.id = id;

        loadPreference();

        // resourceIds is not cleared here, so a second init with another id keeps every entry the
        // new id does not overwrite. For example, THEME_TYPES_WHITE followed by
        // THEME_TYPES_IMAGE_SUNSET leaves white's RESOURCEID_SPACE_NORMAL_BG in place, because the
        // sunset case never puts that type.
        loadBGResources();
    }

    /*
     * ResoureckeId
     * */

    @Retention(RetentionPolicy.SOURCE)
    public @interface BG_RESOURCE_TYPE {
        /**
         * Normal-state types are 1 to 5, and the pressed type for the same part adds 100 (normal
         * key 1 → 101, enter 5 → 105). The 200s hold the extra states, function hold (202) and
         * enter disabled (205). With RetentionPolicy.SOURCE the annotation exists only in source,
         * and nothing shown limits callers to these values.
         */
        int RESOURCEID_NORMAL_NORMAL_BG = 1;
        int RESOURCEID_FUNCTION_NORMAL_BG = 2;
        int RESOURCEID_FUNCTION_HOLD_BG = 202;
        int RESOURCEID_NUMBER_NORMAL_BG = 3;
        int RESOURCEID_SPACE_NORMAL_BG = 4;
        int RESOURCEID_ENTER_NORMAL_BG = 5;

        int RESOURCEID_NORMAL_PRESSED_BG = 101;
        int RESOURCEID_FUNCTION_PRESSED_BG = 102;
        int RESOURCEID_NUMBER_PRESSED_BG = 103;
        int RESOURCEID_SPACE_PRESSED_BG = 104;
        int RESOURCEID_ENTER_PRESSED_BG = 105;

        int RESOURCEID_ENTER_DISABLED_BG = 205;
    }

    /**
     * Maps a BG_RESOURCE_TYPE value to a drawable resource for this instance's id. loadBGResources
     * fills it and getResourceID reads it.
     */
    private SparseArray<Integer> resourceIds = new SparseArray<>();

    /**
     * Obtained from ThemeManager.getInstance() during field initialisation, so the singleton must
     * be available whenever a Theme is constructed. Every getDefaultColor fallback in the getters
     * goes through this reference.
     */
    private ThemeManager themeManager = ThemeManager.getInstance();

    public int getResourceID(@BG_RESOURCE_TYPE int resourcId) {
        // A type that this id's case did not register yields R.drawable.transparent_bg through
        // SparseArray.get's default. For example, THEME_TYPES_SHINE_BLUE never puts
        // RESOURCEID_SPACE_NORMAL_BG, so that request returns transparent_bg. An id that reaches
        // the default case without being a custom theme has an empty table, so every type returns
        // transparent_bg.
        if (resourceIds == null) {
            return R.drawable.transparent_bg;
        } else {
            return resourceIds.get(resourcId, R.drawable.transparent_bg);
        }

    }

    public boolean isViewBasedThemeType() {
        // Decides on themeId, not id. A themeId accepted by ThemeManager.isCustomTheme is view
        // based, and among the rest only THEME_TYPES_IMAGE_WATER is not. For example,
        // THEME_TYPES_IMAGE_SUNSET returns true and THEME_TYPES_IMAGE_WATER returns false.
        boolean result = false;

        if (ThemeManager.isCustomTheme(themeId)) {
            result = true;
        } else {
            if (themeId != ThemeManager.ThemeType.THEME_TYPES_IMAGE_WATER) {
                result = true;
            } else {
                result = false;
            }
        }

        return result;
    }

    private void loadBGResources() {
        // Each case puts the drawables of one built-in theme, and any type a case leaves out
        // resolves to transparent_bg in getResourceID. Space keys reuse letter or number drawables
        // instead of having their own, and the function hold state reuses another drawable in
        // several themes.
        switch (id) {
            // White reuses the letter-key default drawable for both space and the function hold
            // state, and uses its search_white drawables for the enter key's three states.
            case ThemeManager.ThemeType.THEME_TYPES_WHITE:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_white_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_white_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_white_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_white_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.nomal_white_default);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_white_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_white_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_white_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_white_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_white_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_white_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_white_dimmed);
                break;
            // Dark, purple, pink and mint each register all twelve types, with their own
            // shift_..._hold drawable for the function hold state.
            case ThemeManager.ThemeType.THEME_TYPES_DARK:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_dark_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_dark_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_dark_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_dark_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_dark_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_dark_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_dark_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_dark_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_dark_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_dark_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_dark_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_dark_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_PURPLE:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_purple_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_purple_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_purple_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_purple_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_purple_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_purple_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_purple_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_purple_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_purple_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_purple_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_purple_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_purple_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_PINK:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_pink_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_pink_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_pink_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_pink_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_MINT:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_mint_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_mint_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_mint_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_mint_dimmed);
                break;
            // Both shine themes put transparent_bg for the function normal background and leave
            // the space normal background out, so both resolve to transparent_bg. Every pressed
            // and hold state of the shine blue theme shares num_gradiant_mint_press.
            case ThemeManager.ThemeType.THEME_TYPES_SHINE_BLUE: /* EMOJI_NOMAL_GRADATION_MINT */
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_gradiant_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_gradiant_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.num_gradiant_mint_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.num_gradiant_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_gradiant_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_gradiant_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_gradiant_mint_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_gradiant_mint_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_gradiant_mint_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_gradiant_mint_dimmed);
                break;

            // Mirrors the shine blue case, with num_gradiant_pink_press shared by every pressed
            // and hold state, and its own search_gradiant_pink drawables for the enter key.
            case ThemeManager.ThemeType.THEME_TYPES_SHINE_PINK: /* EMOJI_NOMAL_GRADATION_PINK */
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_gradiant_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_gradiant_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.num_gradiant_pink_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.num_gradiant_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_gradiant_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_gradiant_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_gradiant_pink_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_gradiant_pink_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_gradiant_pink_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_gradiant_pink_dimmed);
                break;

            // Black registers all twelve types, and its function hold state reuses
            // nomal_black_press instead of a shift drawable.
            case ThemeManager.ThemeType.THEME_TYPES_BLACK:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_black_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_black_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_black_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_black_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.nomal_black_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_black_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_black_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_black_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_black_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_black_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_black_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_black_dimmed);
                break;

            // Letter, function and enter backgrounds here are all transparent_bg, and only the
            // number keys get water drawables. The space pressed state reuses nomal_sunset_press,
            // and the space normal state is left to the transparent_bg default.
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_WATER:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.transparent_bg);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.transparent_bg);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_water_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_water_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_sunset_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.transparent_bg);
                break;

            // The function normal background is transparent and the space normal background is
            // left out, so both resolve to transparent_bg. Space pressed reuses the letter pressed
            // drawable nomal_sunset_press.
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUNSET:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_sunset_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.nomal_sunset_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_sunset_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_sunset_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_sunset_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_sunset_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.nomal_sunset_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_sunset_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_sunset_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_sunset_dimmed);
                break;

            // The summer theme uses the num_summer drawables for letter keys as well as number
            // keys, and for space pressed too.
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUMMER:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_summer_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_summer_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.transparent_bg);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_summer_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_summer_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_summer_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_summer_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_summer_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_summer_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_summer_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_summer_dimmed);
                break;

            // Green registers all twelve types, and the letter and space pressed states both use
            // num_green_press rather than a letter-specific drawable.
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_GREEN:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.nomal_green_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_green_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_NORMAL_BG, R.drawable.function_green_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_green_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_green_hold);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_green_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_green_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_NORMAL_BG, R.drawable.nomal_green_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_green_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_green_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_green_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_green_dimmed);
                break;

            // Beach, christmas, aurora and snow register neither RESOURCEID_FUNCTION_NORMAL_BG nor
            // RESOURCEID_SPACE_NORMAL_BG, so both fall back to transparent_bg. Letter, number and
            // space pressed share one num_..._press drawable per theme.
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_BEACH:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_beach_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_beach_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_beach_hold);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_beach_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_beach_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_beach_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_beach_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_beach_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_beach_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_beach_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_CHRISTMAS:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_christmas_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_christmas_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_christmas_hold);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_christmas_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_christmas_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_christmas_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_christmas_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_christmas_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_christmas_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_christmas_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_AURORA:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_aurora_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_aurora_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_aurora_hold);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_aurora_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_aurora_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_aurora_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_aurora_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_aurora_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_aurora_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_aurora_dimmed);
                break;

            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SNOW:
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_snow_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_snow_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.shift_snow_hold);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_snow_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_snow_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_snow_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.num_snow_press);

                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_snow_default);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_snow_press);
                resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_snow_dimmed);
                break;

            // Ids without a case get drawables only when ThemeManager.isCustomTheme accepts them.
            // Custom themes omit FUNCTION_NORMAL_BG and SPACE_NORMAL_BG, and use
            // function_custom_press for function pressed, function hold and space pressed alike.
            // Any other id leaves the table empty.
            default:
                if (ThemeManager.isCustomTheme(id)) {
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_NORMAL_BG, R.drawable.num_custom_default);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NORMAL_PRESSED_BG, R.drawable.num_custom_press);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_PRESSED_BG, R.drawable.function_custom_press);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_FUNCTION_HOLD_BG, R.drawable.function_custom_press);

                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_NORMAL_BG, R.drawable.num_custom_default);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_NUMBER_PRESSED_BG, R.drawable.num_custom_press);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_SPACE_PRESSED_BG, R.drawable.function_custom_press);

                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_NORMAL_BG, R.drawable.search_custom_default);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_PRESSED_BG, R.drawable.search_custom_press);
                    resourceIds.put(BG_RESOURCE_TYPE.RESOURCEID_ENTER_DISABLED_BG, R.drawable.search_custom_dimmed);
                }
                break;
        }
    }

    /*
     * get, set, reset,
     * */

    private static final String PREF_KEY_CUSTOM_THEME_SHOWBORDER = "custom_theme_options_border";

    /**
     * Used when the Prefs key has never been written, and restored by reset.
     */
    private static final boolean DEFAULT_SHOW_BORDER = false;

    /**
     * The only setting this class persists; the per-key ShowBorder fields above live in memory
     * only and start at false for each instance.
     */
    protected boolean showBorder;

    protected void loadPreference() {
        // Called from init after id is set, so the key already carries the id suffix; calling it
        // before init would read the key for id 0.
        showBorder = Prefs.getBoolean(getKeyPerID(PREF_KEY_CUSTOM_THEME_SHOWBORDER), DEFAULT_SHOW_BORDER);
    }

    /**
     * 저장해야 하는 값들
     */
    public void save() {
        // Writes under the same id-suffixed key that loadPreference reads, so save followed by
        // loadPreference on an instance with the same id returns the same showBorder.
        Prefs.putBoolean(getKeyPerID(PREF_KEY_CUSTOM_THEME_SHOWBORDER), showBorder);
    }

    public void reset() {
        // Restores the default and writes it at once, so the stored value and the field agree
        // afterwards without a separate save.
        showBorder = DEFAULT_SHOW_BORDER;
        save();
    }

    public int getId() {
        return this.id;
    }

    public String getIdStringForPath() {
        // Ids 0 and 11 map to the empty suffix and so share the unsuffixed Prefs key. Any other
        // id, including a negative one, becomes its decimal text; for example 12 gives "12" and -3
        // gives "-3".
        String idStringForPath = "";

        if (this.getId() != 0 && this.getId() != 11) {
            idStringForPath = Integer.toString(this.getId());
        }

        return idStringForPath;
    }

    public int getThemeId() {
        return themeId;
    }

    public boolean isShowBorder() {
        return showBorder;
    }

    public void setShowBorder(boolean showBorder) {
        // Unlike the per-key border setters, this writes through to Prefs immediately, so no later
        // save call is needed to keep the change.
        this.showBorder = showBorder;
        Prefs.putBoolean(getKeyPerID(PREF_KEY_CUSTOM_THEME_SHOWBORDER), showBorder);
    }

    /*
     * etc
     * */
    public static int getColor(String colorCodeString, int colorInt, int defaultColor) {
        // A non-negative cache is returned as is. A cache of -1 with a string parses the string,
        // while -1 with null yields defaultColor, and any other negative cache is returned
        // unchanged. ARGB ints with alpha 0x80 or more are negative, so a parsed "#FF336699" is
        // cached as a negative value and still reused. A parsed "#FFFFFFFF" equals -1 and is
        // parsed again on the next call. Color.parseColor throws IllegalArgumentException for an
        // unparsable string, and that exception propagates out of the calling getter.
        int resultColor = colorInt;

        if (colorInt >= 0) {
            return colorInt;
        } else {
            if (colorInt == -1 && colorCodeString != null) {
                resultColor = Color.parseColor(colorCodeString);
            } else if (colorInt == -1 && colorCodeString == null) {
                resultColor = defaultColor;
            }
        }

        return resultColor;
    }

    public String getOptionsName() {
        return optionsName;
    }

    public float getOptionsRadius() {
        // Converts on every call through GraphicUtil.dpToPx and caches nothing, so a change to
        // optionsRadius shows up on the next call.
        return GraphicUtil.dpToPx(optionsRadius);
    }


    public float getOptionsShadowRadius() {
        // Adds 2 dp before conversion, so a radius of 4 gives dpToPx(6.0F); the shadow radius
        // stays 2 dp larger than the key radius.
        return GraphicUtil.dpToPx(optionsRadius + 2.0F);
    }

    public boolean isOptionsShowPopup() {
        return optionsShowPopup;
    }

    public boolean isOptionsShowPopupCharacter() {
        return optionsShowPopupCharacter;
    }

    public boolean isShowKeyBackground() {
        return optionsShowKeyBackground;
    }


    public boolean isOptionsCustomBackground() {
        return optionsCustomBackground;
    }


    /*
     *
     * get KeyboardColor
     *
     * */

    public int getCommonKeyboardBorderColor() {
        // Every color getter below follows this shape: pass the string, the cache and a fallback
        // to getColor, then store what it returns. Java evaluates the fallback argument before the
        // call, so getDefaultColor runs on every call even when the cache is already set.
        commonKeyboardBorderColorInt = getColor(commonKeyboardBorderColor, commonKeyboardBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE, 153));
        return commonKeyboardBorderColorInt;
    }

    public int getCommonToolbarBorderColor() {
        // COLOR_IDX_LINE_COLOR_1 alone is also the fallback for the search bottom line and the
        // speech language line.
        commonToolbarBorderColorInt = getColor(commonToolbarBorderColor, commonToolbarBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
        return commonToolbarBorderColorInt;
    }

    public int getCommonBackground() {
        // Color.TRANSPARENT is 0, so a null string caches 0, a value getColor returns directly
        // from then on.
        commonBackgroundInt = getColor(commonBackground, commonBackgroundInt, Color.TRANSPARENT);
        return commonBackgroundInt;
    }

    public int getCommonKeyShadowColor() {
        commonKeyShadowColorInt = getColor(commonKeyShadowColor, commonKeyShadowColorInt, Color.TRANSPARENT);
        return commonKeyShadowColorInt;
    }

    public int getCommonNaverColor() {
        // Shares COLOR_IDX_TOOLBAR_ICON_1 with the toolbar menu icon, keyboard focus and word text
        // defaults.
        commonNaverColorInt = getColor(commonNaverColor, commonNaverColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return commonNaverColorInt;
    }

    public int getCommonMainErrorTextColor() {
        // The index here is COLOR_IDX_CONTENTS_TEXT, spelled differently from the
        // COLOR_IDX_CONTENT_TEXT used by the search hint and translate getters.
        commonMainErrorTextColorInt = getColor(commonMainErrorTextColor, commonMainErrorTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT));
        return commonMainErrorTextColorInt;
    }

    public int getCommonDetailErrorTextColor() {
        commonDetailErrorTextColorInt = getColor(commonDetailErrorTextColor, commonDetailErrorTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT, 153));
        return commonDetailErrorTextColorInt;
    }

    public int getCommonRetryBorderColor() {
        commonRetryBorderColorInt = getColor(commonRetryBorderColor, commonRetryBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT, 76));
        return commonRetryBorderColorInt;
    }

    public int getCommonActionbarColor() {
        // COLOR_IDX_SETTINGS_MAIN is used only by this getter in this class.
        commonActionbarColorInt = getColor(commonActionbarColor, commonActionbarColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SETTINGS_MAIN));
        return commonActionbarColorInt;
    }

    public int getCommonTopLineColor() {
        // Falls back to COLOR_IDX_BLACK with 38. The positive popup border uses the same index
        // with 25, and the popup key shadow with 12.
        commonTopLineColorInt = getColor(commonTopLineColor, commonTopLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 38));
        return commonTopLineColorInt;
    }

    // PopupView
    public int getPopupViewBackground() {
        // COLOR_IDX_ADDON_BG alone is also the fallback for the toast background, the coach
        // background and the popup key background.
        popupViewBackgroundInt = getColor(popupViewBackground, popupViewBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return popupViewBackgroundInt;
    }

    public int getPopupViewMainTextColor() {
        popupViewMainTextColorInt = getColor(popupViewMainTextColor, popupViewMainTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return popupViewMainTextColorInt;
    }

    public int getPopupViewSubTextColor() {
        popupViewSubTextColorInt = getColor(popupViewSubTextColor, popupViewSubTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return popupViewSubTextColorInt;
    }

    public int getPopupViewNegativeTextColor() {
        // Draws on COLOR_IDX_FUNCTION_BG, the index whose full value is also the enter-key
        // background default.
        popupViewNegativeTextColorInt = getColor(popupViewNegativeTextColor, popupViewNegativeTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG));
        return popupViewNegativeTextColorInt;
    }

    public int getPopupViewNegativeBorderColor() {
        popupViewNegativeBorderColorInt = getColor(popupViewNegativeBorderColor, popupViewNegativeBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 51));
        return popupViewNegativeBorderColorInt;
    }

    public int getPopupViewNegativeBackground() {
        popupViewNegativeBackgroundInt = getColor(popupViewNegativeBackground, popupViewNegativeBackgroundInt, Color.TRANSPARENT);
        return popupViewNegativeBackgroundInt;
    }

    public int getPopupViewPositiveTextColor() {
        // Shares its fallback with getPopupViewBackground, so an unset positive button's text
        // resolves to the popup background color.
        popupViewPositiveTextColorInt = getColor(popupViewPositiveTextColor, popupViewPositiveTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return popupViewPositiveTextColorInt;
    }

    public int getPopupViewPositiveBorderColor() {
        popupViewPositiveBorderColorInt = getColor(popupViewPositiveBorderColor, popupViewPositiveBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 25));
        return popupViewPositiveBorderColorInt;
    }

    public int getPopupViewPositiveBackground() {
        // Shares its fallback with getPopupViewMainTextColor, completing the swap with the
        // positive text.
        popupViewPositiveBackgroundInt = getColor(popupViewPositiveBackground, popupViewPositiveBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return popupViewPositiveBackgroundInt;
    }

    public int getPastePopupColor() {
        // COLOR_IDX_CURSOR_BG alone is also the speech outline default, and
        // getCursorPositionBackground uses the same index with 204.
        pastePopupColorInt = getColor(pastePopupColor, pastePopupColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CURSOR_BG));
        return pastePopupColorInt;
    }

    public int getPastePopupContentsColor() {
        pastePopupContentsColorInt = getColor(pastePopupContentsColor, pastePopupContentsColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON));
        return pastePopupContentsColorInt;
    }

    public int getToolbarMenuIconColor() {
        toolbarMenuIconColorInt = getColor(toolbarMenuIconColor, toolbarMenuIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return toolbarMenuIconColorInt;
    }

    public int getToolbarMenuIconDisableColor() {
        // The disabled icon is the enabled icon's index with 25, so both follow the same
        // ThemeManager entry.
        toolbarMenuIconDisableColorInt = getColor(toolbarMenuIconDisableColor, toolbarMenuIconDisableColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 25));
        return toolbarMenuIconDisableColorInt;
    }

    public int getToolbarKeyboardFocusColor() {
        toolbarKeyboardFocusColorInt = getColor(toolbarKeyboardFocusColor, toolbarKeyboardFocusColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return toolbarKeyboardFocusColorInt;
    }

    public int getToolbarMistypingTextColor() {
        // COLOR_IDX_MISTYPING is used only for this getter in this class.
        toolbarMistypingTextColorInt = getColor(toolbarMistypingTextColor, toolbarMistypingTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_MISTYPING));
        return toolbarMistypingTextColorInt;
    }

    public int getToolbarWordTextColor() {
        toolbarWordTextColorInt = getColor(toolbarWordTextColor, toolbarWordTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return toolbarWordTextColorInt;
    }

    public int getToolbarWordDividerColor() {
        toolbarWordDividerColorInt = getColor(toolbarWordDividerColor, toolbarWordDividerColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 25));
        return toolbarWordDividerColorInt;
    }

    public int getToolbarCloseButtonColor() {
        // Same fallback as getIdleCloseButtonColor, COLOR_IDX_SECOND_DEPTH_BG_1 with 153.
        toolbarCloseButtonColorInt = getColor(toolbarCloseButtonColor, toolbarCloseButtonColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1, 153));
        return toolbarCloseButtonColorInt;
    }

    public int getToolbarBottomLineColor() {
        toolbarBottomLineColorInt = getColor(toolbarBottomLineColor, toolbarBottomLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 38));
        return toolbarBottomLineColorInt;
    }

    public int getToolbarEditingMenuIconColor() {
        toolbarEditingMenuIconColorInt = getColor(toolbarEditingMenuIconColor, toolbarEditingMenuIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1));
        return toolbarEditingMenuIconColorInt;
    }

    public int getToolbarEditingContentIconColor() {
        toolbarEditingContentIconColorInt = getColor(toolbarEditingContentIconColor, toolbarEditingContentIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON));
        return toolbarEditingContentIconColorInt;
    }

    public int getToolbarEditingContentIconDisableColor() {
        toolbarEditingContentIconDisableColorInt = getColor(toolbarEditingContentIconDisableColor, toolbarEditingContentIconDisableColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 127));
        return toolbarEditingContentIconDisableColorInt;
    }

    public int getToolbarEditingMiddleLineColor() {
        toolbarEditingMiddleLineColorInt = getColor(toolbarEditingMiddleLineColor, toolbarEditingMiddleLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 102));
        return toolbarEditingMiddleLineColorInt;
    }

    public int getToolbarEditingBottomLineColor() {
        toolbarEditingBottomLineColorInt = getColor(toolbarEditingBottomLineColor, toolbarEditingBottomLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 25));
        return toolbarEditingBottomLineColorInt;
    }

    public int getToolbarEditingCloseButtonColor() {
        // Same fallback as getToolbarEditingSaveButtonDisableColor, COLOR_IDX_ADDON_FORWARD with
        // 76.
        toolbarEditingCloseButtonColorInt = getColor(toolbarEditingCloseButtonColor, toolbarEditingCloseButtonColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 76));
        return toolbarEditingCloseButtonColorInt;
    }

    public int getToolbarEditingTextColor() {
        toolbarEditingTextColorInt = getColor(toolbarEditingTextColor, toolbarEditingTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_ICON, 153));
        return toolbarEditingTextColorInt;
    }

    public int getToolbarEditingSaveButtonColor() {
        // The enabled save button falls back to COLOR_IDX_SECOND_DEPTH_BG_1 alone, the same index
        // as the idle permission color and the bottom toolbar second-depth background.
        toolbarEditingSaveButtonColorInt = getColor(toolbarEditingSaveButtonColor, toolbarEditingSaveButtonColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
        return toolbarEditingSaveButtonColorInt;
    }

    public int getToolbarEditingMenuBackground() {
        // Falls back to COLOR_IDX_NORMAL_BG, the same default as the bottom toolbar background and
        // the normal-key background.
        toolbarEditingMenuBackgroundInt = getColor(toolbarEditingMenuBackground, toolbarEditingMenuBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));
        return toolbarEditingMenuBackgroundInt;
    }

    public int getToolbarEditingContentBackground() {
        // The content area falls back to COLOR_IDX_BLACK with 10, the smallest second argument
        // used with that index in this class.
        toolbarEditingContentBackgroundInt = getColor(toolbarEditingContentBackground, toolbarEditingContentBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 10));
        return toolbarEditingContentBackgroundInt;
    }

    public int getToolbarEditingNotSupportedIconColor() {
        toolbarEditingNotSupportedIconColorInt = getColor(toolbarEditingNotSupportedIconColor, toolbarEditingNotSupportedIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 51));
        return toolbarEditingNotSupportedIconColorInt;
    }

    public int getToolbarEditingSaveButtonDisableColor() {
        toolbarEditingSaveButtonDisableColorInt = getColor(toolbarEditingSaveButtonDisableColor, toolbarEditingSaveButtonDisableColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD, 76));
        return toolbarEditingSaveButtonDisableColorInt;
    }

    public int getBottomToolbarItemColor() {
        // Unfocused items use 178 with COLOR_IDX_FUNCTION_FORWARD, and focused ones use the index
        // alone.
        bottomToolbarItemColorInt = getColor(bottomToolbarItemColor, bottomToolbarItemColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 178));
        return bottomToolbarItemColorInt;
    }

    public int getBottomToolbarItemFocusColor() {
        bottomToolbarItemFocusColorInt = getColor(bottomToolbarItemFocusColor, bottomToolbarItemFocusColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return bottomToolbarItemFocusColorInt;
    }

    public int getBottomToolbarBackground() {
        bottomToolbarBackgroundInt = getColor(bottomToolbarBackground, bottomToolbarBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));
        return bottomToolbarBackgroundInt;
    }

    public int getBottomToolbarSecondDepthBackgroundColor() {
        bottomToolbarSecondDepthBackgroundColorInt = getColor(bottomToolbarSecondDepthBackgroundColor, bottomToolbarSecondDepthBackgroundColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
        return bottomToolbarSecondDepthBackgroundColorInt;
    }

    public int getBottomToolbarSecondDepthTextColor() {
        // Second-depth text falls back to COLOR_IDX_NORMAL_FORWARD, the same index as normal-key
        // text.
        bottomToolbarSecondDepthTextColorInt = getColor(bottomToolbarSecondDepthTextColor, bottomToolbarSecondDepthTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));
        return bottomToolbarSecondDepthTextColorInt;
    }

    public int getAutotextTextColor() {
        autotextTextColorInt = getColor(autotextTextColor, autotextTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENTS_TEXT));
        return autotextTextColorInt;
    }

    public int getAutotextBackground() {
        // A null background caches 0, so an unfocused autotext item has no fill unless a string
        // sets one.
        autotextBackgroundInt = getColor(autotextBackground, autotextBackgroundInt, Color.TRANSPARENT);
        return autotextBackgroundInt;
    }

    public int getAutotextFocusTextColor() {
        // The focus text falls back to COLOR_IDX_PRESSED_1, the same index as the toast point text
        // and the coach focus text.
        autotextFocusTextColorInt = getColor(autotextFocusTextColor, autotextFocusTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
        return autotextFocusTextColorInt;
    }

    public int getAutotextFocusBackground() {
        // Falls back to COLOR_IDX_WHITE with 51, the same fallback as the speech wave circle.
        autotextFocusBackgroundInt = getColor(autotextFocusBackground, autotextFocusBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE, 51));
        return autotextFocusBackgroundInt;
    }

    public int getAutotextDividerColor() {
        autotextDividerColorInt = getColor(autotextDividerColor, autotextDividerColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1, 38));
        return autotextDividerColorInt;
    }

    public ColorStateList getAutotextTextColorStateList() {
        // Resolves both colors, caching each, and passes them to
        // GraphicUtil.createPressedColorStateList with the normal color first and the focus color
        // second.
        return GraphicUtil.createPressedColorStateList(getAutotextTextColor(), getAutotextFocusTextColor());
    }

    public StateListDrawable getAutotextBackgroundStateList() {
        // Same pairing for backgrounds; with no strings set, the normal background is 0 and the
        // focused one is the COLOR_IDX_WHITE variant.
        return GraphicUtil.createStateListDrawable(getAutotextBackground(), getAutotextFocusBackground());
    }

    public int getTexticonNormalTextColor() {
        texticonNormalTextColorInt = getColor(texticonNormalTextColor, texticonNormalTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return texticonNormalTextColorInt;
    }

    public int getTexticonNormalBoxColor() {
        // The box and its border use identical fallbacks, COLOR_IDX_ADDON_BG with 114.
        texticonNormalBoxColorInt = getColor(texticonNormalBoxColor, texticonNormalBoxColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG, 114));
        return texticonNormalBoxColorInt;
    }

    public int getTexticonNormalBoxBorderColor() {
        texticonNormalBoxBorderColorInt = getColor(texticonNormalBoxBorderColor, texticonNormalBoxBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG, 114));
        return texticonNormalBoxBorderColorInt;
    }

    public int getTexticonSelectedTextColor() {
        // The selected text falls back to COLOR_IDX_WHITE alone, while the selected box and its
        // border fall back to COLOR_IDX_ADDON_FORWARD.
        texticonSelectedTextColorInt = getColor(texticonSelectedTextColor, texticonSelectedTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE));
        return texticonSelectedTextColorInt;
    }

    public int getTexticonSelectedBoxColor() {
        texticonSelectedBoxColorInt = getColor(texticonSelectedBoxColor, texticonSelectedBoxColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return texticonSelectedBoxColorInt;
    }

    public int getTexticonSelectedBoxBorderColor() {
        texticonSelectedBoxBorderColorInt = getColor(texticonSelectedBoxBorderColor, texticonSelectedBoxBorderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return texticonSelectedBoxBorderColorInt;
    }

    public int getTexticonBottomToolbarBackground() {
        // A null string caches 0 here, as it does for several search and translate colors.
        texticonBottomToolbarBackgroundInt = getColor(texticonBottomToolbarBackground, texticonBottomToolbarBackgroundInt, Color.TRANSPARENT);
        return texticonBottomToolbarBackgroundInt;
    }

    public int getTexticonBottomToolbarNormalTextColor() {
        // With no strings set, normal text differs from selected text only by the second argument
        // 127 on COLOR_IDX_FUNCTION_FORWARD.
        texticonBottomToolbarNormalTextColorInt = getColor(texticonBottomToolbarNormalTextColor, texticonBottomToolbarNormalTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 127));
        return texticonBottomToolbarNormalTextColorInt;
    }

    public int getTexticonBottomToolbarSelectTextColor() {
        texticonBottomToolbarSelectTextColorInt = getColor(texticonBottomToolbarSelectTextColor, texticonBottomToolbarSelectTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return texticonBottomToolbarSelectTextColorInt;
    }

    public int getSearchCategoryTextColor() {
        // Same pair as the texticon bottom toolbar text: 127 for the unpressed category and the
        // index alone when pressed.
        searchCategoryTextColorInt = getColor(searchCategoryTextColor, searchCategoryTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 127));
        return searchCategoryTextColorInt;
    }

    public int getSearchCategoryPressedTextColor() {
        searchCategoryPressedTextColorInt = getColor(searchCategoryPressedTextColor, searchCategoryPressedTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return searchCategoryPressedTextColorInt;
    }

    public int getSearchBackground() {
        // Background and text both fall back to Color.TRANSPARENT, so an unset search theme
        // resolves both to 0.
        searchBackgroundInt = getColor(searchBackground, searchBackgroundInt, Color.TRANSPARENT);
        return searchBackgroundInt;
    }

    public int getSearchTextColor() {
        searchTextColorInt = getColor(searchTextColor, searchTextColorInt, Color.TRANSPARENT);
        return searchTextColorInt;
    }

    public int getSearchHintTextColor() {
        // The hint uses COLOR_IDX_CONTENT_TEXT with 76, the same fallback as getTranslateHint.
        searchHintTextColorInt = getColor(searchHintTextColor, searchHintTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_TEXT, 76));
        return searchHintTextColorInt;
    }

    public int getSearchClearColor() {
        searchClearColorInt = getColor(searchClearColor, searchClearColorInt, Color.TRANSPARENT);
        return searchClearColorInt;
    }

    public int getSearchCloseButtonColor() {
        searchCloseButtonColorInt = getColor(searchCloseButtonColor, searchCloseButtonColorInt, Color.TRANSPARENT);
        return searchCloseButtonColorInt;
    }

    public int getSearchCursorColor() {
        // The cursor falls back to COLOR_IDX_TOOLBAR_ICON_1 with 153, while the translate cursor
        // uses the same index with 102.
        searchCursorColorInt = getColor(searchCursorColor, searchCursorColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 153));
        return searchCursorColorInt;
    }

    public int getSearchBottomLineColor() {
        // One of the few search colors with a non-transparent fallback.
        searchBottomLineColorInt = getColor(searchBottomLineColor, searchBottomLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
        return searchBottomLineColorInt;
    }

    public int getSearchHistoryKeywordBackground() {
        // Like the rest of the history and auto-completion getters, this resolves to 0 when its
        // string is null.
        searchHistoryKeywordBackgroundInt = getColor(searchHistoryKeywordBackground, searchHistoryKeywordBackgroundInt, Color.TRANSPARENT);
        return searchHistoryKeywordBackgroundInt;
    }

    public int getSearchDividerColor() {
        searchDividerColorInt = getColor(searchDividerColor, searchDividerColorInt, Color.TRANSPARENT);
        return searchDividerColorInt;
    }

    public int getSearchHistoryKeywordTextColor() {
        searchHistoryKeywordTextColorInt = getColor(searchHistoryKeywordTextColor, searchHistoryKeywordTextColorInt, Color.TRANSPARENT);
        return searchHistoryKeywordTextColorInt;
    }

    public int getSearchHistoryKeywordPointColor() {
        searchHistoryKeywordPointColorInt = getColor(searchHistoryKeywordPointColor, searchHistoryKeywordPointColorInt, Color.TRANSPARENT);
        return searchHistoryKeywordPointColorInt;
    }

    public int getSearchHistoryKeywordIconColor() {
        searchHistoryKeywordIconColorInt = getColor(searchHistoryKeywordIconColor, searchHistoryKeywordIconColorInt, Color.TRANSPARENT);
        return searchHistoryKeywordIconColorInt;
    }

    public int getSearchDeleteIconColor() {
        searchDeleteIconColorInt = getColor(searchDeleteIconColor, searchDeleteIconColorInt, Color.TRANSPARENT);
        return searchDeleteIconColorInt;
    }

    public int getSearchAutoCompletionTextColor() {
        // The auto-completion text, point and copy icon have no index-based fallback; each needs a
        // string to be visible.
        searchAutoCompletionTextColorInt = getColor(searchAutoCompletionTextColor, searchAutoCompletionTextColorInt, Color.TRANSPARENT);
        return searchAutoCompletionTextColorInt;
    }

    public int getSearchAutoCompletionPointColor() {
        searchAutoCompletionPointColorInt = getColor(searchAutoCompletionPointColor, searchAutoCompletionPointColorInt, Color.TRANSPARENT);
        return searchAutoCompletionPointColorInt;
    }

    public int getSearchAutoCompletionCopyIconColor() {
        searchAutoCompletionCopyIconColorInt = getColor(searchAutoCompletionCopyIconColor, searchAutoCompletionCopyIconColorInt, Color.TRANSPARENT);
        return searchAutoCompletionCopyIconColorInt;
    }

    public int getIdleTextColor() {
        // Main and sub text fall back to two different indexes, COLOR_IDX_TOOLBAR_TEXT_1 and
        // COLOR_IDX_TOOLBAR_TEXT_2.
        idleTextColorInt = getColor(idleTextColor, idleTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_TEXT_1));
        return idleTextColorInt;
    }

    public int getIdleSubTextColor() {
        idleSubTextColorInt = getColor(idleSubTextColor, idleSubTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_TEXT_2));
        return idleSubTextColorInt;
    }

    public int getIdlePermissionColor() {
        // The permission color falls back to COLOR_IDX_SECOND_DEPTH_BG_1 alone, and the close
        // button to the same index with 153.
        idlePermissionColorInt = getColor(idlePermissionColor, idlePermissionColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
        return idlePermissionColorInt;
    }

    public int getIdleCloseButtonColor() {
        idleCloseButtonColorInt = getColor(idleCloseButtonColor, idleCloseButtonColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1, 153));
        return idleCloseButtonColorInt;
    }

    public int getIdleGradeColor(int idleMaxCount) {
        // No cache and no fallback: the entry is parsed on each call. With a list of three codes,
        // indexes 0 to 2 are valid, while 3 makes List.get throw IndexOutOfBoundsException, and a
        // null list fails before any parsing.
        return Color.parseColor(idleGradesColor.get(idleMaxCount));
    }

    public int getIdleToolbarIconColor() {
        // COLOR_IDX_TOOLBAR_BADGE is used only here in this class.
        idleToolbarIconColorInt = getColor(idleToolbarIconColor, idleToolbarIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_BADGE));
        return idleToolbarIconColorInt;
    }

    public int getToastTextColor() {
        // Toast text and background fall back to COLOR_IDX_TOAST_TEXT_1 and COLOR_IDX_ADDON_BG,
        // and the point text to COLOR_IDX_PRESSED_1.
        toastTextColorInt = getColor(toastTextColor, toastTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return toastTextColorInt;
    }

    public int getToastBackground() {
        toastBackgroundInt = getColor(toastBackground, toastBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return toastBackgroundInt;
    }

    public int getToastPointTextColor() {
        toastPointTextColorInt = getColor(toastPointTextColor, toastPointTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
        return toastPointTextColorInt;
    }

    public int getHanjaTextColor() {
        // The first call replaces the 0 marker with the parsed literal. An opaque parsed value is
        // never 0, so later calls return it without parsing.
        if (hanjaTextColorInt == 0) {
            hanjaTextColorInt = Color.parseColor("#000000");
        }

        return hanjaTextColorInt;
    }

    public int getHanjaSubTextColor() {
        // Same lazy pattern as getHanjaTextColor; each hanja getter has its own literal and never
        // consults a String field or getDefaultColor.
        if (hanjaSubTextColorInt == 0) {
            hanjaSubTextColorInt = Color.parseColor("#414447");
        }

        return hanjaSubTextColorInt;
    }

    public int getHanjaPressedTextColor() {
        if (hanjaPressedTextColorInt == 0) {
            hanjaPressedTextColorInt = Color.parseColor("#2a82d8");
        }

        return hanjaPressedTextColorInt;
    }

    public int getHanjaBackground() {
        if (hanjaBackgroundInt == 0) {
            hanjaBackgroundInt = Color.parseColor("#FFFFFF");
        }

        return hanjaBackgroundInt;
    }

    public int getHanjaDotColor() {
        if (hanjaDotColorInt == 0) {
            hanjaDotColorInt = Color.parseColor("#d6dae2");
        }

        return hanjaDotColorInt;
    }

    public int getHanjaFocusedDotColor() {
        if (hanjaFocusedDotColorInt == 0) {
            // The focused dot gets its own literal, separate from the plain dot color above.
            hanjaFocusedDotColorInt = Color.parseColor("#202023");
        }

        return hanjaFocusedDotColorInt;
    }

    public int getHanjaNegativeTextColor() {
        if (hanjaNegativeTextColorInt == 0) {
            // The negative text and border have their own literals; the border literal matches the
            // plain dot color's in value, written in upper case.
            hanjaNegativeTextColorInt = Color.parseColor("#7C7E82");
        }

        return hanjaNegativeTextColorInt;
    }

    public int getHanjaNegativeBorderColor() {
        if (hanjaNegativeBorderColorInt == 0) {
            hanjaNegativeBorderColorInt = Color.parseColor("#D6DAE2");
        }

        return hanjaNegativeBorderColorInt;
    }

    public int getSpeechChangeLangLineColor() {
        // The selected language falls back to COLOR_IDX_FUNCTION_FORWARD alone, and the unselected
        // one to the same index with 51.
        speechChangeLangLineColorInt = getColor(speechChangeLangLineColor, speechChangeLangLineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_LINE_COLOR_1));
        return speechChangeLangLineColorInt;
    }

    public int getSpeechChangeLangSelectedColor() {
        speechChangeLangSelectedColorInt = getColor(speechChangeLangSelectedColor, speechChangeLangSelectedColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return speechChangeLangSelectedColorInt;
    }

    public int getSpeechChangeLangUnselectedColor() {
        speechChangeLangUnselectedColorInt = getColor(speechChangeLangUnselectedColor, speechChangeLangUnselectedColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD, 51));
        return speechChangeLangUnselectedColorInt;
    }

    public int getSpeechBackgroundColor() {
        // Reads the field speechBackground; a null value caches 0.
        speechBackgroundInt = getColor(speechBackground, speechBackgroundInt, Color.TRANSPARENT);
        return speechBackgroundInt;
    }

    public int getSpeechWaveCircleColor() {
        // The wave circle falls back to COLOR_IDX_WHITE with 51.
        speechWaveCircleInt = getColor(speechWaveCircle, speechWaveCircleInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_WHITE, 51));
        return speechWaveCircleInt;
    }

    public int getSpeechVoiceTextColor() {
        speechVoiceTextColorInt = getColor(speechVoiceTextColor, speechVoiceTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return speechVoiceTextColorInt;
    }

    public int getSpeechNormalTextColor() {
        speechNormalTextColorInt = getColor(speechNormalTextColor, speechNormalTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return speechNormalTextColorInt;
    }

    public int getSpeechKeyIconColor() {
        speechKeyIconColorInt = getColor(speechKeyIconColor, speechKeyIconColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return speechKeyIconColorInt;
    }

    public int getSpeechOutlineColor() {
        speechOutlineColorInt = getColor(speechOutlineColor, speechOutlineColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CURSOR_BG));
        return speechOutlineColorInt;
    }

    public int getCoachBackgroundColor() {
        // The coach background shares COLOR_IDX_ADDON_BG with the toast and popup backgrounds, and
        // the coach normal text shares COLOR_IDX_TOAST_TEXT_1 with the toast text.
        coachbackgroundInt = getColor(coachbackground, coachbackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return coachbackgroundInt;
    }

    public int getCoachNormalTextColor() {
        coachnormalTextColorInt = getColor(coachnormalTextColor, coachnormalTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOAST_TEXT_1));
        return coachnormalTextColorInt;
    }

    public int getCoachFocusTextColor() {
        coachfocusTextColorInt = getColor(coachfocusTextColor, coachfocusTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
        return coachfocusTextColorInt;
    }

    public int getCoachButtonColor() {
        // The button and separator have no index-based fallback and resolve to 0 when unset.
        coachbuttonColorInt = getColor(coachbuttonColor, coachbuttonColorInt, Color.TRANSPARENT);
        return coachbuttonColorInt;
    }

    public int getCoachSeperatorColor() {
        coachseperatorInt = getColor(coachseperator, coachseperatorInt, Color.TRANSPARENT);
        return coachseperatorInt;
    }

    /**
     * Translate
     */
    public int getTranslateBackgroundColor() {
        // Uses COLOR_IDX_ADDON_BG with the second argument 51, unlike the popup view background,
        // which uses the index alone.
        translateBackgroundInt = getColor(translateBackground, translateBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG, 51));
        return translateBackgroundInt;
    }

    public int getTranslateBottomline() {
        translateBottomlineInt = getColor(translateBottomline, translateBottomlineInt, Color.TRANSPARENT);
        return translateBottomlineInt;
    }

    public int getTranslateCursor() {
        // The cursor falls back to COLOR_IDX_TOOLBAR_ICON_1 with 102.
        translateCursorInt = getColor(translateCursor, translateCursorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 102));
        return translateCursorInt;
    }

    public int getTranslateHint() {
        // Hint and text both draw on COLOR_IDX_CONTENT_TEXT: the hint adds 76, while the text and
        // close button use the index alone.
        translateHintInt = getColor(translateHint, translateHintInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_TEXT, 76));
        return translateHintInt;
    }

    public int getTranslateText() {
        translateTextInt = getColor(translateText, translateTextInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_TEXT));
        return translateTextInt;
    }

    public int getTranslateSwitchtextdefault() {
        // The switch label in its default state uses COLOR_IDX_TOOLBAR_ICON_1 with 204, and in its
        // input state with 76.
        translateSwitchtextdefaultInt = getColor(translateSwitchtextdefault, translateSwitchtextdefaultInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 204));
        return translateSwitchtextdefaultInt;
    }

    public int getTranslateSwitchtextinput() {
        translateSwitchtextinputInt = getColor(translateSwitchtextinput, translateSwitchtextinputInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_TOOLBAR_ICON_1, 76));
        return translateSwitchtextinputInt;
    }

    public int getTranslateClose() {
        translateCloseInt = getColor(translateClose, translateCloseInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CONTENT_TEXT));
        return translateCloseInt;
    }

    public int getTranslateLangPanelBackground() {
        // The language panel falls back to COLOR_IDX_SECOND_DEPTH_BG_1 alone.
        translateLangPanelBackgroundInt = getColor(translateLangPanelBackground, translateLangPanelBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1));
        return translateLangPanelBackgroundInt;
    }

    public int getTranslateReverseTransBackground() {
        // The reverse-translation background, its text and the translate coach background resolve
        // to 0 when unset.
        translateReverseTransBackgroundInt = getColor(translateReverseTransBackground, translateReverseTransBackgroundInt, Color.TRANSPARENT);
        return translateReverseTransBackgroundInt;
    }

    public int getTranslateReverseTransTextColor() {
        translateReverseTransTextColorInt = getColor(translateReverseTransTextColor, translateReverseTransTextColorInt, Color.TRANSPARENT);
        return translateReverseTransTextColorInt;
    }

    public int getTranslateCoachBackgroundColor() {
        translateCoachBackgroundInt = getColor(translateCoachBackground, translateCoachBackgroundInt, Color.TRANSPARENT);
        return translateCoachBackgroundInt;
    }

    /*
     * cursorposition
     * */

    public int getCursorPositionBackground() {
        // Falls back to COLOR_IDX_CURSOR_BG with 204, the same index the paste popup uses alone.
        cursorPositionBackgroundInt = getColor(cursorPositionBackground, cursorPositionBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_CURSOR_BG, 204));
        return cursorPositionBackgroundInt;
    }

    public int getCursorPositionSpaceKeyBackground() {
        cursorPositionSpaceKeyBackgroundInt = getColor(cursorPositionSpaceKeyBackground, cursorPositionSpaceKeyBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1));
        return cursorPositionSpaceKeyBackgroundInt;
    }

    public int getJpnCandidateNormalTextColor() {
        // The result is not stored back, so jpnCandidateNormalTextColorInt keeps its -1 and the
        // string is parsed on every call unless a subclass assigns the int.
        return getColor(jpnCandidateNormalTextColor, jpnCandidateNormalTextColorInt, Color.TRANSPARENT);
    }

    public int getJpnCandidateFocusTextColor() {
        return getColor(jpnCandidateFocusTextColor, jpnCandidateFocusTextColorInt, Color.TRANSPARENT);
    }

    public int getJpnCandidateIconColor() {
        return getColor(jpnCandidateIconColor, jpnCandidateIconColorInt, Color.TRANSPARENT);
    }

    public int getJpnCandidateDetailTextColor() {
        return getColor(jpnCandidateDetailTextColor, jpnCandidateDetailTextColorInt, Color.TRANSPARENT);
    }

    public int getJpnCandidateDetailBackground() {
        return getColor(jpnCandidateDetailBackground, jpnCandidateDetailBackgroundInt, Color.TRANSPARENT);
    }

    public int getJpnCandidateDetailDividerColor() {
        return getColor(jpnCandidateDetailDividerColor, jpnCandidateDetailDividerColorInt, Color.TRANSPARENT);
    }


    public int getImageBGImageId() {
        // Returns -1 when no image key is set. Otherwise the key must be one of the eight
        // RESOURCE_ID_IMAGE constants: SparseArray.get returns null for a missing key, and
        // unboxing that null into int throws NullPointerException.
        int resourceId = -1;

        if (imageBgImageResourceId == null) {
            resourceId = -1;
        } else {
            resourceId = bgImageResourceIds.get(imageBgImageResourceId.intValue());
        }

        return resourceId;
    }

    public int getImageBlurBGImageId() {
        // Same contract as getImageBGImageId but reads the blur map; for key 1105 it returns
        // bg_img_christmas, where the plain map gives bg_sub_img_christmas.
        int resourceId = -1;

        if (bgBlurImageResourceIds == null || imageBgImageResourceId == null) {
            resourceId = -1;
        } else {
            resourceId = bgBlurImageResourceIds.get(imageBgImageResourceId.intValue());
        }

        return resourceId;
    }


    public int getImageBgColor() {
        // Falls back to getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG), the same index as the normal key background default.
        imageBgColorInt = getColor(imageBgColor, imageBgColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG));
        return imageBgColorInt;
    }


    public int getImageAlphaButtonBGColor() {
        // -1 marks unset. The literal parses to a negative int that is not -1, so after the first
        // call the cached value sticks.
        if (imageAlphaButtonBGColor == -1) {
            imageAlphaButtonBGColor = Color.parseColor("#bfffffff");
        }

        return imageAlphaButtonBGColor;
    }

    public boolean isBottomWeightBGType() {
        return isImageBottomWeightBGType;
    }

    public boolean isImageAlphaButton() {
        return isImageAlphaButton;
    }

    public boolean isImageUseTextureImage() {
        return isImageUseTextureImage;
    }


    public int getGradationGradientSelectorId() {
        // Returns -1 when no selector id is set. Otherwise only GRADIENT_SHINE_1_XMLID and
        // GRADIENT_SHINE_2_XMLID are registered, and any other id unboxes a null from the
        // SparseArray.
        int resultResourceId = -1;

        if (gradationgRadientSelectorId == null) {
            resultResourceId = -1;
        } else {
            resultResourceId = gradientResourceId.get(gradationgRadientSelectorId.intValue());
        }

        return resultResourceId;
    }

    public int getGradationBorderColor() {
        // Parses on the first call and caches the result. There is no fallback, so
        // gradationBorderColor must already hold a parsable code.
        if (gradationBorderColorInt == -1) {
            gradationBorderColorInt = Color.parseColor(gradationBorderColor);
        }

        return gradationBorderColorInt;
    }

    public int getNormalKeyTextColor() {
        // The key-state getters take their fallback from a getNormalKeyDefault method, so
        // overriding that one method changes the fallback without touching the getter; a cached
        // value still wins once set.
        normalKeyTextColorInt = getColor(normalKeyTextColor, normalKeyTextColorInt, getNormalKeyDefaultTextColor());
        return normalKeyTextColorInt;
    }

    public int getNormalKeyDisabledBackground() {
        // Disabled background falls back to COLOR_IDX_SECOND_DEPTH_BG_1, the only non-zero
        // disabled-background default among the key groups.
        normalKeyDisabledBackgroundInt = getColor(normalKeyDisabledBackground, normalKeyDisabledBackgroundInt, getNormalKeyDefaultDisableBackgroundColor());
        return normalKeyDisabledBackgroundInt;
    }

    public int getNormalKeyBackground() {
        normalKeyBackgroundInt = getColor(normalKeyBackground, normalKeyBackgroundInt, getNormalKeyDefaultBackgroundColor());
        return normalKeyBackgroundInt;
    }

    public int getNormalKeyDisabledTextColor() {
        normalKeyDisabledTextColorInt = getColor(normalKeyDisabledTextColor, normalKeyDisabledTextColorInt, getNormalKeyDefaultDisabledTextColor());
        return normalKeyDisabledTextColorInt;
    }

    public int getNormalKeyPressedBackground() {
        normalKeyPressedBackgroundInt = getColor(normalKeyPressedBackground, normalKeyPressedBackgroundInt, getNormalKeyDefaultPressedBackground());
        return normalKeyPressedBackgroundInt;
    }

    public int getNormalKeyLongPressedBackground() {
        normalKeyLongPressedBackgroundInt = getColor(normalKeyLongPressedBackground, normalKeyLongPressedBackgroundInt, getNormalKeyDefaultLongPressedBackground());
        return normalKeyLongPressedBackgroundInt;
    }

    public int getNormalKeyLongPressedTextColor() {
        normalKeyLongPressedTextColorInt = getColor(normalKeyLongPressedTextColor, normalKeyLongPressedTextColorInt, getNormalKeyDefaultLongPressedTextColor());
        return normalKeyLongPressedTextColorInt;
    }

    public int getNormalKeyPressedTextColor() {
        normalKeyPressedTextColorInt = getColor(normalKeyPressedTextColor, normalKeyPressedTextColorInt, getNormalKeyDefaultPressedTextColor());
        return normalKeyPressedTextColorInt;
    }

    public boolean isNormalKeyShowBorder() {
        return normalKeyShowBorder;
    }

    public void setNormalKeyShowBorder(boolean normalKeyShowBorder) {
        // Updates memory only: unlike setShowBorder, nothing is written to Prefs, and a new
        // instance starts at false again.
        this.normalKeyShowBorder = normalKeyShowBorder;
    }

    public int getNormalKeyDefaultTextColor() {
        // Normal, pressed and long-pressed text all default to COLOR_IDX_NORMAL_FORWARD, so the
        // states differ only when strings set them apart.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }

    public int getNormalKeyDefaultBackgroundColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
        return drawColor;
    }

    public int getNormalKeyDefaultDisabledTextColor() {
        // The disabled text is the forward color with 127, the only normal-key default that uses a
        // second argument.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD, 127);
        return drawColor;
    }

    public int getNormalKeyDefaultDisableBackgroundColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SECOND_DEPTH_BG_1);
        return drawColor;
    }

    public int getNormalKeyDefaultPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }

    public int getNormalKeyDefaultPressedBackground() {
        // The pressed and long-pressed backgrounds both default to COLOR_IDX_PRESSED_1, so the two
        // states look the same unless strings differ.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
        return drawColor;
    }

    public int getNormalKeyDefaultLongPressedBackground() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
        return drawColor;
    }

    public int getNormalKeyDefaultLongPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }

    public int getNormalKeySubTextColor() {
        // Sub text and password-type sub text share the normal-key text fallback
        // COLOR_IDX_NORMAL_FORWARD.
        normalKeySubTextColorInt = getColor(normalKeySubTextColor, normalKeySubTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));
        return normalKeySubTextColorInt;
    }

    public int getNormalKeyPwdTypeSubTextColor() {
        normalKeyPwdTypeSubTextColorInt = getColor(normalKeyPwdTypeSubTextColor, normalKeyPwdTypeSubTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD));
        return normalKeyPwdTypeSubTextColorInt;
    }

    public int getNormalKeyHintTextColor() {
        // Hint text falls back to COLOR_IDX_FUNCTION_FORWARD, unlike the other normal-key text
        // colors.
        normalKeyHintTextColorInt = getColor(normalKeyHintTextColor, normalKeyHintTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return normalKeyHintTextColorInt;
    }

    public int getFunctionKeyTextColor() {
        // Function-key state getters use the protected getFunctionKeyDefault methods, which
        // subclasses can override per state.
        functionKeyTextColorInt = getColor(functionKeyTextColor, functionKeyTextColorInt, getFunctionKeyDefaultTextColor());
        return functionKeyTextColorInt;
    }

    public int getFunctionKeyDisabledBackground() {
        functionKeyDisabledBackgroundInt = getColor(functionKeyDisabledBackground, functionKeyDisabledBackgroundInt, getFunctionKeyDefaultDisableBackgroundColor());
        return functionKeyDisabledBackgroundInt;
    }

    public int getFunctionKeyBackground() {
        functionKeyBackgroundInt = getColor(functionKeyBackground, functionKeyBackgroundInt, getFunctionKeyDefaultBackgroundColor());
        return functionKeyBackgroundInt;
    }

    public int getFunctionKeyDisabledTextColor() {
        functionKeyDisabledTextColorInt = getColor(functionKeyDisabledTextColor, functionKeyDisabledTextColorInt, getFunctionKeyDefaultDisabledTextColor());
        return functionKeyDisabledTextColorInt;
    }

    public int getFunctionKeyPressedBackground() {
        functionKeyPressedBackgroundInt = getColor(functionKeyPressedBackground, functionKeyPressedBackgroundInt, getFunctionKeyDefaultPressedBackground());
        return functionKeyPressedBackgroundInt;
    }

    public int getFunctionKeyLongPressedBackground() {
        functionKeyLongPressedBackgroundInt = getColor(functionKeyLongPressedBackground, functionKeyLongPressedBackgroundInt, getFunctionKeyDefaultLongPressedBackground());
        return functionKeyLongPressedBackgroundInt;
    }

    public int getFunctionKeyLongPressedTextColor() {
        functionKeyLongPressedTextColorInt = getColor(functionKeyLongPressedTextColor, functionKeyLongPressedTextColorInt, getFunctionKeyDefaultLongPressedTextColor());
        return functionKeyLongPressedTextColorInt;
    }

    public int getFunctionKeyPressedTextColor() {
        functionKeyPressedTextColorInt = getColor(functionKeyPressedTextColor, functionKeyPressedTextColorInt, getFunctionKeyDefaultPressedTextColor());
        return functionKeyPressedTextColorInt;
    }

    public boolean isFunctionKeyShowBorder() {
        return functionKeyShowBorder;
    }

    public void setFunctionKeyShowBorder(boolean functionKeyShowBorder) {
        this.functionKeyShowBorder = functionKeyShowBorder;
    }

    protected int getFunctionKeyDefaultTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    protected int getFunctionKeyDefaultBackgroundColor() {
        // Same background default as the normal key, COLOR_IDX_NORMAL_BG.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
        return drawColor;
    }

    protected int getFunctionKeyDefaultDisableBackgroundColor() {
        // A disabled function key resolves to 0 (Color.TRANSPARENT) unless
        // functionKeyDisabledBackground is set.
        int drawColor = 0;
        return drawColor;
    }

    protected int getFunctionKeyDefaultDisabledTextColor() {
        // Matches the enabled text default, so a disabled function key's text changes only if a
        // string is given.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    protected int getFunctionKeyDefaultPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    protected int getFunctionKeyDefaultPressedBackground() {
        // Pressed uses COLOR_IDX_FUNCTION_BG with 127, and long-pressed uses the same index with
        // 204.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 127);
        return drawColor;
    }

    protected int getFunctionKeyDefaultLongPressedBackground() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 204);
        return drawColor;
    }

    protected int getFunctionKeyDefaultLongPressedTextColor() {
        // Long-pressed text switches to COLOR_IDX_ADDON_BG, unlike the forward color used for the
        // other text states.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG);
        return drawColor;
    }

    public int getFunctionKeySubTextColor() {
        // Sub text uses the function-key text fallback COLOR_IDX_FUNCTION_FORWARD directly rather
        // than through an overridable default.
        functionKeySubTextColorInt = getColor(functionKeySubTextColor, functionKeySubTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD));
        return functionKeySubTextColorInt;
    }

    public int getFunctionKeyPinColor() {
        functionKeyPinColorInt = getColor(functionKeyPinColor, functionKeyPinColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD, 229));
        return functionKeyPinColorInt;
    }

    public int getFunctionKeyPinBackground() {
        functionKeyPinBackgroundInt = getColor(functionKeyPinBackground, functionKeyPinBackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1, 178));
        return functionKeyPinBackgroundInt;
    }

    public int getNumberKeyTextColor() {
        // Number-key getters follow the normal-key pattern, and their public text, background,
        // pressed and long-pressed defaults match the normal key's.
        numberKeyTextColorInt = getColor(numberKeyTextColor, numberKeyTextColorInt, getNumberKeyDefaultTextColor());
        return numberKeyTextColorInt;
    }

    public int getNumberKeyDisabledBackground() {
        numberKeyDisabledBackgroundInt = getColor(numberKeyDisabledBackground, numberKeyDisabledBackgroundInt, getNumberKeyDefaultDisableBackgroundColor());
        return numberKeyDisabledBackgroundInt;
    }

    public int getNumberKeyBackground() {
        numberKeyBackgroundInt = getColor(numberKeyBackground, numberKeyBackgroundInt, getNumberKeyDefaultBackgroundColor());
        return numberKeyBackgroundInt;
    }

    public int getNumberKeyDisabledTextColor() {
        numberKeyDisabledTextColorInt = getColor(numberKeyDisabledTextColor, numberKeyDisabledTextColorInt, getNumberKeyDefaultDisabledTextColor());
        return numberKeyDisabledTextColorInt;
    }

    public int getNumberKeyPressedBackground() {
        numberKeyPressedBackgroundInt = getColor(numberKeyPressedBackground, numberKeyPressedBackgroundInt, getNumberKeyDefaultPressedBackground());
        return numberKeyPressedBackgroundInt;
    }

    public int getNumberKeyLongPressedBackground() {
        numberKeyLongPressedBackgroundInt = getColor(numberKeyLongPressedBackground, numberKeyLongPressedBackgroundInt, getNumberKeyDefaultLongPressedBackground());
        return numberKeyLongPressedBackgroundInt;
    }

    public int getNumberKeyLongPressedTextColor() {
        numberKeyLongPressedTextColorInt = getColor(numberKeyLongPressedTextColor, numberKeyLongPressedTextColorInt, getNumberKeyDefaultLongPressedTextColor());
        return numberKeyLongPressedTextColorInt;
    }

    public int getNumberKeyPressedTextColor() {
        numberKeyPressedTextColorInt = getColor(numberKeyPressedTextColor, numberKeyPressedTextColorInt, getNumberKeyDefaultPressedTextColor());
        return numberKeyPressedTextColorInt;
    }

    public boolean isNumberKeyShowBorder() {
        return numberKeyShowBorder;
    }

    public void setNumberKeyShowBorder(boolean numberKeyShowBorder) {
        this.numberKeyShowBorder = numberKeyShowBorder;
    }

    public int getNumberKeyDefaultTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }

    public int getNumberKeyDefaultBackgroundColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
        return drawColor;
    }

    protected int getNumberKeyDefaultDisableBackgroundColor() {
        // Both disabled defaults for number keys are 0; the background one is protected and the
        // text one public, but both can be overridden.
        int drawColor = 0;
        return drawColor;
    }


    public int getNumberKeyDefaultDisabledTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    public int getNumberKeyDefaultPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }

    public int getNumberKeyDefaultPressedBackground() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
        return drawColor;
    }

    public int getNumberKeyDefaultLongPressedBackground() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
        return drawColor;
    }

    public int getNumberKeyDefaultLongPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_FORWARD);
        return drawColor;
    }


    public int getSpaceKeyTextColor() {
        // The space-key text defaults come from COLOR_IDX_FUNCTION_FORWARD, while its background
        // default is COLOR_IDX_NORMAL_BG.
        spaceKeyTextColorInt = getColor(spaceKeyTextColor, spaceKeyTextColorInt, getSpaceKeyDefaultTextColor());
        return spaceKeyTextColorInt;
    }

    public int getSpaceKeyDisabledBackground() {
        spaceKeyDisabledBackgroundInt = getColor(spaceKeyDisabledBackground, spaceKeyDisabledBackgroundInt, getSpaceKeyDefaultDisableBackgroundColor());
        return spaceKeyDisabledBackgroundInt;
    }

    public int getSpaceKeyBackground() {
        spaceKeyBackgroundInt = getColor(spaceKeyBackground, spaceKeyBackgroundInt, getSpaceKeyDefaultBackgroundColor());
        return spaceKeyBackgroundInt;
    }

    public int getSpaceKeyDisabledTextColor() {
        spaceKeyDisabledTextColorInt = getColor(spaceKeyDisabledTextColor, spaceKeyDisabledTextColorInt, getSpaceKeyDefaultDisabledTextColor());
        return spaceKeyDisabledTextColorInt;
    }

    public int getSpaceKeyPressedBackground() {
        spaceKeyPressedBackgroundInt = getColor(spaceKeyPressedBackground, spaceKeyPressedBackgroundInt, getSpaceKeyDefaultPressedBackground());
        return spaceKeyPressedBackgroundInt;
    }

    public int getSpaceKeyLongPressedBackground() {
        spaceKeyLongPressedBackgroundInt = getColor(spaceKeyLongPressedBackground, spaceKeyLongPressedBackgroundInt, getSpaceKeyDefaultLongPressedBackground());
        return spaceKeyLongPressedBackgroundInt;
    }

    public int getSpaceKeyLongPressedTextColor() {
        spaceKeyLongPressedTextColorInt = getColor(spaceKeyLongPressedTextColor, spaceKeyLongPressedTextColorInt, getSpaceKeyDefaultLongPressedTextColor());
        return spaceKeyLongPressedTextColorInt;
    }

    public int getSpaceKeyPressedTextColor() {
        spaceKeyPressedTextColorInt = getColor(spaceKeyPressedTextColor, spaceKeyPressedTextColorInt, getSpaceKeyDefaultPressedTextColor());
        return spaceKeyPressedTextColorInt;
    }

    public boolean isSpaceKeyShowBorder() {
        return spaceKeyShowBorder;
    }

    public void setSpaceKeyShowBorder(boolean spaceKeyShowBorder) {
        this.spaceKeyShowBorder = spaceKeyShowBorder;
    }

    public int getSpaceKeyDefaultTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    public int getSpaceKeyDefaultBackgroundColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
        return drawColor;
    }

    protected int getSpaceKeyDefaultDisableBackgroundColor() {
        // Both disabled defaults return 0, so an unset disabled space key resolves to
        // Color.TRANSPARENT.
        int drawColor = 0;
        return drawColor;
    }


    protected int getSpaceKeyDefaultDisabledTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    public int getSpaceKeyDefaultPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    public int getSpaceKeyDefaultPressedBackground() {
        // Pressed uses COLOR_IDX_SPACE_BG with 127, and long-pressed uses the same index with 204,
        // the same step as the function key on COLOR_IDX_FUNCTION_BG.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SPACE_BG, 127);
        return drawColor;
    }

    public int getSpaceKeyDefaultLongPressedBackground() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_SPACE_BG, 204);
        return drawColor;
    }

    public int getSpaceKeyDefaultLongPressedTextColor() {
        // Long-pressed text uses COLOR_IDX_ADDON_FORWARD, while the function key's long-pressed
        // text uses COLOR_IDX_ADDON_BG.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD);
        return drawColor;
    }

    /*
     * PreviewKeyTheme / PopupTheme
     * */

    public int getPreviewKeyTextColor() {
        // Preview getters read the oddly cased fields (previewKeytextColorInt and others) through
        // the protected getPreviewKeyDefault methods.
        previewKeytextColorInt = getColor(previewKeyTextColor, previewKeytextColorInt, getPreviewKeyDefaultTextColor());
        return previewKeytextColorInt;
    }

    public int getPreviewKeyDisabledBackground() {
        previewKeydisabledBackgroundInt = getColor(previewKeydisabledBackground, previewKeydisabledBackgroundInt, getPreviewKeyDefaultDisableBackgroundColor());
        return previewKeydisabledBackgroundInt;
    }

    public int getPreviewKeyBackground() {
        previewKeybackgroundInt = getColor(previewKeyBackground, previewKeybackgroundInt, getPreviewKeyDefaultBackgroundColor());
        return previewKeybackgroundInt;
    }

    public int getPreviewKeyDisabledTextColor() {
        previewKeydisabledTextColorInt = getColor(previewKeydisabledTextColor, previewKeydisabledTextColorInt, getPreviewKeyDefaultDisabledTextColor());
        return previewKeydisabledTextColorInt;
    }

    public int getPreviewKeyPressedBackground() {
        previewKeypressedBackgroundInt = getColor(previewKeypressedBackground, previewKeypressedBackgroundInt, getPreviewKeyDefaultPressedBackground());
        return previewKeypressedBackgroundInt;
    }

    public int getPreviewKeyLongPressedBackground() {
        previewKeylongPressedBackgroundInt = getColor(previewKeylongPressedBackground, previewKeylongPressedBackgroundInt, getPreviewKeyDefaultLongPressedBackground());
        return previewKeylongPressedBackgroundInt;
    }

    public int getPreviewKeyLongPressedTextColor() {
        previewKeylongPressedTextColorInt = getColor(previewKeylongPressedTextColor, previewKeylongPressedTextColorInt, getPreviewKeyDefaultLongPressedTextColor());
        return previewKeylongPressedTextColorInt;
    }

    public int getPreviewKeyPressedTextColor() {
        previewKeypressedTextColorInt = getColor(previewKeypressedTextColor, previewKeypressedTextColorInt, getPreviewKeyDefaultPressedTextColor());
        return previewKeypressedTextColorInt;
    }

    public boolean isPreviewKeyShowBorder() {
        return previewKeyshowBorder;
    }

    public void setPreviewKeyShowBorder(boolean previewKeyshowBorder) {
        this.previewKeyshowBorder = previewKeyshowBorder;
    }

    public int getPreviewKeyDefaultTextColor() {
        // The preview text defaults to COLOR_IDX_PRESSED_1, the pressed-background index of the
        // letter keys, over a COLOR_IDX_NORMAL_BG background.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_PRESSED_1);
        return drawColor;
    }

    public int getPreviewKeyDefaultBackgroundColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_NORMAL_BG);
        return drawColor;
    }

    protected int getPreviewKeyDefaultDisableBackgroundColor() {
        // This and the next five preview defaults return 0, so those preview states resolve to
        // Color.TRANSPARENT without strings.
        int drawColor = 0;
        return drawColor;
    }


    protected int getPreviewKeyDefaultDisabledTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getPreviewKeyDefaultPressedTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getPreviewKeyDefaultPressedBackground() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getPreviewKeyDefaultLongPressedBackground() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getPreviewKeyDefaultLongPressedTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    public int getPopupKeyBackground() {
        // The popup key getters call themeManager directly rather than through overridable default
        // methods.
        popupKeybackgroundInt = getColor(popupKeybackground, popupKeybackgroundInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return popupKeybackgroundInt;
    }

    public int getPopupKeyBorderColor() {
        popupKeyborderColorInt = getColor(popupKeyborderColor, popupKeyborderColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return popupKeyborderColorInt;
    }

    public int getPopupKeyTextColor() {
        popupKeytextColorInt = getColor(popupKeytextColor, popupKeytextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_FORWARD));
        return popupKeytextColorInt;
    }

    public int getPopupKeyFocusTextColor() {
        popupKeyfocusTextColorInt = getColor(popupKeyfocusTextColor, popupKeyfocusTextColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_ADDON_BG));
        return popupKeyfocusTextColorInt;
    }

    public int getPopupKeyShadowColor() {
        // The shadow falls back to COLOR_IDX_BLACK with 12.
        popupKeyshadowColorInt = getColor(popupKeyshadowColor, popupKeyshadowColorInt, themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_BLACK, 12));
        return popupKeyshadowColorInt;
    }
    /*
     * NaverKeyTheme
     * */

    public int getNaverKeyTextColor() {
        // In this class every fallback for these getters is 0, so an unset naverKey color caches 0
        // after the first call.
        naverKeyTextColorInt = getColor(naverKeyTextColor, naverKeyTextColorInt, getNaverKeyDefaultTextColor());
        return naverKeyTextColorInt;
    }

    public int getNaverKeyDisabledBackground() {
        naverKeyDisabledBackgroundInt = getColor(naverKeyDisabledBackground, naverKeyDisabledBackgroundInt, getNaverKeyDefaultDisableBackgroundColor());
        return naverKeyDisabledBackgroundInt;
    }

    public int getNaverKeyBackground() {
        naverKeyBackgroundInt = getColor(naverKeyBackground, naverKeyBackgroundInt, getNaverKeyDefaultBackgroundColor());
        return naverKeyBackgroundInt;
    }

    public int getNaverKeyDisabledTextColor() {
        naverKeyDisabledTextColorInt = getColor(naverKeyDisabledTextColor, naverKeyDisabledTextColorInt, getNaverKeyDefaultDisabledTextColor());
        return naverKeyDisabledTextColorInt;
    }

    public int getNaverKeyPressedBackground() {
        naverKeyPressedBackgroundInt = getColor(naverKeyPressedBackground, naverKeyPressedBackgroundInt, getNaverKeyDefaultPressedBackground());
        return naverKeyPressedBackgroundInt;
    }

    public int getNaverKeyLongPressedBackground() {
        naverKeyLongPressedBackgroundInt = getColor(naverKeyLongPressedBackground, naverKeyLongPressedBackgroundInt, getNaverKeyDefaultLongPressedBackground());
        return naverKeyLongPressedBackgroundInt;
    }

    public int getNaverKeyLongPressedTextColor() {
        naverKeyLongPressedTextColorInt = getColor(naverKeyLongPressedTextColor, naverKeyLongPressedTextColorInt, getNaverKeyDefaultLongPressedTextColor());
        return naverKeyLongPressedTextColorInt;
    }

    public int getNaverKeyPressedTextColor() {
        naverKeyPressedTextColorInt = getColor(naverKeyPressedTextColor, naverKeyPressedTextColorInt, getNaverKeyDefaultPressedTextColor());
        return naverKeyPressedTextColorInt;
    }

    public boolean isNaverKeyShowBorder() {
        return naverKeyShowBorder;
    }

    public void setNaverKeyShowBorder(boolean naverKeyShowBorder) {
        this.naverKeyShowBorder = naverKeyShowBorder;
    }

    protected int getNaverKeyDefaultTextColor() {
        // Protected, so a subclass can supply a non-zero text default for this key group.
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultBackgroundColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultDisableBackgroundColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultDisabledTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultPressedTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultPressedBackground() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultLongPressedBackground() {
        int drawColor = 0;
        return drawColor;
    }

    protected int getNaverKeyDefaultLongPressedTextColor() {
        int drawColor = 0;
        return drawColor;
    }
    /*
     * NormalEnterKeyTheme
     * */

    public int getNormalEnterKeyTextColor() {
        // Enter-key getters go through public getNormalEnterKeyDefault methods, which can still be
        // overridden.
        normalEnterKeyTextColorInt = getColor(normalEnterKeyTextColor, normalEnterKeyTextColorInt, getNormalEnterKeyDefaultTextColor());
        return normalEnterKeyTextColorInt;
    }

    public int getNormalEnterKeyDisabledBackground() {
        normalEnterKeyDisabledBackgroundInt = getColor(normalEnterKeyDisabledBackground, normalEnterKeyDisabledBackgroundInt, getNormalEnterKeyDefaultDisableBackgroundColor());
        return normalEnterKeyDisabledBackgroundInt;
    }

    public int getNormalEnterKeyBackground() {
        normalEnterKeyBackgroundInt = getColor(normalEnterKeyBackground, normalEnterKeyBackgroundInt, getNormalEnterKeyDefaultBackgroundColor());
        return normalEnterKeyBackgroundInt;
    }

    public int getNormalEnterKeyDisabledTextColor() {
        normalEnterKeyDisabledTextColorInt = getColor(normalEnterKeyDisabledTextColor, normalEnterKeyDisabledTextColorInt, getNormalEnterKeyDefaultDisabledTextColor());
        return normalEnterKeyDisabledTextColorInt;
    }

    public int getNormalEnterKeyPressedBackground() {
        normalEnterKeyPressedBackgroundInt = getColor(normalEnterKeyPressedBackground, normalEnterKeyPressedBackgroundInt, getNormalEnterKeyDefaultPressedBackground());
        return normalEnterKeyPressedBackgroundInt;
    }

    public int getNormalEnterKeyLongPressedBackground() {
        normalEnterKeyLongPressedBackgroundInt = getColor(normalEnterKeyLongPressedBackground, normalEnterKeyLongPressedBackgroundInt, getNormalEnterKeyDefaultLongPressedBackground());
        return normalEnterKeyLongPressedBackgroundInt;
    }

    public int getNormalEnterKeyLongPressedTextColor() {
        normalEnterKeyLongPressedTextColorInt = getColor(normalEnterKeyLongPressedTextColor, normalEnterKeyLongPressedTextColorInt, getNormalEnterKeyDefaultLongPressedTextColor());
        return normalEnterKeyLongPressedTextColorInt;
    }

    public int getNormalEnterKeyPressedTextColor() {
        normalEnterKeyPressedTextColorInt = getColor(normalEnterKeyPressedTextColor, normalEnterKeyPressedTextColorInt, getNormalEnterKeyDefaultPressedTextColor());
        return normalEnterKeyPressedTextColorInt;
    }

    public boolean isNormalEnterKeyShowBorder() {
        return normalEnterKeyShowBorder;
    }

    public void setNormalEnterKeyShowBorder(boolean normalEnterKeyShowBorder) {
        this.normalEnterKeyShowBorder = normalEnterKeyShowBorder;
    }

    public int getNormalEnterKeyDefaultTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    public int getNormalEnterKeyDefaultBackgroundColor() {
        // The enter-key background defaults to COLOR_IDX_FUNCTION_BG, a different index from the
        // normal-key background.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG);
        return drawColor;
    }

    public int getNormalEnterKeyDefaultDisableBackgroundColor() {
        int drawColor = 0;
        return drawColor;
    }


    public int getNormalEnterKeyDefaultDisabledTextColor() {
        int drawColor = 0;
        return drawColor;
    }

    public int getNormalEnterKeyDefaultPressedTextColor() {
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_FORWARD);
        return drawColor;
    }

    public int getNormalEnterKeyDefaultPressedBackground() {
        // Pressed is the same index with 127, like the function key's pressed default.
        int drawColor = themeManager.getDefaultColor(DefaultColorSet.COLOR_IDX_FUNCTION_BG, 127);
        return drawColor;
    }

    public int getNormalEnterKeyDefaultLongPressedBackground() {
        // The long-pressed background and text defaults are 0, as are both disabled defaults
        // above.
        int drawColor = 0;
        return drawColor;
    }

    public int getNormalEnterKeyDefaultLongPressedTextColor() {
        int drawColor = 0;
        return drawColor;
    }
}
