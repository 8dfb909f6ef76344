/*
 * Defines a solid-background keyboard theme by assigning constants to the style fields inherited
 * from Theme in a single no-argument constructor. Theme's construction runs before this body, so
 * each assignment overrides it. Fields left out, such as defaultColors and the image settings,
 * keep Theme's values. The keyboard and key backgrounds are opaque, and several colors reuse one
 * base hue with a different alpha byte for disabled, faded or secondary states. Colors are hex
 * strings in #RRGGBB or #AARRGGBB form; letter case in the digits carries no meaning.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

// Mint
public class MintTheme extends Theme {
    /**
     * Each line is a plain field store, so order is free; the aligned equals signs are layout
     * only.
     */
    public MintTheme() {
        themeId = ThemeManager.ThemeType.THEME_TYPES_MINT;
        // optionsRadius is an int, and the options and ShowBorder fields are booleans; the rest
        // take color strings or, for idleGradesColor, a list of them.
        optionsRadius                        = 5;
        optionsShowPopup                     = true;
        optionsShowPopupCharacter            = true;
        optionsCustomBackground              = false;
        commonBackground                     = "#F3F7FB";
        commonToolbarBorderColor             = "#26155574";
        commonKeyboardBorderColor            = "#80B4CEDC";
        commonKeyShadowColor                 = "#80B4CEDC";
        commonNaverColor                     = "#35A3B8";
        // The three error colors are one gray, #758188, at falling alpha: 0xE6 = 230 (90%), 0x99 =
        // 153 (60%) and 0x4D = 77 (30%).
        commonMainErrorTextColor             = "#E6758188";
        commonDetailErrorTextColor           = "#99758188";
        commonRetryBorderColor               = "#4D758188";
        // An explicit FF alpha is the same as omitting it, so "#FF47AABE" equals "#47AABE".
        commonActionbarColor                 = "#FF47AABE";
        commonTopLineColor                   = "#B8CDD5";
        normalKeyShowBorder                  = true;
        normalKeyTextColor                   = "#246E89";
        normalKeyHintTextColor               = "#AABFCE";
        normalKeyBackground                  = "#FFFFFF";
        normalKeySubTextColor                = "#591A437E";
        normalKeyPwdTypeSubTextColor         = "#2C97AD";
        normalKeyPressedTextColor            = "#209EB7";
        normalKeyPressedBackground           = "#D2E7EE";
        normalKeyLongPressedTextColor        = "#03A7C7";
        normalKeyLongPressedBackground       = "#C3E5F1";
        functionKeyShowBorder                = true;
        // Function key text is the normal key text color #246E89 with alpha 0xBF = 191/255, about
        // 75%, so it reads lighter than letter keys; enter key text reuses the same value.
        functionKeyTextColor                 = "#BF246E89";
        functionKeyBackground                = "#D6E4EF";
        functionKeySubTextColor              = "#80638AB6";
        functionKeyPinColor                  = "#3DAABF";
        functionKeyPinBackground             = "#DEECF7";
        functionKeyPressedTextColor          = "#246E89";
        functionKeyPressedBackground         = "#B9D5E4";
        functionKeyLongPressedTextColor      = "#246E89";
        functionKeyLongPressedBackground     = "#7BC2D0";
        numberKeyShowBorder                  = true;
        // Number key text is #367C9F at 0xA6 = 166/255, about 65%, while pressed and long-pressed
        // text is opaque, so the digits get stronger on touch.
        numberKeyTextColor                   = "#A6367C9F";
        numberKeyBackground                  = "#DFEBF4";
        numberKeyPressedTextColor            = "#033F56";
        numberKeyPressedBackground           = "#D2E7EE";
        numberKeyLongPressedTextColor        = "#367C9F";
        numberKeyLongPressedBackground       = "#D2E7EE";
        spaceKeyShowBorder                   = true;
        spaceKeyTextColor                    = "#246E89";
        spaceKeyBackground                   = "#FFFFFF";
        spaceKeyPressedTextColor             = "#209EB7";
        spaceKeyPressedBackground            = "#B9D5E4";
        previewKeyTextColor                  = "#236C87";
        // Preview and popup keys share the background #656FBF and the text color #236C87; these
        // are separate literals, so editing one pair leaves the other unchanged.
        previewKeyBackground                 = "#656FBF";
        popupKeytextColor                    = "#236C87";
        popupKeybackground                   = "#656FBF";
        popupKeyfocusTextColor               = "#FFFFFF";
        popupKeyborderColor                  = "#1A000000";
        popupKeyshadowColor                  = "#33000000";
        normalEnterKeyTextColor              = "#BF246E89";
        normalEnterKeyBackground             = "#D6E4EF";
        normalEnterKeyPressedTextColor       = "#338DB9";
        normalEnterKeyPressedBackground      = "#BDDCE6";
        naverKeyTextColor                    = "#FFFFFF";
        naverKeyBackground                   = "#40ABC1";
        // Pressing the naver key swaps its colors, from white text on #40ABC1 to #2C97AD text on
        // white; disabled text is white at 0x4D, about 30%.
        naverKeyDisabledTextColor            = "#4DFFFFFF";
        naverKeyDisabledBackground           = "#AABFCE";
        naverKeyPressedTextColor             = "#2C97AD";
        naverKeyPressedBackground            = "#FFFFFF";
        popupViewBackground                  = "#F7FFFFFF";
        popupViewMainTextColor               = "#2C97AD";
        popupViewSubTextColor                = "#E6758188";
        popupViewNegativeTextColor           = "#E6758188";
        popupViewNegativeBorderColor         = "#66758188";
        // A zero alpha makes the negative button background fully transparent, while the positive
        // button has a transparent border and a solid #35A3B8 fill.
        popupViewNegativeBackground          = "#00000000";
        popupViewPositiveTextColor           = "#FFFFFF";
        popupViewPositiveBorderColor         = "#00000000";
        popupViewPositiveBackground          = "#35A3B8";
        pastePopupColor                      = "#ffffff";
        pastePopupContentsColor              = "#40A3B6";
        toolbarMenuIconColor                 = "#2C97AD";
        toolbarMenuIconDisableColor          = "#1A367C9F";
        toolbarKeyboardFocusColor            = "#367C9F";
        toolbarMistypingTextColor            = "#FB3E48";
        toolbarCloseButtonColor              = "#9FB5C5";
        toolbarBottomLineColor               = "#E7EEF3";
        toolbarWordTextColor                 = "#CC256E89";
        toolbarWordDividerColor              = "#339096A2";
        toolbarEditingMenuIconColor          = "#2C97AD";
        toolbarEditingContentIconColor       = "#146985";
        // Disabled variants reuse the enabled hue at lower alpha: content icons (#146985) drop to
        // 0x80 = 50% when disabled and 0x26 = 15% when not supported, and the save button #0191AC
        // drops to 0x26 in the next lines.
        toolbarEditingContentIconDisableColor= "#80146985";
        toolbarEditingNotSupportedIconColor  = "#26146985";
        toolbarEditingMiddleLineColor        = "#802b6e88";
        toolbarEditingBottomLineColor        = "#332b6e88";
        toolbarEditingCloseButtonColor       = "#88B4C3";
        toolbarEditingTextColor              = "#2c97ad";
        toolbarEditingSaveButtonColor        = "#0191AC";
        toolbarEditingSaveButtonDisableColor = "#260191AC";
        toolbarEditingMenuBackground         = "#f3f7fb";
        toolbarEditingContentBackground      = "#e7f1f7";
        bottomToolbarItemColor               = "#66155574";
        bottomToolbarItemFocusColor          = "#2F86C9";
        bottomToolbarBackground              = "#E9F0F6";
        // Second-depth items are white text on the action bar color #47AABE, both given here with
        // an explicit ff alpha.
        bottomToolbarSecondDepthBackgroundColor = "#ff47aabe";
        bottomToolbarSecondDepthTextColor       = "#ffffffff";
        autotextTextColor                    = "#246E89";
        autotextBackground                   = "#F3F7FB";
        autotextFocusTextColor               = "#ff47AABE";
        autotextFocusBackground              = "#FFFFFF";
        autotextDividerColor                 = "#CCD7DD";
        texticonNormalTextColor              = "#457A8F";
        texticonNormalBoxColor               = "#ffffffff";
        texticonNormalBoxBorderColor         = "#332B6E88";
        texticonSelectedTextColor            = "#ffffffff";
        // Selected text icons invert the normal box, with white text on #40abc1 instead of #457A8F
        // text on a white box; both borders are #2B6E88 at 0x33 = 20%.
        texticonSelectedBoxColor             = "#40abc1";
        texticonSelectedBoxBorderColor       = "#332b6e88";
        texticonBottomToolbarBackground      = "#e9f0f6";
        texticonBottomToolbarNormalTextColor = "#679aad";
        texticonBottomToolbarSelectTextColor = "#2b6e88";
        searchBackground                     = "#FFFFFF";
        searchBottomLineColor                = "#E7EEF3";
        searchTextColor                      = "#000000";
        searchCursorColor                    = "#35A3B8";
        searchHintTextColor                  = "#33000000";
        searchClearColor                     = "#CCD7DD";
        searchCloseButtonColor               = "#8997A1";
        searchHistoryKeywordBackground       = "#EFF4FA";
        searchDividerColor                   = "#DADEE5";
        searchHistoryKeywordTextColor        = "#758188";
        searchHistoryKeywordPointColor       = "#40ABC1";
        searchHistoryKeywordIconColor        = "#AABFCE";
        searchDeleteIconColor                = "#CCD7DD";
        searchAutoCompletionTextColor        = "#758188";
        searchAutoCompletionPointColor       = "#40ABC1";
        searchAutoCompletionCopyIconColor    = "#8997A0";
        searchCategoryTextColor              = "#7C7E82";
        searchCategoryPressedTextColor       = "#2A82D8";
        idleTextColor                        = "#256E89";
        idleSubTextColor                     = "#3F63BF";
        idlePermissionColor                  = "#40BBB6";
        idleCloseButtonColor                 = "#9FB5C5";
        idleToolbarIconColor                 = "#5d7ae6";
        // Unlike the image theme, each of the five grades gets its own color; Arrays.asList yields
        // a fixed-size list, so entries can be replaced with set but not added or removed.
        idleGradesColor                      = Arrays.asList("#32A1FF", "#6AC300", "#FD9B5B", "#FF7070", "#8F8F8F");
        toastTextColor                       = "#758188";
        // Toast, coach and popup view backgrounds all use white at 0xF7 = 247/255, about 97%
        // opacity.
        toastBackground                      = "#F7FFFFFF";
        toastPointTextColor                  = "#2C97AD";
        speechBackground                     = "#F3F7FB";
        speechWaveCircle                     = "#0D9097A3";
        speechVoiceTextColor                 = "#CC758188";
        speechKeyIconColor                   = "#CC758188";
        speechNormalTextColor                = "#CC758188";
        speechOutlineColor                   = "#99CCD7DD";
        speechChangeLangLineColor            = "#d6dae2";
        speechChangeLangUnselectedColor      = "#667c7e82";
        speechChangeLangSelectedColor        = "#525659";
        coachbackground                      = "#F7FFFFFF";
        coachnormalTextColor                 = "#758188";
        coachfocusTextColor                  = "#2C97AD";
        coachbuttonColor                     = "#B3758188";
        coachseperator                       = "#4D758188";
        translateBackground                  = "#FFFFFF";
        translateBottomline                  = "#E7EEF3";
        translateCursor                      = "#35A3B8";
        translateHint                        = "#C6CAD2";
        translateText                        = "#2C97AD";
        translateSwitchtextdefault           = "#2C97AD";
        translateSwitchtextinput             = "#B0BAC4";
        translateClose                       = "#B0BAC4";
        translateLangPanelBackground         = "#53a7b7";
        translateReverseTransBackground      = "#35a3b8";
        translateReverseTransTextColor       = "#f7ffffff";
        // The coach background is the language panel color #53A7B7 with alpha 0xf7 added.
        translateCoachBackground             = "#f753A7B7";
        // The keyboard background #F3F7FB at 0xD9 = 217/255, about 85% opacity.
        cursorPositionBackground             = "#D9F3F7FB";
        cursorPositionSpaceKeyBackground     = "#FFFFFF";
        jpnCandidateNormalTextColor          = "#4d899f";
        jpnCandidateFocusTextColor           = "#1da1bb";
        jpnCandidateIconColor                = "#96b5c0";
        jpnCandidateDetailTextColor          = "#4d899f";
        jpnCandidateDetailBackground         = "#f3f7fb";
        // The candidate detail colors repeat the keyboard background #f3f7fb and the toolbar line
        // color #e7eef3 as separate literals, so changing those fields does not change these.
        jpnCandidateDetailDividerColor       = "#e7eef3";

    }
}
