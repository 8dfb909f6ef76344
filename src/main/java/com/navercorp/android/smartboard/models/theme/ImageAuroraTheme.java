/*
 * Builds the aurora image theme by running the Theme constructor and then overwriting its fields
 * with fixed colour strings, flags and sizes. All values are literals or constants, and nothing is
 * read or computed at runtime. Any Theme field not assigned here keeps whatever the superclass
 * constructor left. The defaultColors array supplies the 24 palette slots named by
 * DefaultColorSet. The named fields cover individual keys, popups, toolbars, search, speech, coach
 * marks, translation and Japanese candidate views.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageAuroraTheme extends Theme {
    public ImageAuroraTheme() {
        // This runs before every assignment below, so these values replace the ones Theme sets.
        // Deleting an assignment falls back to Theme's value for that field.
        super();
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_AURORA;
        // Entries are positional, and the inline labels tie entry i to DefaultColorSet constant i.
        // The array must therefore keep exactly 24 entries in constant order, because inserting
        // one shifts every later colour. Eight-digit strings carry a leading alpha byte, so
        // "#4C0f0c1f" is 0f0c1f at alpha 0x4C (76 of 255).
        defaultColors = new String[]{
                "#ffffff",  // COLOR_IDX_WHITE=0
                "#000000",
                "#4C0f0c1f",
                "#868ecd",  // COLOR_IDX_CONTENT_ICON = 3
                "#663b299c",
                "#B2b4bcf5",    // COLOR_IDX_FUNCTION_FORWARD = 5
                "#4352cc",  // COLOR_IDX_FUNCTION_BG = 6
                "#2c3265",  // COLOR_IDX_SECOND_DEPTH_BG_1 = 7
                "#4352cc",  // COLOR_IDX_SPACE_BG = 8
                "#B2c9cfff",
                "#B2c9cfff",  // COLOR_IDX_TOOLBAR_TEXT_2 = 10
                "#B2c9cfff",  // COLOR_IDX_TOOLBAR_BADGE = 11
                "#7f8dff",  // COLOR_IDX_TOOLBAR_ICON_1 = 12
                "#fff24a",  // COLOR_IDX_MISTYPING
                "#4Cffffff",
                "#2c1f57",  // COLOR_IDX_SETTINGS_MAIN = 15
                "#b2f0e2cc", // COLOR_IDX_CURSOR_BG
                "#337f8cfe", // COLOR_IDX_LINE_COLOR_1 = 17
                "#bcc4ff",
                "#212162",
                "#c9d8ff",
                "#CCc9cfff",
                "#7F212162",
                "#CC4352cc",
        };

        // The beach, Christmas and green themes set this to true. This is the only one of the four
        // that sets it to false.
        isImageBottomWeightBGType = false;
        imageBgColor = "#241b4a";
        // This is a bare number, not a generated resource reference. Each image theme here uses a
        // different one: 1102, 1104, 1105 and 1106.
        imageBgImageResourceId = 1106;
        isImageAlphaButton = false;
        // This is set explicitly here and in the Christmas theme, which uses true. The beach and
        // green themes leave it at the Theme value.
        isImageUseTextureImage = false;

        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        commonKeyboardBorderColor = "#00000000";
        // This is the same string as toolbarBottomLineColor and jpnCandidateDetailDividerColor
        // below.
        commonTopLineColor = "#337f8dff";

        normalKeyShowBorder = false;
        normalKeySubTextColor = "#6A67A0";

        functionKeyShowBorder = false;
        functionKeyPinColor = "#e5b4bcf5";
        // The same value appears in naverKeyBackground below and in palette slot 23, apart from
        // letter case. A change meant for all three has to be made in each place.
        functionKeyPinBackground = "#cc4352cc";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#7D81C7";
        numberKeyPressedBackground = "#5E68C1";
        numberKeyLongPressedBackground = "#5E68C1";

        spaceKeyShowBorder = false;

        // This is palette slot 19's value repeated.
        previewKeyTextColor = "#212162";
        naverKeyTextColor = "#e2e9ff";
        naverKeyBackground = "#cc4352cc";
        naverKeyDisabledTextColor = "#33e2e9ff";
        // The disabled background keeps the enabled RGB 4352cc but drops its alpha from 0xcc to
        // 0x33.
        naverKeyDisabledBackground = "#334352cc";
        naverKeyPressedTextColor = "#e2e9ff";
        naverKeyPressedBackground = "#4352cc";

        pastePopupColor = "#292d65";
        pastePopupContentsColor = "#cdd3ec";

        toolbarWordDividerColor = "#19c9d8ff";
        toolbarCloseButtonColor = "#80c9cfff";
        toolbarBottomLineColor = "#337f8dff";

        idlePermissionColor = "#99c9cfff";
        idleCloseButtonColor = "#7fc9cfff";
        // Arrays.asList returns a fixed-size list backed by the array. set works, but add or
        // remove throws UnsupportedOperationException. All five grades share one colour here.
        idleGradesColor = Arrays.asList("#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5");

        toolbarEditingMiddleLineColor = "#66c9cfff";
        toolbarEditingBottomLineColor = "#33c9cfff";
        toolbarEditingCloseButtonColor = "#66c9cfff";
        toolbarEditingTextColor = "#626682";
        toolbarEditingSaveButtonColor = "#b2e2e9ff";
        toolbarEditingSaveButtonDisableColor = "#33e2e9ff";
        toolbarEditingNotSupportedIconColor = "#26c9cfff";

        bottomToolbarItemColor = "#99C9CFFF";
        bottomToolbarItemFocusColor = "#C9CFFF";
        bottomToolbarSecondDepthTextColor = "#9FAAFF";

        autotextDividerColor = "#33000000";

        texticonNormalBoxBorderColor = "#26b1b9f8";
        texticonSelectedBoxBorderColor = "#0d000000";
        texticonBottomToolbarBackground = "#66121213";
        texticonNormalBoxColor = "#802e296b";
        texticonNormalTextColor = "#c9cfff";
        texticonSelectedTextColor = "#0d0a1d";
        texticonSelectedBoxColor = "#cc8c98fd";

        searchBackground = "#33617fff";
        searchBottomLineColor = "#33617fff";
        searchTextColor = "#e2e9ff";
        searchClearColor = "#33ffffff";
        searchCloseButtonColor = "#bfc9cfff";
        searchDividerColor = "#252a54";

        searchHistoryKeywordBackground = "#2c3264";
        searchHistoryKeywordTextColor = "#99c9cfff";
        searchHistoryKeywordPointColor = "#e2e9ff";
        searchHistoryKeywordIconColor = "#7fd1dcff";
        searchDeleteIconColor = "#4cffffff";

        searchAutoCompletionTextColor = "#99c9cfff";
        searchAutoCompletionPointColor = "#e2e9ff";
        searchAutoCompletionCopyIconColor = "#c9cfff";

        speechVoiceTextColor = "#e5c9cfff";
        speechKeyIconColor = "#ccc9cfff";
        speechNormalTextColor = "#ccc9cfff";
        speechOutlineColor = "#33ffffff";
        speechChangeLangLineColor = "#33c9cfff";
        speechChangeLangUnselectedColor = "#7fc9cfff";
        speechChangeLangSelectedColor = "#c9cfff";

        coachbackground = "#c9d8ff";
        coachnormalTextColor = "#cc212162";
        coachfocusTextColor = "#212162";
        coachbuttonColor = "#212162";
        coachseperator = "#7f212162";

        translateBackground = "#33617fff";
        translateBottomline = "#7f212162";
        translateCursor = "#E2E9FF";
        translateHint = "#59ffffff";
        translateText = "#dfe6fc";
        translateClose = "#ccc9cfff";
        translateSwitchtextdefault = "#C9CFFF";
        translateSwitchtextinput = "#9096a2";
        translateReverseTransBackground = "#2c3265";
        translateReverseTransTextColor = "#c9cfff";

        translateCoachBackground = "#d1b99a";

        cursorPositionBackground = "#d8170e35";
        cursorPositionSpaceKeyBackground = "#3945A6";

        jpnCandidateNormalTextColor = "#b3c9cfff";
        // This is the same value as palette slot 13 (COLOR_IDX_MISTYPING).
        jpnCandidateFocusTextColor = "#fff24a";
        jpnCandidateIconColor = "#80c9cfff";
        jpnCandidateDetailTextColor = "#b3c9cfff";
        jpnCandidateDetailBackground = "#2c3265";
        // This is the last assignment. Theme fields not listed above keep their Theme value, for
        // example popupKeyshadowColor, which the other image themes set.
        jpnCandidateDetailDividerColor = "#337f8dff";
    }
}
