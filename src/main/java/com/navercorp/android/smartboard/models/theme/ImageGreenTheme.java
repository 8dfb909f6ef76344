/*
 * Builds the green image theme: the Theme constructor runs first, then the palette and
 * per-component fields are overwritten with fixed colour strings and flags. It differs from the
 * other image themes here in several ways. It uses a radius of 10, turns on functionKeyShowBorder
 * and spaceKeyShowBorder, and is the only one to set the enter-key pressed backgrounds, the
 * negative popup colours, searchHintTextColor and the text-icon bottom-toolbar text colours.
 * Fields it skips, such as coachbackground and commonTopLineColor, keep their Theme values.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageGreenTheme extends Theme {

    public ImageGreenTheme() {
        super();
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_GREEN;
        // Slot 4, "#b36a837a", is copied verbatim into every pressed and long-pressed background
        // below. Changing the pressed colour therefore means editing each copy. Slot 6 also equals
        // functionKeyBackground.
        defaultColors = new String[] {
                "#ffffff",  // COLOR_IDX_WHITE=0
                "#000000",
                "#4c7f978f",
                "#4d846b",    // COLOR_IDX_CONTENT_ICON = 3
                "#b36a837a",
                "#7f0f3421",  // COLOR_IDX_FUNCTION_FORWARD = 5
                "#40ffffff",  // COLOR_IDX_FUNCTION_BG = 6
                "#6c907e",  // COLOR_IDX_SECOND_DEPTH_BG_1 = 7
                "#00000000",  // COLOR_IDX_SPACE_BG = 8
                "#414547",
                "#414547",  // COLOR_IDX_TOOLBAR_TEXT_2 = 10
                "#5d7ae6",  // COLOR_IDX_TOOLBAR_BADGE = 11
                "#4d846b",  // COLOR_IDX_TOOLBAR_ICON_1 = 12
                "#fb3e48",  // COLOR_IDX_MISTYPING
                "#0f3421",
                "#79ad8a",  // COLOR_IDX_SETTINGS_MAIN = 15
                "#ccc0cbc1", // COLOR_IDX_CURSOR_BG
                "#33566b62", // COLOR_IDX_LINE_COLOR_1 = 17
                "#ffffff",
                "#3e936a",
                "#ffffff",
                "#7f0f3421",
                "#a2aca7",
                "#375b49",  // COLOR_IDX_SPECIAL_ENTER_BG = 23
        };

        isImageBottomWeightBGType = true;
        imageBgColor = "#c9d4ca";
        imageBgImageResourceId = 1102;
        isImageAlphaButton = false;

        // The aurora, beach and Christmas themes use 5.
        optionsRadius = 10;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;
        commonKeyboardBorderColor = "#00000000";

        normalKeyShowBorder = false;

        functionKeyShowBorder = true;
        // This is the same as palette slot 1.
        functionKeyLongPressedTextColor = "#000000";
        functionKeyPressedBackground = "#b36a837a";
        functionKeyLongPressedBackground = "#b36a837a";
        functionKeyPinColor = "#e5ffffff";
        functionKeyBackground = "#40ffffff";
        functionKeyPinBackground = "#b26a837a";

        numberKeyShowBorder = true;
        numberKeyPressedBackground = "#b36a837a";
        numberKeyBackground = "#27ffffff";
        numberKeyLongPressedBackground = "#b36a837a";

        spaceKeyShowBorder = true;
        spaceKeyPressedBackground = "#b36a837a";

        // This matches palette slot 19 and coachfocusTextColor apart from letter case.
        previewKeyTextColor = "#3E936A";
        popupKeyshadowColor = "#26332b57";

        normalEnterKeyPressedBackground = "#b36a837a";
        normalEnterKeyLongPressedBackground = "#b36a837a";

        naverKeyTextColor = "#ffffff";
        naverKeyBackground = "#5b8671";
        naverKeyDisabledTextColor = "#7fffffff";
        // This is identical to naverKeyBackground, so between the enabled and disabled pairs only
        // the text colour differs: ffffff versus the same RGB at alpha 0x7f.
        naverKeyDisabledBackground = "#5b8671";
        naverKeyPressedTextColor = "#ffffff";
        // This equals palette slot 23 (COLOR_IDX_SPECIAL_ENTER_BG).
        naverKeyPressedBackground = "#375b49";

        // Both of these reuse 0f3421, the slot 14 text colour, at alphas 0x33 and 0x99.
        popupViewNegativeBorderColor = "#330f3421";
        popupViewNegativeTextColor = "#990f3421";

        pastePopupColor = "#d8e2d8";
        pastePopupContentsColor = "#647c6e";

        toolbarWordDividerColor = "#c1ccc2";

        idlePermissionColor = "#5a6862";
        idleCloseButtonColor = "#565f6a";
        // This is a fixed-size list from Arrays.asList with five equal entries.
        idleGradesColor = Arrays.asList("#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5");

        toolbarEditingMiddleLineColor = "#6606135a";
        toolbarEditingBottomLineColor = "#261c296d";
        toolbarEditingCloseButtonColor = "#4c0f3421";

        bottomToolbarItemColor = "#b2ffffff";
        bottomToolbarItemFocusColor = "#ffffff";

        autotextDividerColor = "#19000000";

        texticonNormalBoxBorderColor = "#4d5e7a6a";
        texticonSelectedBoxBorderColor = "#5F786A";
        texticonBottomToolbarBackground = "#00000000";
        texticonNormalBoxColor = "#4cffffff";
        texticonNormalTextColor = "#990f3421";
        texticonSelectedTextColor = "#E3E9E3";
        texticonSelectedBoxColor = "#5F786A";
        // This and the next line match bottomToolbarItemColor and bottomToolbarItemFocusColor
        // above, for the normal and selected states.
        texticonBottomToolbarNormalTextColor = "#b2ffffff";
        texticonBottomToolbarSelectTextColor = "#ffffff";

        searchBackground = "#26ffffff";
        searchBottomLineColor = "#26595755";
        searchTextColor = "#435049";
        searchClearColor = "#3f0f3421";
        searchCloseButtonColor = "#83968e";
        searchDividerColor = "#d2dad3";

        searchHistoryKeywordBackground = "#e3ebe4";
        searchHistoryKeywordTextColor = "#7f0f3421";
        searchHistoryKeywordPointColor = "#127d49";
        searchHistoryKeywordIconColor = "#4c0f3421";
        searchDeleteIconColor = "#3f0f3421";

        searchAutoCompletionTextColor = "#7f0f3421";
        searchAutoCompletionPointColor = "#127d49";
        searchAutoCompletionCopyIconColor = "#7f0f3421";

        searchHintTextColor = "#330f3421";

        speechVoiceTextColor = "#b2514e4b";
        speechKeyIconColor = "#7f0f3421";
        speechNormalTextColor = "#7f0f3421";
        speechOutlineColor = "#260f3421";
        speechChangeLangLineColor = "#190f3421";
        speechChangeLangUnselectedColor = "#330f3421";
        speechChangeLangSelectedColor = "#990f3421";

        // This is the same as palette slot 22, as is coachseperator. The focus and button colours
        // equal slot 19.
        coachnormalTextColor = "#a2aca7";
        coachfocusTextColor = "#3e936a";
        coachbuttonColor = "#3e936a";
        coachseperator = "#a2aca7";

        translateBackground = "#33ffffff";
        translateBottomline = "#19000000";
        translateHint = "#330f3421";
        translateText = "#0f3421";
        translateClose = "#83968e";
        translateReverseTransBackground = "#f6fbf6";
        translateReverseTransTextColor = "#0f3421";

        // This is the same colour as imageBgColor, with only the letter case differing.
        translateCoachBackground = "#C9D4CA";

        cursorPositionSpaceKeyBackground = "#fffbf4";

        jpnCandidateNormalTextColor = "#6b8176";
        jpnCandidateFocusTextColor = "#465a50";
        jpnCandidateIconColor = "#83968e";
        jpnCandidateDetailTextColor = "#6b8176";
        jpnCandidateDetailBackground = "#c3cec4";
        // This is slot 17's RGB 566b62 at alpha 0x1a instead of 0x33.
        jpnCandidateDetailDividerColor = "#1a566b62";
    }
}
