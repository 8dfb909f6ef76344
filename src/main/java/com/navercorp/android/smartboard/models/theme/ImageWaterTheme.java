/*
 * Defines an image-backed keyboard theme by filling in the color and style fields inherited from
 * Theme inside a single no-argument constructor. Nothing is computed, because each field receives
 * a constant, so building an instance is all there is to it. Theme's own construction runs before
 * this body, so every value assigned here overrides it. Any field not named here keeps what Theme
 * gave it. Colors are hex strings: six digits for opaque RGB, or eight with a leading alpha byte.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

// Water
public class ImageWaterTheme extends Theme {
    /**
     * Each statement is an independent field store, so reordering them changes nothing; only the
     * last value written to a field counts.
     */
    public ImageWaterTheme() {
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_WATER;

            // Twenty-four unnamed entries whose meaning rests only on their position, so an edit
            // must keep both count and order; two of them are "#00000000", a zero alpha byte,
            // which is fully transparent.
            defaultColors = new String[]{
            "#ffffff", "#000000", "#00000000",
            "#2cb9d3", "#00517e", "#1ba0d7", "#99ffffff", "#1fb6da",
            "#00000000", "#414547", "#414547", "#5d7ae6", "#30bad4",
            "#fb3e48", "#195365", "#0091cc", "#ccd5eff4", "#262b8ab4",
            "#ffffff", "#1fb6da", "#ffffff", "#7f41555b", "#7f41555b",
            "#0e9cc8",
    };
        isImageBottomWeightBGType=false;
        // Unlike the surrounding fields, this one takes an int rather than a color string.
        imageBgImageResourceId= 1100;
        isImageAlphaButton = true;
            imageBgColor   = "#E0F3F7";
            optionsRadius  = 5;
            optionsShowPopup = true;
            optionsShowPopupCharacter = true;
            optionsCustomBackground = false;
            // Borders and lines reuse the hue 2b8ab4 at two strengths: "#33…" here (0x33 = 51/255,
            // 20% opacity) and "#26…" for dividers and bottom lines (0x26 = 38/255, about 15%).
            commonKeyboardBorderColor = "#332b8ab4";
            commonTopLineColor = "#26000000";
            // The common and normal key backgrounds are "#00000000", alpha zero, so they are fully
            // transparent; only number keys get a tint, "#99ffffff", which is white at 0x99 =
            // 153/255, about 60% opacity.
            commonBackground = "#00000000";
            commonToolbarBorderColor = "#332b8ab4";
            commonKeyShadowColor = "#00000000";
            commonNaverColor = "#00abcb";
            commonMainErrorTextColor = "#7f41555b";
            commonDetailErrorTextColor = "#7f41555b";
            commonRetryBorderColor = "#7f41555b";
            normalKeyBackground = "#00000000";
            normalKeyShowBorder = true;
            normalKeySubTextColor = "#f8fefb";
            // Function keys are the only key group in this theme with the border flag off; normal,
            // number and space keys all set it true.
            functionKeyShowBorder = false;
            functionKeyPinColor = "#008096";
            // The pressed and long-pressed backgrounds of function, number, space and enter keys
            // all share "#4c1fb6da", the accent "#1fb6da" at alpha 0x4c = 76/255, about 30%, so
            // changing the press tint means editing every copy.
            functionKeyPinBackground = "#4c1fb6da";
            functionKeyTextColor = "#1E9DC3";
            functionKeyPressedTextColor = "#1692a8";
            functionKeyPressedBackground = "#4c1fb6da";
            functionKeyLongPressedTextColor = "#1692a8";
            functionKeyLongPressedBackground = "#4c1fb6da";
            numberKeyShowBorder = true;
            numberKeyTextColor = "#32b3ca";
            numberKeyPressedBackground = "#4c1fb6da";
            numberKeyLongPressedBackground = "#4c1fb6da";
            numberKeyBackground = "#99ffffff";
            numberKeyPressedTextColor = "#1692a8";
            numberKeyLongPressedTextColor = "#1692a8";
            spaceKeyShowBorder = true;
            spaceKeyTextColor = "#1E9DC3";
            spaceKeyPressedTextColor = "#1692a8";
            spaceKeyPressedBackground = "#4c1fb6da";
            spaceKeyLongPressedTextColor = "#1692a8";
            spaceKeyLongPressedBackground = "#4c1fb6da";
            popupKeyshadowColor = "#2d1b79a1";
            normalEnterKeyTextColor = "#1E9DC3";
            normalEnterKeyPressedTextColor = "#1692a8";
            normalEnterKeyPressedBackground = "#4c1fb6da";
            normalEnterKeyLongPressedTextColor = "#1692a8";
            normalEnterKeyLongPressedBackground = "#4c1fb6da";
            normalEnterKeyBackground = "#00000000";
            naverKeyTextColor = "#ffffff";
            naverKeyBackground = "#0e9cc8";
            // Disabled text is white at 0xb2 = 178/255, about 70%, over a background at alpha
            // 0x7f, about 50%.
            naverKeyDisabledTextColor = "#b2FFFFFF";
            naverKeyDisabledBackground = "#7f90b7c3";
            naverKeyPressedTextColor = "#ffffff";
            naverKeyPressedBackground = "#007ea4";
            popupViewNegativeBorderColor = "#33067a96";
            popupViewNegativeTextColor = "#1e9dc3";
            pastePopupColor = "#f1f9fa";
            pastePopupContentsColor = "#358DCC";
            toolbarWordDividerColor = "#262b8ab4";
            toolbarCloseButtonColor = "#8BA7B5";
            toolbarBottomLineColor = "#262b8ab4";
            idleTextColor = "#195365";
            idlePermissionColor = "#32b3ca";
            idleCloseButtonColor = "#8BA7B5";
            // Arrays.asList gives a fixed-size list backed by its arguments, so set works but add
            // or remove throw UnsupportedOperationException; here all five grades share one color.
            idleGradesColor  = Arrays.asList("#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5");
            toolbarEditingMiddleLineColor = "#264b846c";
            toolbarEditingBottomLineColor = "#264b846c";
            toolbarEditingCloseButtonColor = "#996a8899";
            toolbarEditingNotSupportedIconColor = "#2632b3ca";
            toolbarEditingContentIconDisableColor = "#b232b3ca";
            autotextTextColor = "#148fb5";
            autotextDividerColor = "#3327a1c6";
            texticonNormalBoxBorderColor = "#8c6faec1";
            texticonNormalTextColor = "#27a1c6";
            searchHintTextColor = "#4c195365";
            searchBackground = "#ccffffff";
            searchTextColor = "#195365";
            searchClearColor = "#667db0b9";
            searchCloseButtonColor = "#996a8899";
            searchDividerColor = "#AFDAE4";
            searchHistoryKeywordBackground = "#f1fcff";
            searchHistoryKeywordTextColor = "#556164";
            searchHistoryKeywordPointColor = "#27a1c6";
            searchHistoryKeywordIconColor = "#9992aeb3";
            searchDeleteIconColor = "#6692aeb3";
            searchAutoCompletionTextColor = "#556164";
            searchAutoCompletionPointColor = "#27a1c6";
            searchAutoCompletionCopyIconColor = "#9992aeb3";
            speechBackground = "#bfffffff";
            speechVoiceTextColor = "#7f195365";
            speechKeyIconColor = "#2798c6";
            speechNormalTextColor = "#2798c6";
            speechOutlineColor = "#332798c6";
            speechChangeLangLineColor = "#332798c6";
            speechChangeLangUnselectedColor = "#7f2798c6";
            speechChangeLangSelectedColor = "#2798c6";
            coachbackground = "#ffffff";
            coachnormalTextColor = "#7f41555b";
            coachfocusTextColor = "#1e9dc3";
            coachbuttonColor = "#1fb6da";
            coachseperator = "#7f41555b";
            translateBackground = "#ccffffff";
            translateBottomline = "#262b8ab4";
            translateHint = "#4c195365";
            translateText = "#195365";
            translateClose = "#996a8899";
            translateReverseTransBackground = "#1fb6da";
            translateReverseTransTextColor = "#ffffff";
            translateCoachBackground = "#1E9DC3";
            cursorPositionSpaceKeyBackground = "#f6feff";
            jpnCandidateNormalTextColor = "#27a1c6";
            jpnCandidateFocusTextColor = "#00789d";
            jpnCandidateIconColor = "#a2b6c1";
            jpnCandidateDetailTextColor = "#27a1c6";
            jpnCandidateDetailBackground = "#f0fffe";
            // Alpha 0x0d = 13/255, about 5%, makes this divider nearly invisible.
            jpnCandidateDetailDividerColor = "#0d2b8ab4";

    }
}
