/*
 * Builds the Christmas image theme. The Theme constructor runs first, then a 24-entry palette and
 * colours for keys, popups, toolbars, search, speech, coach marks, translation and Japanese
 * candidates are assigned. Among these themes it alone sets isImageUseTextureImage to true and
 * alone sets bottomToolbarBackground. Values are literal strings and numbers, so colours shared
 * between fields are repeated by value rather than referenced, and each copy must be edited on its
 * own.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageChristmasTheme extends Theme {
    public ImageChristmasTheme() {
        super();
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_CHRISTMAS;
        // Slot 8, the space background, is fully transparent, while slot 6 uses 812718 at alpha
        // 0x81. Slots 4 and 17 hold the same string "#735c2c00", and slots 10 and 20 both hold
        // f9e7c5.
        defaultColors = new String[] {
                "#ffffff",  // COLOR_IDX_WHITE=0
                "#000000",
                "#59ebd3ae",
                "#58330d",    // COLOR_IDX_CONTENT_ICON = 3
                "#735c2c00",
                "#875832",  // COLOR_IDX_FUNCTION_FORWARD = 5
                "#81812718",  // COLOR_IDX_FUNCTION_BG = 6
                "#71502d",  // COLOR_IDX_SECOND_DEPTH_BG_1 = 7
                "#00000000",  // COLOR_IDX_SPACE_BG = 8
                "#604427",
                "#f9e7c5",  // COLOR_IDX_TOOLBAR_TEXT_2 = 10
                "#813825",  // COLOR_IDX_TOOLBAR_BADGE = 11
                "#53371a",  // COLOR_IDX_TOOLBAR_ICON_1 = 12
                "#b62600",  // COLOR_IDX_MISTYPING
                "#6653371a",
                "#934539",  // COLOR_IDX_SETTINGS_MAIN = 15
                "#b2f0e2cc", // COLOR_IDX_CURSOR_BG
                "#735c2c00", // COLOR_IDX_LINE_COLOR_1 = 17
                "#5d291b",
                "#734d2b",
                "#f9e7c5",
                "#53371a",
                "#d1b99a",
                "#3e5947",
        };

        isImageBottomWeightBGType = true;
        imageBgColor = "#d1b99a";
        imageBgImageResourceId = 1105;
        isImageAlphaButton = false;
        isImageUseTextureImage = true;

        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;
        commonKeyboardBorderColor = "#58401e00";
        // This is the same string as searchBottomLineColor and searchDividerColor below.
        commonTopLineColor =  "#beab96";

        normalKeyShowBorder = false;

        functionKeyShowBorder = false;
        functionKeyPinColor = "#5d291b";
        functionKeyPinBackground = "#99812718";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#E4CAAD";

        spaceKeyShowBorder = false;
        // This reuses the palette slot 6 (COLOR_IDX_FUNCTION_BG) value verbatim.
        spaceKeyPressedBackground = "#81812718";

        previewKeyTextColor = "#604427";
        popupKeyshadowColor = "#33412b17";
        naverKeyTextColor = "#e3f3e5";
        // This is the same as palette slot 23 (COLOR_IDX_SPECIAL_ENTER_BG). The pressed background
        // below darkens it to 324438.
        naverKeyBackground = "#3e5947";
        naverKeyDisabledTextColor = "#4cffffff";
        naverKeyDisabledBackground = "#4c48574d";
        naverKeyPressedTextColor = "#799983";
        naverKeyPressedBackground = "#324438";
        pastePopupColor = "#D8C5A7";
        pastePopupContentsColor = "#593d20";

        toolbarWordDividerColor = "#19604427";
        toolbarCloseButtonColor = "#604427";
        toolbarBottomLineColor = "#26000000";

        idlePermissionColor = "#90483b";
        idleCloseButtonColor = "#604427";
        // All five grades are 604427, the colour also used for toolbarCloseButtonColor and
        // idleCloseButtonColor. Arrays.asList yields a fixed-size list.
        idleGradesColor = Arrays.asList("#604427", "#604427", "#604427", "#604427", "#604427");

        toolbarEditingMiddleLineColor = "#6653371a";
        toolbarEditingBottomLineColor = "#66604427";
        toolbarEditingCloseButtonColor = "#865D4A";

        // The same string is assigned to texticonBottomToolbarBackground below. It is slot 16's
        // RGB f0e2cc at alpha 0x4c, while slot 16 itself uses alpha 0xb2.
        bottomToolbarBackground = "#4cf0e2cc";
        bottomToolbarItemColor = "#b2604427";
        bottomToolbarItemFocusColor = "#604427";
        bottomToolbarSecondDepthTextColor = "#f9e7c5";

        autotextDividerColor = "#11000000";

        texticonNormalBoxColor = "#735c2c00";
        texticonNormalBoxBorderColor = "#25000000";
        texticonSelectedBoxColor = "#735c2c00";
        texticonSelectedBoxBorderColor = "#25000000";
        texticonNormalTextColor = "#ece4d6";
        texticonSelectedTextColor = "#edc5ba";
        texticonBottomToolbarBackground = "#4cf0e2cc";

        searchBackground = "#66f0e2cc";
        searchBottomLineColor = "#beab96";
        searchTextColor = "#53371a";
        searchClearColor = "#3353371a";
        searchCloseButtonColor = "#99604427";

        searchDividerColor = "#beab96";

        searchHistoryKeywordBackground = "#d9c9b4";
        searchHistoryKeywordTextColor = "#cc604427";
        searchHistoryKeywordPointColor = "#9d4831";
        searchHistoryKeywordIconColor = "#66604427";
        searchDeleteIconColor = "#3353371a";

        searchAutoCompletionTextColor = "#604427";
        searchAutoCompletionPointColor = "#9d4831";
        searchAutoCompletionCopyIconColor = "#66604427";

        speechVoiceTextColor = "#e553371a";
        speechKeyIconColor = "#cc604427";
        speechNormalTextColor = "#cc604427";
        speechOutlineColor = "#33604427";
        speechChangeLangLineColor = "#4c604427";
        speechChangeLangUnselectedColor = "#7f53371a";
        speechChangeLangSelectedColor = "#53371a";

        coachbackground = "#f9e7c5";
        coachnormalTextColor = "#7f604427";
        coachfocusTextColor = "#604427";
        coachbuttonColor = "#734d2b";
        coachseperator = "#734d2b";

        translateBackground = "#66f0e2cc";
        translateBottomline = "#19000000";
        translateText = "#53371a";
        translateClose = "#99604427";
        translateReverseTransBackground = "#e5874940";
        translateReverseTransTextColor = "#edc5ba";

        // This equals imageBgColor and palette slot 22.
        translateCoachBackground = "#d1b99a";

        cursorPositionBackground = "#bff0e2cc";
        cursorPositionSpaceKeyBackground = "#fff4e2";

        jpnCandidateNormalTextColor = "#cc53371a";
        // This is palette slot 13's colour b62600, written with an explicit ff alpha byte.
        jpnCandidateFocusTextColor = "#ffb62600";
        jpnCandidateIconColor = "#b392795e";
        jpnCandidateDetailTextColor = "#cc53371a";
        jpnCandidateDetailBackground = "#dec9af";
        // This is the same value as toolbarBottomLineColor.
        jpnCandidateDetailDividerColor = "#26000000";
    }
}
