/*
 * Configures the snow image keyboard theme entirely in its constructor, which only assigns values
 * to fields inherited through Theme, so there is no other state or required call order. It sets
 * the theme id, a 24-entry default color palette, the background image settings that ImageTheme
 * reads, and colors for keys, toolbars, search, speech, coach, translate, cursor and candidate
 * views. Fields not assigned here keep whatever value the superclass leaves them with.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class ImageSnowTheme extends Theme {
    public ImageSnowTheme() {
        themeId = ThemeManager.ThemeType.THEME_TYPES_IMAGE_SNOW;
        // The palette has 24 slots in index order, and the row comments give the index ranges, so
        // the unlabelled last row holds indices 20 to 23. Position alone decides which slot a
        // string fills, so inserting or removing an entry shifts every later index.
        defaultColors = new String[]{
                "#ffffff", "#000000", "#8Cffffff", "#E5335d7c", "#66013071" //0~4
                , "#ffffff", "#660c4642", "#1e5350", "#330c4642", "#49678d" //5~9
                , "#49678d", "#49678d", "#E5335d7c", "#fb3e48", "#4C163a6c" //10~14
                , "#6586af", "#CCe3f1ff", "#26193133", "#294162", "#4770a4" //15~19
                , "#ffffff", "#CC163a6c", "#7F4770a4", "#CC0c4642"
        };

        // False here, while the summer theme sets it true; isBottomWeightBGType in ImageTheme
        // returns this flag unchanged.
        isImageBottomWeightBGType = false;
        imageBgColor = "#dfe9f2";
        // 1107 equals RESOURCE_ID_IMAGE_SNOW in ImageTheme, so getImageBGImageId and
        // getImageBlurBGImageId both resolve to bg_sub_img_snow; a value not registered in
        // ImageTheme's constructor has no entry in either lookup map.
        imageBgImageResourceId = 1107;
        isImageAlphaButton = false;
        // Set explicitly false here, while the summer and sunset themes leave this field
        // unassigned.
        isImageUseTextureImage = false;

        // optionsRadius and the three option flags below take the same values, 5, true, true and
        // false, in all three image themes shown.
        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        commonKeyboardBorderColor = "#00000000";
        commonTopLineColor = "#19163a6c";

        // In this theme normal and number keys draw borders, while function and space keys do not.
        normalKeyShowBorder = true;
        normalKeySubTextColor = "#8EA4B5";

        functionKeyShowBorder = false;
        functionKeyPinColor = "#e5ffffff";
        functionKeyPinBackground = "#660c4642";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#597698";

        spaceKeyShowBorder = false;

        previewKeyTextColor = "#4770a4";

        naverKeyTextColor = "#e2e9ff";
        naverKeyBackground = "#cc0c4642";
        naverKeyDisabledTextColor = "#4cffffff";
        naverKeyDisabledBackground = "#4c0c4642";
        naverKeyPressedTextColor = "#ffffff";
        naverKeyPressedBackground = "#0c4642";

        popupViewNegativeTextColor = "#4770A4";
        popupViewNegativeBorderColor = "#4c4770A4";

        pastePopupColor = "#D0DCEA";
        pastePopupContentsColor = "#1f467b";

        toolbarWordDividerColor = "#264770a4";
        toolbarCloseButtonColor = "#7f163a6c";
        toolbarBottomLineColor = "#19163a6c";

        idlePermissionColor = "#b1c7d1";
        idleCloseButtonColor = "#7f163a6c";
        // Five entries holding one repeated color string, so each of the five positions gets the
        // same color.
        idleGradesColor = Arrays.asList(
                "#5182f5", "#5182f5", "#5182f5", "#5182f5", "#5182f5"
        );

        toolbarEditingContentIconColor = "#033839";
        toolbarEditingMiddleLineColor = "#664770a4";
        toolbarEditingBottomLineColor = "#660c4642";
        toolbarEditingCloseButtonColor = "#b2ffffff";
        toolbarEditingTextColor = "#ffffff";
        toolbarEditingSaveButtonColor = "#ffffff";
        toolbarEditingSaveButtonDisableColor = "#26ffffff";

        bottomToolbarSecondDepthTextColor = "#ffffff";
        bottomToolbarBackground = "#660c4642";

        autotextDividerColor = "#26193133";

        texticonNormalTextColor = "#163a6c";
        texticonNormalBoxBorderColor = "#66ffffff";
        texticonSelectedBoxBorderColor = "#4770a4";
        texticonBottomToolbarBackground = "#660c4642";
        texticonNormalBoxColor = "#80ffffff";
        texticonSelectedTextColor = "#ffffff";
        texticonSelectedBoxColor = "#4770a4";

        searchBackground = "#33638fc6";
        searchBottomLineColor = "#335e799e";
        searchTextColor = "#163a6c";
        searchClearColor = "#335e799e";
        searchCloseButtonColor = "#bf4770a4";
        searchDividerColor = "#a5b8d1";
        searchHistoryKeywordBackground = "#becfe3";
        searchHistoryKeywordTextColor = "#99163a6c";
        searchHistoryKeywordPointColor = "#163a6c";
        searchHistoryKeywordIconColor = "#7f163a6c";
        searchDeleteIconColor = "#7f5e799e";
        searchAutoCompletionTextColor = "#99163a6c";
        searchAutoCompletionPointColor = "#163a6c";
        searchAutoCompletionCopyIconColor = "#5e799e";

        speechVoiceTextColor = "#e5163a6c";
        speechKeyIconColor = "#ffffff";
        speechNormalTextColor = "#ffffff";
        speechOutlineColor = "#66ffffff";
        speechChangeLangLineColor = "#19163a6c";
        speechChangeLangUnselectedColor = "#7f163a6c";
        speechChangeLangSelectedColor = "#e5163a6c";

        coachbackground = "#ffffff";
        coachnormalTextColor = "#7f4770a4";
        coachfocusTextColor = "#4770a4";
        coachbuttonColor = "#4770a4";
        coachseperator = "#7f4770a4";

        translateBackground = "#33638fc6";
        translateBottomline = "#26163a6c";
        translateHint = "#4c163a6c";
        translateText = "#163a6c";
        translateClose = "#bf4770A4";
        translateReverseTransBackground = "#1e5350";
        translateReverseTransTextColor = "#ffffff";
        translateCoachBackground = "#1e5350";

        cursorPositionBackground = "#d8e3f1ff";
        cursorPositionSpaceKeyBackground = "#638fc6";

        jpnCandidateNormalTextColor = "#ff49678d";
        jpnCandidateFocusTextColor = "#ff6ba6ff";
        jpnCandidateIconColor = "#80163a6c";
        jpnCandidateDetailTextColor = "#ff49678d";
        jpnCandidateDetailBackground = "#dae4f0";
        jpnCandidateDetailDividerColor = "#19163a6c";
    }
}
