/*
 * Sets up the summer image keyboard theme entirely in its constructor by assigning inherited Theme
 * fields: the theme id, a 24-entry default palette, image background settings read by ImageTheme,
 * and colors for keys, toolbars, search, speech, coach, translate, cursor and candidate views. It
 * assigns fewer fields than the snow theme, with no number key text color and no texture flag for
 * example, so those keep the superclass values.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageSummnerTheme extends Theme {
    public ImageSummnerTheme() {
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUMMER;
        // Same 24-slot, index-ordered layout as the other image themes; the row comments give the
        // index ranges, and the last row covers indices 20 to 23.
        defaultColors = new String[]{
                "#ffffff", "#000000", "#00000000", "#003e90", "#0582ae" //0~4
                , "#00789b", "#0099c6", "#0b76c3", "#0d62a0", "#202023" //5~9
                , "#414547", "#5d7ae6", "#003e90", "#fb3e48", "#2c5574" //10~14
                , "#1d5bab", "#6ccdde", "#33006e8e", "#ffffff", "#0091c4" //15~19
                , "#ffffff", "#0f2534", "#839da6", "#0b76c3"
        };

        // True only in this theme among the three shown; ImageTheme.isBottomWeightBGType returns
        // this flag unchanged.
        isImageBottomWeightBGType = true;
        imageBgColor = "#6ccdde";
        // 1101 is RESOURCE_ID_IMAGE_SUMMER in ImageTheme, which maps to bg_sub_img_summer in both
        // the normal and the blur lookup, so the two image getters return the same drawable for
        // this theme.
        imageBgImageResourceId = 1101;
        isImageAlphaButton = false;

        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        commonKeyboardBorderColor = "#66ffffff";

        normalKeyShowBorder = true;

        functionKeyShowBorder = false;
        functionKeyPinColor = "#e5ffffff";
        functionKeyPinBackground = "#b20582ae";

        numberKeyShowBorder = true;

        spaceKeyShowBorder = false;

        // The snow theme does not set this shadow color, so for snow it stays at the superclass
        // value.
        popupKeyshadowColor = "#263b5745";

        naverKeyTextColor = "#ffffff";
        naverKeyBackground = "#0b76c3";
        naverKeyDisabledTextColor = "#7fFFFFFF";
        naverKeyDisabledBackground = "#7f0b76c3";
        naverKeyPressedTextColor = "#ffffff";
        naverKeyPressedBackground = "#99081139";

        pastePopupColor = "#9ae4f0";
        pastePopupContentsColor = "#2c5574";

        toolbarWordDividerColor = "#2603517F";
        toolbarCloseButtonColor = "#5495B4";
        toolbarBottomLineColor = "#2603517F";

        idleTextColor = "#182558";
        idlePermissionColor = "#0a7a9f";
        idleCloseButtonColor = "#5495B4";
        // Five identical entries, one color string repeated for each position.
        idleGradesColor = Arrays.asList(
                "#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5"
        );

        toolbarEditingMiddleLineColor = "#b20065b1";
        toolbarEditingBottomLineColor = "#190d4261";

        texticonNormalTextColor = "#0065b1";
        texticonNormalBoxBorderColor = "#1e3a6983";

        searchBackground = "#33ffffff";
        searchBottomLineColor = "#33006e8e";
        searchTextColor = "#2c5574";
        searchClearColor = "#4c728389";
        searchCloseButtonColor = "#497ca1";
        searchDividerColor = "#AFDAE4";
        searchHistoryKeywordBackground = "#bdedf6";
        searchHistoryKeywordTextColor = "#5f7983";
        searchHistoryKeywordPointColor = "#003e90";
        searchHistoryKeywordIconColor = "#4c00518e";
        searchDeleteIconColor = "#4D5f7983";
        searchAutoCompletionTextColor = "#5f7983";
        searchAutoCompletionPointColor = "#003e90";
        searchAutoCompletionCopyIconColor = "#4c00518e";

        speechVoiceTextColor = "#3a5467";
        speechKeyIconColor = "#00789b";
        speechNormalTextColor = "#00789b";
        speechOutlineColor = "#33003e90";
        speechChangeLangLineColor = "#19003e90";
        speechChangeLangUnselectedColor = "#33003e90";
        speechChangeLangSelectedColor = "#003e90";

        coachbackground = "#ffffff";
        coachnormalTextColor = "#839da6";
        coachfocusTextColor = "#0582ae";
        coachbuttonColor = "#0582ae";
        coachseperator = "#839da6";

        // translateBackground is not assigned in this theme, unlike the snow and sunset themes.
        translateBottomline = "#33006e8e";
        translateHint = "#4c2c5574";
        translateText = "#2c5574";
        translateClose = "#497ca1";
        translateReverseTransBackground = "#0084ce";
        translateReverseTransTextColor = "#ffffff";
        translateCoachBackground = "#6ccdde";

        cursorPositionSpaceKeyBackground = "#00a2dc";

        jpnCandidateNormalTextColor = "#0a4c97";
        jpnCandidateFocusTextColor = "#ffffff";
        jpnCandidateIconColor = "#497ea2";
        jpnCandidateDetailTextColor = "#0a4c97";
        jpnCandidateDetailBackground = "#6ccdde";
        jpnCandidateDetailDividerColor = "#2603517f";
    }
}
