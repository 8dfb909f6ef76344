/*
 * Builds the fixed dark keyboard theme: a Theme subclass whose only code is a constructor that
 * assigns the theme type, the display options and the style color fields. It overrides none of
 * save, loadPreference or reset, which CustomTheme overrides, and it turns off
 * optionsCustomBackground, so its look comes only from these constants. Colors are #RRGGBB or
 * #AARRGGBB strings written in mixed case. One accent value, #40BBB6, recurs across popups, the
 * naver key, text icons, search, toasts and toolbars, so changing the accent means editing each of
 * those entries.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

/**
 * Has no instance state of its own, so every instance carries the same values.
 */
public class DarkTheme extends Theme {

    public DarkTheme() {

        // Corner radius 2, where CustomTheme uses 3; popup characters are shown and the custom
        // background option is off.
        themeId = ThemeManager.ThemeType.THEME_TYPES_DARK;
        optionsRadius = 2;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        // An opaque base color, where CustomTheme's base is transparent; commonActionbarColor is
        // the same value as in CustomTheme, written with an explicit FF alpha.
        commonBackground = "#252E36";
        commonToolbarBorderColor = "#0F1113";
        commonKeyboardBorderColor = "#1A0f1113";
        commonKeyShadowColor = "#8011161B";
        commonNaverColor = "#00c73c";
        commonMainErrorTextColor = "#99FFFFFF";
        commonDetailErrorTextColor = "#59FFFFFF";
        commonRetryBorderColor = "#33FFFFFF";
        commonActionbarColor = "#FF252E36";
        commonTopLineColor = "#0f1113";

        // Borders are shown for all four key groups here: normal, function, number and space.
        normalKeyShowBorder = true;
        normalKeyTextColor = "#d6dae2";
        normalKeyHintTextColor = "#9096a2";
        normalKeyBackground = "#333C44";
        normalKeySubTextColor = "#80D6DAE2";
        normalKeyPwdTypeSubTextColor = "#4595D4";
        // Normal, function, space and enter keys all use #78eae6 as the pressed text color, so the
        // pressed highlight has to be changed in each group.
        normalKeyPressedTextColor = "#78eae6";
        normalKeyPressedBackground = "#141A20";
        normalKeyLongPressedTextColor = "#78eae6";
        normalKeyLongPressedBackground = "#333C44";

        functionKeyShowBorder = true;
        functionKeyTextColor = "#9096A2";
        functionKeyBackground = "#181F25";
        functionKeySubTextColor = "#80FFFFFF";
        functionKeyPinColor = "#1d262f";
        functionKeyPinBackground = "#687882";
        functionKeyPressedTextColor = "#78eae6";
        functionKeyPressedBackground = "#0A0E12";
        functionKeyLongPressedTextColor = "#78eae6";
        functionKeyLongPressedBackground = "#687882";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#B0BCC4";
        numberKeyBackground = "#495561";
        numberKeyPressedTextColor = "#FFFFFF";
        numberKeyPressedBackground = "#2C3741";
        numberKeyLongPressedTextColor = "#FFFFFF";
        numberKeyLongPressedBackground = "#2C3741";

        spaceKeyShowBorder = true;
        spaceKeyTextColor = "#d6dae2";
        spaceKeyBackground = "#333C44";
        spaceKeyPressedTextColor = "#78eae6";
        spaceKeyPressedBackground = "#141A20";

        previewKeyTextColor = "#10161c";
        previewKeyBackground = "#B2CDD9";

        // Popup keys show accent text on a white fill, with white focus text.
        popupKeytextColor = "#40bbb6";
        popupKeybackground = "#ffffff";
        popupKeyfocusTextColor = "#ffffff";
        popupKeyborderColor = "#40515659";
        popupKeyshadowColor = "#33000000";

        normalEnterKeyTextColor = "#9096a2";
        normalEnterKeyBackground = "#181F25";
        normalEnterKeyPressedTextColor = "#78eae6";
        normalEnterKeyPressedBackground = "#11161B";

        naverKeyTextColor = "#ffffff";
        naverKeyBackground = "#40BBB6";
        naverKeyDisabledTextColor = "#33FFFFFF";
        naverKeyDisabledBackground = "#6B7882";
        // When pressed, the naver key turns to a white fill with #00c73c text, the same value as
        // commonNaverColor and toolbarKeyboardFocusColor.
        naverKeyPressedTextColor = "#00c73c";
        naverKeyPressedBackground = "#FFFFFF";

        // The positive button reverses the dialog colors, with accent text on white, while the
        // negative button has white text on the accent fill.
        popupViewBackground = "#40bbb6";
        popupViewMainTextColor = "#ffffff";
        popupViewSubTextColor = "#ffffff";
        popupViewNegativeTextColor = "#ffffff";
        popupViewNegativeBorderColor = "#40ffffff";
        popupViewNegativeBackground = "#40bbb6";
        popupViewPositiveTextColor = "#40bbb6";
        popupViewPositiveBorderColor = "#40bbb6";
        popupViewPositiveBackground = "#FFFFFF";

        pastePopupColor = "#4e5964";
        pastePopupContentsColor = "#f6f7f7";

        toolbarMenuIconColor = "#c5cad2";
        toolbarMenuIconDisableColor = "#1AFFFFFF";
        toolbarKeyboardFocusColor = "#00c73c";
        toolbarMistypingTextColor = "#FB3E48";
        toolbarCloseButtonColor = "#CCFFFFFF";
        toolbarBottomLineColor = "#990f1113";
        toolbarWordTextColor = "#c5cad2";
        toolbarWordDividerColor = "#33e7e9ee";
        toolbarEditingMenuIconColor = "#c5cad2";
        toolbarEditingContentIconColor = "#d1d2d4";
        toolbarEditingContentIconDisableColor = "#66ffffff";
        toolbarEditingNotSupportedIconColor = "#26ffffff";
        toolbarEditingMiddleLineColor = "#59ffffff";
        toolbarEditingBottomLineColor = "#cc000000";
        toolbarEditingCloseButtonColor = "#80ffffff";
        toolbarEditingTextColor = "#80ffffff";
        toolbarEditingSaveButtonColor = "#40BBB6";
        toolbarEditingSaveButtonDisableColor = "#2640BBB6";
        toolbarEditingMenuBackground = "#252e36";
        toolbarEditingContentBackground = "#1b2229";

        bottomToolbarItemColor = "#80FFFFFF";
        bottomToolbarItemFocusColor = "#40BBB6";
        // Alpha 00, so the bottom toolbar shows the keyboard base behind it.
        bottomToolbarBackground = "#00000000";
        bottomToolbarSecondDepthBackgroundColor = "#718895";
        bottomToolbarSecondDepthTextColor = "#ffffffff";

        autotextTextColor = "#e7e9ee";
        autotextBackground = "#00000000";
        autotextFocusTextColor = "#ff40bbb6";
        autotextFocusBackground = "#801d262f";
        autotextDividerColor = "#171D21";

        texticonNormalTextColor = "#e5ffffff";
        texticonNormalBoxColor = "#384450";
        texticonNormalBoxBorderColor = "#1b2127";
        texticonSelectedTextColor = "#ffffffff";
        texticonSelectedBoxColor = "#40bbb6";
        texticonSelectedBoxBorderColor = "#0d000000";
        texticonBottomToolbarBackground = "#252e36";
        texticonBottomToolbarNormalTextColor = "#40ffffff";
        texticonBottomToolbarSelectTextColor = "#40bbb6";

        searchBackground = "#4F5861";
        searchBottomLineColor = "#0F1112";
        searchTextColor = "#FFFFFF";
        searchCursorColor = "#5190E2";
        searchHintTextColor = "#33FFFFFF";
        searchClearColor = "#80C5CAD2";
        searchCloseButtonColor = "#C6CAD2";
        searchHistoryKeywordBackground = "#3F4953";
        searchDividerColor = "#FF343D47";
        searchHistoryKeywordTextColor = "#CED3DB";
        searchHistoryKeywordPointColor = "#40BBB6";
        searchHistoryKeywordIconColor = "#A3A9B6";
        searchDeleteIconColor = "#40FFFFFF";
        searchAutoCompletionTextColor = "#A3A9B6";
        searchAutoCompletionPointColor = "#FF4A53";
        searchAutoCompletionCopyIconColor = "#CCA3A9B6";
        searchCategoryTextColor = "#C6CAD2";
        searchCategoryPressedTextColor = "#44BBB6";

        idleTextColor = "#C5CAD2";
        idleSubTextColor = "#cc86A3EE";
        idlePermissionColor = "#40BBB6";
        idleCloseButtonColor = "#CCFFFFFF";
        idleToolbarIconColor = "#e6ffffff";

        // Five distinct entries, where CustomTheme uses five identical ones; Arrays.asList makes
        // the list fixed-size.
        idleGradesColor = Arrays.asList("#32A1FF", "#6AC300", "#FD9B5B", "#FF7070", "#8F8F8F");

        toastTextColor = "#FFFFFF";
        // The toast background is the accent at alpha F2.
        toastBackground = "#F240BBB6";
        toastPointTextColor = "#5bfff8";

        speechBackground = "#252E36";
        speechWaveCircle = "#0DFFFFFF";
        speechVoiceTextColor = "#B3BEC0C3";
        speechKeyIconColor = "#BEC0C3";
        speechNormalTextColor = "#BEC0C3";
        speechOutlineColor = "#1AD6DAE2";
        speechChangeLangLineColor = "#66ffffff";
        speechChangeLangUnselectedColor = "#4Dffffff";
        speechChangeLangSelectedColor = "#ffffff";

        coachbackground = "#6a8390";
        coachnormalTextColor = "#ffffff";
        coachfocusTextColor = "#5bfff8";
        coachbuttonColor = "#ffffff";
        coachseperator = "#4dffffff";

        translateBackground = "#4f5861";
        translateBottomline = "#181f25";
        translateCursor = "#ffffff";
        translateHint = "#9097a3";
        translateText = "#fbfcfc";
        translateSwitchtextdefault = "#40bbb6";
        translateSwitchtextinput = "#9097a3";
        translateClose = "#c5cad2";
        translateLangPanelBackground = "#fa718895";
        translateReverseTransBackground = "#f76f8794";
        translateReverseTransTextColor = "#ffffff";
        translateCoachBackground = "#f7252E36";

        // This is commonBackground at alpha D9, and the space key background here equals
        // normalKeyBackground.
        cursorPositionBackground = "#D9252E36";
        cursorPositionSpaceKeyBackground = "#333C44";

        jpnCandidateNormalTextColor = "#c5cad2";
        jpnCandidateFocusTextColor = "#40bbb6";
        jpnCandidateIconColor = "#c5cad2";
        jpnCandidateDetailTextColor = "#c5cad2";
        jpnCandidateDetailBackground = "#252e36";
        // Same value as toolbarBottomLineColor; the jpnCandidate text colors reuse #c5cad2 from
        // the toolbar icons, and focus uses the accent.
        jpnCandidateDetailDividerColor = "#990f1113";
    }
}
