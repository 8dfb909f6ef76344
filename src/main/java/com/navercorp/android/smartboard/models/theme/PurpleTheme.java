/*
 * Builds a fixed dark indigo colour scheme tagged with the purple ThemeType constant. The
 * constructor writes hex colour literals and flags into the appearance fields it inherits from
 * Theme. Six-digit strings give only a colour; eight-digit strings add a leading alpha pair in the
 * #AARRGGBB reading. All values are constants, so every new instance starts identical, and any
 * change to a shade is made by editing its literal here.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class PurpleTheme extends Theme {
    /**
     * Does assignments only and takes no input; a Theme field left out here keeps its Theme
     * default.
     */
    public PurpleTheme() {
        // The id ties this scheme to THEME_TYPES_PURPLE. Putting another theme's constant here
        // would make two themes share one id.
        this.themeId = ThemeManager.ThemeType.THEME_TYPES_PURPLE;

        // The option values match the pink theme: radius 3, both popup flags on, and no custom
        // background.
        this.optionsRadius = 3;
        this.optionsShowPopup = true;
        this.optionsShowPopupCharacter = true;
        this.optionsCustomBackground = false;

        // Many fields repeat this base #3D447F. commonActionbarColor writes it as #FF3D447F, and
        // autotextBackground, speechBackground and toolbarEditingMenuBackground use it unchanged.
        // cursorPositionBackground and translateCoachBackground put D9 and f7 in front of it, so
        // retinting touches all of them.
        this.commonBackground = "#3D447F";
        this.commonToolbarBorderColor = "#2D3360";
        this.commonKeyboardBorderColor = "#33000000";
        // The key shadow is the base colour at alpha 0x33, which is 51 of 255, or 20%.
        this.commonKeyShadowColor = "#333D447F";
        this.commonNaverColor = "#E6FFFFFF";
        this.commonMainErrorTextColor = "#E6FFFFFF";
        this.commonDetailErrorTextColor = "#99FFFFFF";
        this.commonRetryBorderColor = "#4DFFFFFF";
        this.commonActionbarColor = "#FF3D447F";
        this.commonTopLineColor = "#80000000";
        // Here the function keys also hide their border, as the letter keys do. Only the number
        // and space keys set ShowBorder to true.
        this.normalKeyShowBorder = false;
        this.normalKeyTextColor = "#FFFFFF";
        this.normalKeyHintTextColor = "#B3FFFFFF";
        this.normalKeyBackground = "#444C8B";
        this.normalKeySubTextColor = "#80FFFFFF";
        this.normalKeyPwdTypeSubTextColor = "#FFF24A";
        this.normalKeyPressedTextColor = "#FFFFFF";
        this.normalKeyPressedBackground = "#2B3169";
        // Long-pressed letter keys draw #A1ACFF text. Long-pressed number keys use the same
        // #A1ACFF as their background.
        this.normalKeyLongPressedTextColor = "#A1ACFF";
        this.normalKeyLongPressedBackground = "#161C51";
        this.functionKeyShowBorder = false;
        this.functionKeyTextColor = "#9094B9";
        this.functionKeyBackground = "#2F366C";
        this.functionKeySubTextColor = "#80FFFFFF";
        this.functionKeyPinColor = "#FFFFFF";
        this.functionKeyPinBackground = "#1C225B";
        this.functionKeyPressedTextColor = "#FFFFFF";
        this.functionKeyPressedBackground = "#262D6D";
        this.functionKeyLongPressedTextColor = "#FFFFFF";
        this.functionKeyLongPressedBackground = "#2B3169";
        this.numberKeyShowBorder = true;
        this.numberKeyTextColor = "#A9AFDB";
        this.numberKeyBackground = "#2C3368";
        this.numberKeyPressedTextColor = "#DCDFF8";
        this.numberKeyPressedBackground = "#1A1F53";
        this.numberKeyLongPressedTextColor = "#DCDFF8";
        this.numberKeyLongPressedBackground = "#A1ACFF";
        // The space key colours mirror the letter keys: #444C8B normally and #2B3169 when pressed.
        // cursorPositionSpaceKeyBackground repeats #444C8B.
        this.spaceKeyShowBorder = true;
        this.spaceKeyTextColor = "#FFFFFF";
        this.spaceKeyBackground = "#444C8B";
        this.spaceKeyPressedTextColor = "#FFFFFF";
        this.spaceKeyPressedBackground = "#2B3169";
        this.previewKeyTextColor = "#FFFFFF";
        // The preview key #6671bc and the popup key #656FBF are close but distinct shades.
        this.previewKeyBackground = "#6671bc";
        this.popupKeytextColor = "#FFFFFF";
        this.popupKeybackground = "#656FBF";
        this.popupKeyfocusTextColor = "#FFFFFF";
        this.popupKeyborderColor = "#1A000000";
        this.popupKeyshadowColor = "#33000000";
        // The enter key's normal colours copy the function key's #9094B9 text on #2F366C.
        this.normalEnterKeyTextColor = "#9094B9";
        this.normalEnterKeyBackground = "#2F366C";
        this.normalEnterKeyPressedTextColor = "#FFFFFF";
        this.normalEnterKeyPressedBackground = "#2B3169";
        this.naverKeyTextColor = "#9094B9";
        this.naverKeyBackground = "#1A1F53";
        this.naverKeyDisabledTextColor = "#33FFFFFF";
        this.naverKeyDisabledBackground = "#26000000";
        this.naverKeyPressedTextColor = "#FFFFFF";
        this.naverKeyPressedBackground = "#1A1F53";
        // The positive button inverts the popup. Its text #656FBF is the RGB part of this
        // #F7656FBF background, and its background is white. toastBackground reuses #F7656FBF.
        this.popupViewBackground = "#F7656FBF";
        this.popupViewMainTextColor = "#FFFFFF";
        this.popupViewSubTextColor = "#FFFFFF";
        this.popupViewNegativeTextColor = "#FFFFFF";
        this.popupViewNegativeBorderColor = "#66FFFFFF";
        this.popupViewNegativeBackground = "#00000000";
        this.popupViewPositiveTextColor = "#656FBF";
        this.popupViewPositiveBorderColor = "#00000000";
        this.popupViewPositiveBackground = "#FFFFFF";
        this.pastePopupColor = "#515c9d";
        this.pastePopupContentsColor = "#ffffff";
        this.toolbarMenuIconColor = "#9EA6E3";
        this.toolbarMenuIconDisableColor = "#1AFFFFFF";
        this.toolbarKeyboardFocusColor = "#9EA6E3";
        this.toolbarMistypingTextColor = "#FB3E48";
        this.toolbarCloseButtonColor = "#807E82";
        this.toolbarBottomLineColor = "#1A000000";
        this.toolbarWordTextColor = "#E6FFFFFF";
        this.toolbarWordDividerColor = "#33FFFFFF";
        this.toolbarEditingMenuIconColor = "#9EA6E3";
        this.toolbarEditingContentIconColor = "#ccffffff";
        this.toolbarEditingContentIconDisableColor = "#66ffffff";
        this.toolbarEditingNotSupportedIconColor = "#26ffffff";
        this.toolbarEditingMiddleLineColor = "#66ffffff";
        this.toolbarEditingBottomLineColor = "#59000000";
        this.toolbarEditingCloseButtonColor = "#66ffffff";
        this.toolbarEditingTextColor = "#99ffffff";
        this.toolbarEditingSaveButtonColor = "#ffffff";
        this.toolbarEditingSaveButtonDisableColor = "#26ffffff";
        this.toolbarEditingMenuBackground = "#3d447f";
        this.toolbarEditingContentBackground = "#2e346e";
        this.bottomToolbarItemColor = "#66FFFFFF";
        this.bottomToolbarItemFocusColor = "#FFFFFF";
        this.bottomToolbarBackground = "#0D000000";
        this.bottomToolbarSecondDepthBackgroundColor = "#7179b8";
        this.bottomToolbarSecondDepthTextColor = "#ffffffff";
        this.autotextTextColor = "#FFFFFF";
        this.autotextBackground = "#3D447F";
        this.autotextFocusTextColor = "#FF3D447F";
        // The focused autotext text equals the base colour, the same colour as the unfocused
        // background. The focus background is the popup shade 656FBF at alpha 0x80, about half
        // opacity.
        this.autotextFocusBackground = "#80656FBF";
        this.autotextDividerColor = "#303665";
        this.texticonNormalTextColor = "#e5ffffff";
        this.texticonNormalBoxColor = "#4e57a0";
        this.texticonNormalBoxBorderColor = "#4D000000";
        this.texticonSelectedTextColor = "#ffffffff";
        this.texticonSelectedBoxColor = "#1f2348";
        this.texticonSelectedBoxBorderColor = "#19000000";
        // This reuses commonToolbarBorderColor #2D3360. Likewise,
        // bottomToolbarSecondDepthBackgroundColor #7179b8 is reused by
        // translateLangPanelBackground.
        this.texticonBottomToolbarBackground = "#2d3360";
        this.texticonBottomToolbarNormalTextColor = "#abb2ec";
        this.texticonBottomToolbarSelectTextColor = "#ffffff";
        this.searchBackground = "#80656FBF";
        this.searchBottomLineColor = "#303665";
        this.searchTextColor = "#FFFFFF";
        this.searchCursorColor = "#E6FFFFFF";
        this.searchHintTextColor = "#33FFFFFF";
        this.searchClearColor = "#4DFFFFFF";
        this.searchCloseButtonColor = "#CCFFFFFF";
        this.searchHistoryKeywordBackground = "#485091";
        this.searchDividerColor = "#FF394074";
        this.searchHistoryKeywordTextColor = "#B3FFFFFF";
        this.searchHistoryKeywordPointColor = "#FFFFFF";
        this.searchHistoryKeywordIconColor = "#80FFFFFF";
        this.searchDeleteIconColor = "#4DFFFFFF";
        this.searchAutoCompletionTextColor = "#99FFFFFF";
        this.searchAutoCompletionPointColor = "#FFFFFF";
        this.searchAutoCompletionCopyIconColor = "#80FFFFFF";
        this.searchCategoryTextColor = "#1A000000";
        this.searchCategoryPressedTextColor = "#3D447F";
        this.idleTextColor = "#C5CAD2";
        this.idleSubTextColor = "#cc86A3EE";
        this.idlePermissionColor = "#40BBB6";
        this.idleCloseButtonColor = "#7C7E82";
        this.idleToolbarIconColor = "#e6ffffff";

        // Unlike the pink theme's five identical entries, each grade here gets its own colour.
        // Arrays.asList keeps the array's order and its size of five, so entries can be replaced
        // but not added or removed.
        this.idleGradesColor = Arrays.asList(new String[]{"#32A1FF", "#6AC300", "#FD9B5B", "#FF7070", "#8F8F8F"});

        this.toastTextColor = "#FFFFFF";
        this.toastBackground = "#F7656FBF";
        this.toastPointTextColor = "#FFF24A";
        this.speechBackground = "#3D447F";
        this.speechWaveCircle = "#0DFFFFFF";
        this.speechVoiceTextColor = "#B3FFFFFF";
        this.speechKeyIconColor = "#B3FFFFFF";
        this.speechNormalTextColor = "#B3FFFFFF";
        this.speechOutlineColor = "#1AFFFFFF";
        this.speechChangeLangLineColor = "#66ffffff";
        this.speechChangeLangUnselectedColor = "#4Dffffff";
        this.speechChangeLangSelectedColor = "#ffffff";
        this.coachbackground = "#6f78b9";
        this.coachnormalTextColor = "#ffffff";
        this.coachfocusTextColor = "#fff24a";
        this.coachbuttonColor = "#ecedf0";
        this.coachseperator = "#4dffffff";
        this.translateBackground = "#505da0";
        this.translateBottomline = "#2f3760";
        this.translateCursor = "#88b0ff";
        this.translateHint = "#838fbd";
        this.translateText = "#ffffff";
        this.translateSwitchtextdefault = "#ffffff";
        this.translateSwitchtextinput = "#838fbd";
        this.translateClose = "#cdd0df";
        this.translateLangPanelBackground = "#7179b8";
        this.translateReverseTransBackground = "#727ab9";
        this.translateReverseTransTextColor = "#ffffff";
        // This is the base 3D447F at alpha f7, which is 247 of 255, about 97% opacity.
        this.translateCoachBackground = "#f73D447F";
        this.cursorPositionBackground = "#D93D447F";
        this.cursorPositionSpaceKeyBackground = "#444C8B";
        this.jpnCandidateNormalTextColor = "#e6ffffff";
        this.jpnCandidateFocusTextColor = "#8894ed";
        this.jpnCandidateIconColor = "#b3c5cad2";
        this.jpnCandidateDetailTextColor = "#e6ffffff";
        // Repeats the base colour in lower case; the case of hex digits does not change the value.
        this.jpnCandidateDetailBackground = "#3d447f";
        this.jpnCandidateDetailDividerColor = "#1a000000";
    }
}
