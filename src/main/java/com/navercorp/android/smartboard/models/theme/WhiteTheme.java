/*
 * Builds the light, white-background keyboard theme by filling, in its constructor, the fields
 * that Theme declares. It sets the theme type, a few option flags and the corner radius, then hex
 * color strings grouped by screen area: keys, popups, toolbars, search, speech, translate and
 * others. The values are plain literals with no logic, so each shade is set separately in every
 * field that uses it. The strings mix six- and eight-digit hex forms and upper and lower case.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

/**
 * Holds no state of its own; everything lives in the inherited Theme fields that the constructor
 * assigns.
 */
public class WhiteTheme extends Theme {

    public WhiteTheme() {
        // Tags the instance with its theme type so it can be told apart from other Theme
        // subclasses at run time.
        themeId = ThemeManager.ThemeType.THEME_TYPES_WHITE;

        // Options
        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        /* Common */
        // common
        commonBackground = "#EBEBED";
        commonToolbarBorderColor = "#CCCCCED5";
        commonKeyboardBorderColor = "#1Ac5cad2";
        commonKeyShadowColor = "#33000000";
        // commonNaverColor and commonActionbarColor hold the same eight-digit value, written in
        // different letter case. Edit both to keep them matching.
        commonNaverColor = "#ff00c73c";
        commonMainErrorTextColor = "#E67C7E82";
        commonDetailErrorTextColor = "#E67C7E82";
        commonRetryBorderColor = "#4D7C7E82";
        commonActionbarColor = "#FF00C73C";
        commonTopLineColor = "#c5cad2";

        // normal key
        normalKeyShowBorder = true;
        normalKeyTextColor = "#000000";
        normalKeyHintTextColor = "#9096a2";
        normalKeyBackground = "#FFFFFF";
        normalKeySubTextColor = "#babec5";
        normalKeyPwdTypeSubTextColor = "#4595D4";
        // Pressing a normal key changes only its background. The pressed and long-pressed text
        // colors equal normalKeyTextColor, and the pressed and long-pressed backgrounds share one
        // value.
        normalKeyPressedTextColor = "#000000";
        normalKeyPressedBackground = "#D6DAE2";
        normalKeyLongPressedTextColor = "#000000";
        normalKeyLongPressedBackground = "#D6DAE2";

        // function key
        functionKeyShowBorder = true;
        functionKeyTextColor = "#bf343637";
        functionKeyBackground = "#d3d7dc";
        functionKeySubTextColor = "#80565f6a";
        functionKeyPinColor = "#565f6a";
        functionKeyPinBackground = "#FFFFFF";
        functionKeyPressedTextColor = "#343637";
        // Function and number keys share one pressed background, "#a3a9b6". The long-pressed
        // background repeats it, so only the long-pressed text color differs from the pressed
        // state.
        functionKeyPressedBackground = "#a3a9b6";
        functionKeyLongPressedTextColor = "#000000";
        functionKeyLongPressedBackground = "#a3a9b6";

        // number key
        numberKeyShowBorder = true;
        numberKeyTextColor = "#61656B";
        numberKeyBackground = "#D3D7DC";
        numberKeyPressedTextColor = "#5B5E61";
        numberKeyPressedBackground = "#a3a9b6";
        numberKeyLongPressedTextColor = "#000000";
        numberKeyLongPressedBackground = "#a3a9b6";

        // space key
        spaceKeyShowBorder = true;
        spaceKeyTextColor = "#9096a2";
        spaceKeyBackground = "#FFFFFF";
        spaceKeyPressedTextColor = "#9096a2";
        spaceKeyPressedBackground = "#d6dae2";

        // Preview
        previewKeyTextColor = "#000000";
        previewKeyBackground = "#D3D7DC";

        // Popup key
        popupKeytextColor = "#2a82d8";
        popupKeybackground = "#ffffff";
        popupKeyfocusTextColor = "#ffffff";
        popupKeyborderColor = "#40515659";
        popupKeyshadowColor = "#1A000000";

        // Enter key
        normalEnterKeyTextColor = "#565f6a";
        normalEnterKeyBackground = "#d3d7dc";
        normalEnterKeyPressedTextColor = "#2a82d8";
        // The pressed enter key keeps the same background as its normal state; only the text color
        // changes, to the popup accent "#2a82d8".
        normalEnterKeyPressedBackground = "#d3d7dc";

        // naver key
        naverKeyTextColor = "#ffffff";
        naverKeyBackground = "#5190E2";
        naverKeyDisabledTextColor = "#4cffffff";
        naverKeyDisabledBackground = "#A3A9B6";
        // The pressed NAVER key swaps its two colors: the normal background becomes the pressed
        // text color, and the normal text color becomes the pressed background.
        naverKeyPressedTextColor = "#5190E2";
        naverKeyPressedBackground = "#ffffff";

        // PopupView
        popupViewBackground = "#5190e2";
        popupViewMainTextColor = "#ffffff";
        popupViewSubTextColor = "#ffffff";
        popupViewNegativeTextColor = "#ffffff";
        popupViewNegativeBorderColor = "#40FFFFFF";
        // The negative button blends into the popup by reusing popupViewBackground. The positive
        // button below inverts the scheme with a white fill and accent text.
        popupViewNegativeBackground = "#5190e2";
        popupViewPositiveTextColor = "#2a82d8";
        popupViewPositiveBorderColor = "#5190e2";
        popupViewPositiveBackground = "#FFFFFF";

        // Paste Popup
        pastePopupColor = "#f8f9fa";
        pastePopupContentsColor = "#5790dc";

        // Idle toolbar
        toolbarMenuIconColor = "#414547";
        toolbarMenuIconDisableColor = "#1A414547";
        toolbarKeyboardFocusColor = "#414547";
        toolbarMistypingTextColor = "#FB3E48";
        toolbarCloseButtonColor = "#B0BAC4";
        toolbarBottomLineColor = "#99CCCED5";
        toolbarWordTextColor = "#565f6a";
        toolbarWordDividerColor = "#D6DAE2";

        // Editing toolbar
        toolbarEditingMenuIconColor = "#414547";
        toolbarEditingContentIconColor = "#202023";
        toolbarEditingContentIconDisableColor = "#8025313b";
        toolbarEditingNotSupportedIconColor = "#2625313b";
        toolbarEditingMiddleLineColor = "#e6a3a9b6";
        toolbarEditingBottomLineColor = "#80a3a9b6";
        toolbarEditingCloseButtonColor = "#A3A9B6";
        toolbarEditingTextColor = "#565f6a";
        // "#5190E2" recurs as the accent in many fields, including the naver key, popup view, save
        // button, bottom toolbar focus, search cursor, coach mark and translate cursor. A new
        // accent needs every one of those lines updated.
        toolbarEditingSaveButtonColor = "#5190E2";
        toolbarEditingSaveButtonDisableColor = "#265190E2";
        toolbarEditingMenuBackground = "#EBEBED";
        toolbarEditingContentBackground = "#E4E4E6";

        // Bottom toolbar
        bottomToolbarItemColor = "#B3565F6A";
        bottomToolbarItemFocusColor = "#5190E2";
        bottomToolbarBackground = "#00000000";
        bottomToolbarSecondDepthBackgroundColor = "#ff5190e2";
        bottomToolbarSecondDepthTextColor = "#ffffffff";

        // Autotext Index
        autotextTextColor = "#202023";
        autotextBackground = "#EBEBED";
        autotextFocusTextColor = "#2a82d8";
        autotextFocusBackground = "#80FFFFFF";
        autotextDividerColor = "#d6dae2";

        // Texticon
        texticonNormalTextColor = "#4a4a4a";
        texticonNormalBoxColor = "#e5ffffff";
        texticonNormalBoxBorderColor = "#33000000";
        texticonSelectedTextColor = "#ffffffff";
        texticonSelectedBoxColor = "#525659";
        texticonSelectedBoxBorderColor = "#19000000";
        texticonBottomToolbarBackground = "#EBEBED";
        texticonBottomToolbarNormalTextColor = "#7c7e82";
        texticonBottomToolbarSelectTextColor = "#5190e2";

        // Search
        searchBackground = "#FFFFFF";
        searchBottomLineColor = "#d6dae2";
        searchTextColor = "#000000";
        searchCursorColor = "#5190E2";
        searchHintTextColor = "#33000000";
        searchClearColor = "#D1D5DD";
        searchCloseButtonColor = "#b0bac4";

        // The search history and auto-completion entries use their own point colors, blue for
        // history and red for auto-completion, to pick out the matched part of each keyword.
        searchHistoryKeywordBackground = "#F5F7F7";
        searchDividerColor = "#FFDDE0E4";
        searchHistoryKeywordTextColor = "#202023";
        searchHistoryKeywordPointColor = "#2A82D8";
        searchHistoryKeywordIconColor = "#9097A3";
        searchDeleteIconColor = "#D1D5DD";
        searchAutoCompletionTextColor = "#555555";
        searchAutoCompletionPointColor = "#FB3E48";
        searchAutoCompletionCopyIconColor = "#9097A3";

        searchCategoryTextColor = "#7C7E82";
        searchCategoryPressedTextColor = "#2A82D8";


        /* Custom feature */
        // Idle
        idleTextColor = "#38444f";
        idleSubTextColor = "#3F63BF";
        idlePermissionColor = "#525659";
        idleCloseButtonColor = "#B0BAC4";
        idleToolbarIconColor = "#5d7ae6";
        // Arrays.asList gives a fixed-size list backed by its array, so the five entries can be
        // replaced by index but not added to or removed.
        idleGradesColor = Arrays.asList("#32A1FF", "#6AC300", "#FD9B5B", "#FF7070", "#8F8F8F");

        //Toast
        toastTextColor = "#FFFFFF";
        toastBackground = "#F25190E2";
        toastPointTextColor = "#FFF24A";

        // Speech
        speechBackground = "#E6E8EA";
        speechWaveCircle = "#0d9097a3";
        speechVoiceTextColor = "#cc7c7e82";
        speechKeyIconColor = "#7c7e82";
        speechNormalTextColor = "#7c7e82";
        speechOutlineColor = "#D4D8E0";
        speechChangeLangLineColor = "#d6dae2";
        speechChangeLangUnselectedColor = "#667c7e82";
        speechChangeLangSelectedColor = "#525659";

        // Coach mark
        coachbackground = "#5190e2";
        coachnormalTextColor = "#ffffff";
        coachfocusTextColor = "#fff24a";
        coachbuttonColor = "#ECEDF0";
        coachseperator = "#4dffffff";

        // Translate
        translateBackground = "#ffffff";
        translateBottomline = "#d6dae2";
        translateCursor = "#5190e2";
        translateHint = "#c5cad2";
        translateText = "#2a82d8";
        translateSwitchtextdefault = "#2a82d8";
        translateSwitchtextinput = "#9096a2";
        translateClose = "#b0bac4";
        // The language panel and the coach overlay use eight-digit values, unlike the six-digit
        // translateBackground above them.
        translateLangPanelBackground = "#fa5190E2";
        translateReverseTransBackground = "#9096A2";
        translateReverseTransTextColor = "#ffffff";
        translateCoachBackground = "#f79298A4";

        // Cursor Position
        cursorPositionBackground = "#d9E6E8EA";
        cursorPositionSpaceKeyBackground = "#FFFFFF";

        // Japanese candidates
        jpnCandidateNormalTextColor = "#565f6a";
        jpnCandidateFocusTextColor = "#5190e2";
        jpnCandidateIconColor = "#92949a";
        jpnCandidateDetailTextColor = "#565f6a";
        jpnCandidateDetailBackground = "#e6e8ed";
        jpnCandidateDetailDividerColor = "#99ccced5";
    }
}
