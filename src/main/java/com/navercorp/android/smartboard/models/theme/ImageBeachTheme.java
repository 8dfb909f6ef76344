/*
 * Builds the beach image theme: it calls the Theme constructor, then assigns a 24-entry palette
 * and a set of per-component colours and flags. It sets fewer fields than the aurora theme. For
 * example, commonTopLineColor, isImageUseTextureImage and toolbarEditingTextColor stay at their
 * Theme values. No state is shared, and the only ordering requirement is that super() runs before
 * the assignments, so they override the superclass values.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageBeachTheme extends Theme {

    public ImageBeachTheme() {
        super();
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_BEACH;
        // Slot 2, the normal background, is fully transparent (alpha 00). Slot 8, the space
        // background, reuses slot 6's RGB 0a8fc5 at alpha 0x7f, roughly half. Slots 18 and 19 are
        // both 1697cc, the same value as slot 12.
        defaultColors = new String[] {
                "#ffffff",  // COLOR_IDX_WHITE=0
                "#000000",
                "#00000000",
                "#b2006e9b",    // COLOR_IDX_CONTENT_ICON = 3
                "#4ca1794c",
                "#0073a3",  // COLOR_IDX_FUNCTION_FORWARD = 5
                "#0a8fc5",  // COLOR_IDX_FUNCTION_BG = 6
                "#0a8fc5",  // COLOR_IDX_SECOND_DEPTH_BG_1 = 7
                "#7f0a8fc5",  // COLOR_IDX_SPACE_BG = 8
                "#202023",
                "#202023",  // COLOR_IDX_TOOLBAR_TEXT_2 = 10
                "#5d7ae6",  // COLOR_IDX_TOOLBAR_BADGE = 11
                "#1697cc",  // COLOR_IDX_TOOLBAR_ICON_1 = 12
                "#fb3e48",  // COLOR_IDX_MISTYPING
                "#514e4b",
                "#0091cc",  // COLOR_IDX_SETTINGS_MAIN = 15
                "#f5ecdd", // COLOR_IDX_CURSOR_BG
                "#11000000", // COLOR_IDX_LINE_COLOR_1 = 17
                "#1697cc",
                "#1697cc",
                "#ffffff",
                "#514e4b",
                "#8e9a9f",
                "#0091b7",
        };

        // This is true here, as in the Christmas and green themes. Only aurora sets it to false.
        isImageBottomWeightBGType = true;
        imageBgColor = "#f5f1e8";
        imageBgImageResourceId = 1104;
        isImageAlphaButton = false;

        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;
        // This is slot 12's RGB 1697cc at alpha 0x33.
        commonKeyboardBorderColor = "#331697cc";

        normalKeyShowBorder = false;

        functionKeyShowBorder = false;
        functionKeyPinColor = "#f2f8fa";
        functionKeyPinBackground = "#51acd0";

        numberKeyShowBorder = true;
        spaceKeyShowBorder = false;

        previewKeyTextColor = "#1697CC";

        // This is set here but not in the aurora theme, which inherits the Theme value.
        popupKeyshadowColor = "#26332b57";

        naverKeyTextColor = "#ffffff";
        naverKeyBackground = "#0091b7";
        naverKeyDisabledTextColor = "#7fffffff";
        naverKeyDisabledBackground = "#4c0091b7";
        naverKeyPressedTextColor = "#ffffff";
        // The pressed state stays opaque but changes from 0091b7, which is also palette slot 23,
        // to 007694.
        naverKeyPressedBackground = "#007694";

        pastePopupColor = "#fbf7f0";
        pastePopupContentsColor = "#6D6563";

        toolbarWordDividerColor = "#26908A7F";
        toolbarCloseButtonColor = "#6c7072";
        toolbarBottomLineColor = "#26908A7F";  // toolbarWordDividerColor와 같음

        idlePermissionColor = "#1697cc";
        idleCloseButtonColor = "#6c7072";
        // Arrays.asList gives a fixed-size list: replacing an entry works, but adding or removing
        // one throws UnsupportedOperationException.
        idleGradesColor = Arrays.asList("#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5");

        toolbarEditingMiddleLineColor = "#6606135a";
        toolbarEditingBottomLineColor = "#26595755";

        bottomToolbarSecondDepthTextColor = "#ffffff";

        autotextDividerColor = "#11000000";

        texticonNormalBoxBorderColor = "#25000000";
        texticonSelectedBoxBorderColor = "#25000000";
        // This is the same alpha 0x4c white as the speech, search and translate translucent
        // backgrounds use at other alphas. Only the alpha byte differs between them.
        texticonBottomToolbarBackground = "#4cffffff";
        texticonNormalBoxColor = "#99ffffff";

        searchBackground = "#26ffffff";
        searchBottomLineColor = "#26595755";
        searchTextColor = "#514e4b";
        searchClearColor = "#4c8d8273";
        searchCloseButtonColor = "#b26c7072";

        searchHistoryKeywordBackground = "#f5f1e8";
        searchHistoryKeywordTextColor = "#b2514e4b";
        searchHistoryKeywordPointColor = "#1697cc";
        searchHistoryKeywordIconColor = "#4c504c45";
        searchDeleteIconColor = "#4c8d8273";

        searchAutoCompletionTextColor = "#514e4b";
        searchAutoCompletionPointColor = "#1697cc";
        searchAutoCompletionCopyIconColor = "#668d8273";

        speechVoiceTextColor = "#b2514e4b";
        speechKeyIconColor = "#0073a3";
        speechNormalTextColor = "#0073a3";
        speechOutlineColor = "#330073a3";
        speechChangeLangLineColor = "#33514e4b";
        speechChangeLangUnselectedColor = "#7f514e4b";
        speechChangeLangSelectedColor = "#514e4b";

        coachbackground = "#ffffff";
        coachnormalTextColor = "#8e9a9f";
        coachfocusTextColor = "#1697cc";
        coachbuttonColor = "#0a8fc5";
        coachseperator = "#330a8fc5";

        translateBackground = "#33ffffff";
        translateBottomline = "#19000000";
        translateHint = "#4c514e4b";
        translateText = "#514e4b";
        translateClose = "#b26c7072";
        translateReverseTransBackground = "#e50a8fc5";
        translateReverseTransTextColor = "#ffffff";

        translateCoachBackground = "#e50a8fc5";

        // cursorPositionBackground is not set here, so only the space-key variant replaces the
        // Theme value.
        cursorPositionSpaceKeyBackground = "#fffbf4";

        jpnCandidateNormalTextColor = "#1697cc";
        jpnCandidateFocusTextColor = "#066a93";
        jpnCandidateIconColor = "#b0b0ac";
        jpnCandidateDetailTextColor = "#1697cc";
        jpnCandidateDetailBackground = "#efe8dd";
        // This matches toolbarWordDividerColor apart from letter case.
        jpnCandidateDetailDividerColor = "#26908a7f";

    }
}
