/*
 * Builds the sunset image keyboard theme by assigning inherited Theme fields in its constructor,
 * with no methods or state of its own. Besides the shared image background, palette and option
 * settings, it sets several fields the other two image themes leave alone. These include function
 * key text colors, number and space key backgrounds, the enter key text color, the search hint
 * color, a speech background and the text icon bottom toolbar text colors. Anything not assigned
 * keeps the superclass value, so a new instance differs from those values only in the fields set
 * here.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageSunsetTheme extends Theme {
    public ImageSunsetTheme() {
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUNSET;
        // 24 palette slots in index order, labelled by the row comments; the last row holds
        // indices 20 to 23, and reordering entries changes which slot each color lands in.
        defaultColors = new String[]{
                "#ffffff", "#000000", "#1906135a", "#e5e4eefd", "#0e1c64" //0~4
                , "#ffecfd", "#0e1c64", "#4859a4", "#3e4f98", "#e5e4eefd" //5~9
                , "#e5e4eefd", "#e5e4eefd", "#e4eefd", "#fff24a", "#ffffff" //10~14
                , "#3e4f98", "#3e4f98", "#15000000", "#ffffff", "#4050a5" //15~19
                , "#ecf0ff", "#e4eefd", "#737584", "#1c296d"
        };

        isImageBottomWeightBGType = false;
        imageBgColor = "#6ccdde";
        // 1103 is RESOURCE_ID_IMAGE_SUNSET, which ImageTheme maps to bg_img_sunset for both the
        // normal and the blur image.
        imageBgImageResourceId = 1103;
        isImageAlphaButton = false;

        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        commonKeyboardBorderColor = "#2606135a";

        // Normal keys draw no border here, unlike in the snow and summer themes, while number and
        // space keys do; the number and space key backgrounds below use the same color string.
        normalKeyShowBorder = false;

        functionKeyShowBorder = false;
        functionKeyPinColor = "#ffecfd";
        functionKeyPinBackground = "#b20e1c64";
        functionKeyTextColor = "#b2ffecfd";
        functionKeyLongPressedTextColor = "#ffecfd";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#b2ecf0ff";
        numberKeyBackground = "#0c06135a";

        // The space key border is on only in this theme among the three shown.
        spaceKeyShowBorder = true;
        spaceKeyBackground = "#0c06135a";

        popupKeyshadowColor = "#263b5745";

        normalEnterKeyTextColor = "#b2ffecfd";

        naverKeyTextColor = "#b2ffecfd";
        naverKeyBackground = "#4c1c296d";
        naverKeyDisabledTextColor = "#33ffecfd";
        naverKeyDisabledBackground = "#331c296d";
        naverKeyPressedTextColor = "#ffecfd";
        naverKeyPressedBackground = "#b21c296d";

        pastePopupColor = "#6F81B6";
        pastePopupContentsColor = "#eef1ff";

        toolbarWordDividerColor = "#33839daa";
        toolbarCloseButtonColor = "#ccecf0ff";

        idlePermissionColor = "#ecf0ff";
        idleCloseButtonColor = "#ccecf0ff";
        // Five identical entries, so each position gets the same color.
        idleGradesColor = Arrays.asList(
                "#ffffff", "#ffffff", "#ffffff", "#ffffff", "#ffffff"
        );

        toolbarEditingNotSupportedIconColor = "#26e4eefd";
        toolbarEditingMiddleLineColor = "#6606135a";
        toolbarEditingBottomLineColor = "#4c1c296d";
        toolbarEditingSaveButtonColor = "#ffffff";
        toolbarEditingSaveButtonDisableColor = "#33ffffff";
        toolbarEditingCloseButtonColor = "#66ffffff";

        autotextDividerColor = "#1e000000";

        // The text icon block here also sets the bottom toolbar normal and selected text colors,
        // which the other two themes leave unassigned.
        texticonNormalBoxBorderColor = "#3f232473";
        texticonSelectedBoxBorderColor = "#b2ecf0ff";
        texticonBottomToolbarBackground = "#33232473";
        texticonNormalBoxColor = "#59232473";
        texticonNormalTextColor = "#e5ffffff";
        texticonSelectedTextColor = "#1c296d";
        texticonSelectedBoxColor = "#b2ecf0ff";
        texticonBottomToolbarNormalTextColor = "#b2ffffff";
        texticonBottomToolbarSelectTextColor = "#ffffff";

        searchHintTextColor = "#4cffffff";
        searchBackground = "#26ffffff";
        searchBottomLineColor = "#26000000";
        searchTextColor = "#ffffff";
        searchClearColor = "#66d1dcff";
        searchCloseButtonColor = "#e4eefd";
        searchDividerColor = "#50639E";
        searchHistoryKeywordBackground = "#5f75ba";
        searchHistoryKeywordTextColor = "#90ffffff";
        searchHistoryKeywordPointColor = "#ffffff";
        searchHistoryKeywordIconColor = "#70d1dcff";
        searchDeleteIconColor = "#66d1dcff";
        searchAutoCompletionTextColor = "#90ffffff";
        searchAutoCompletionPointColor = "#ffffff";
        searchAutoCompletionCopyIconColor = "#70d1dcff";

        // speechBackground is assigned only in this theme of the three shown.
        speechBackground = "#5f75ba";
        speechVoiceTextColor = "#ccffffff";
        speechKeyIconColor = "#ccffffff";
        speechNormalTextColor = "#ccffffff";
        speechOutlineColor = "#33ffffff";
        speechChangeLangLineColor = "#33ffffff";
        speechChangeLangUnselectedColor = "#7fffffff";
        speechChangeLangSelectedColor = "#ccffffff";

        coachbackground = "#ecf0ff";
        coachnormalTextColor = "#737584";
        coachfocusTextColor = "#4050a5";
        coachbuttonColor = "#4050a5";
        coachseperator = "#839da6";

        translateBackground = "#260523a6";
        translateBottomline = "#25000000";
        translateHint = "#59ffffff";
        translateText = "#e5ffffff";
        translateClose = "#cce4eefd";
        translateReverseTransBackground = "#06135a";
        translateReverseTransTextColor = "#ffffff";
        translateCoachBackground = "#5f75ba";

        // cursorPositionBackground is not set here, only cursorPositionSpaceKeyBackground, so the
        // former keeps the superclass value.
        cursorPositionSpaceKeyBackground = "#0e1c64";

        jpnCandidateNormalTextColor = "#ccffffff";
        jpnCandidateFocusTextColor = "#afc4ff";
        jpnCandidateIconColor = "#b3ffffff";
        jpnCandidateDetailTextColor = "#ccffffff";
        jpnCandidateDetailBackground = "#576ca8";
        jpnCandidateDetailDividerColor = "#1a000000";
    }
}
