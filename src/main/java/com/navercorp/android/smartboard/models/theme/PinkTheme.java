/*
 * Builds a fixed pink colour scheme. The constructor writes literal hex colour strings and a few
 * flags into the fields it inherits from Theme, and tags the result with the pink ThemeType
 * constant. Strings have six or eight hex digits; in the #AARRGGBB reading that Android colour
 * parsing uses, eight digits put an alpha pair first. Nothing is computed or read at run time, so
 * every new instance starts with the same values, and changing a shade means editing a literal
 * here.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class PinkTheme extends Theme {
    /**
     * Takes no arguments and does no checks, only assignments. Any Theme field not assigned here
     * keeps whatever default Theme gives it.
     */
    public PinkTheme() {
        // The id ties this instance to THEME_TYPES_PINK. Putting another theme's constant here
        // would make two themes share one id.
        this.themeId = ThemeManager.ThemeType.THEME_TYPES_PINK;

        // optionsRadius is a bare integer with no unit stated here. Both popup flags are on, and
        // optionsCustomBackground is false while commonBackground below supplies a solid colour.
        this.optionsRadius = 3;
        this.optionsShowPopup = true;
        this.optionsShowPopupCharacter = true;
        this.optionsCustomBackground = false;

        // This base shade is repeated elsewhere. commonActionbarColor writes it with an explicit
        // FF pair in front, and cursorPositionBackground writes it with D9 in front (217 of 255,
        // about 85% opacity). Retinting the theme therefore means changing all three.
        this.commonBackground = "#F58493";
        this.commonToolbarBorderColor = "#D0707C";
        // The border and the key shadow share #80D86B79. The leading 0x80 is 128 of 255, about
        // half opacity, laid over a darker pink.
        this.commonKeyboardBorderColor = "#80D86B79";
        this.commonKeyShadowColor = "#80D86B79";
        this.commonNaverColor = "#E6FFFFFF";
        this.commonMainErrorTextColor = "#E6FFFFFF";
        this.commonDetailErrorTextColor = "#CCFFFFFF";
        this.commonRetryBorderColor = "#4DFFFFFF";
        this.commonActionbarColor = "#FFF58493";
        this.commonTopLineColor = "#33000000";
        // Only the plain character keys hide their border. The function, number and space keys set
        // their ShowBorder flags to true.
        this.normalKeyShowBorder = false;
        this.normalKeyTextColor = "#FFFFFF";
        this.normalKeyHintTextColor = "#B3FFFFFF";
        // spaceKeyBackground and cursorPositionSpaceKeyBackground reuse #F6909E, so the space bar
        // matches the letter keys both normally and in cursor-position mode.
        this.normalKeyBackground = "#F6909E";
        this.normalKeySubTextColor = "#8CFFFFFF";
        this.normalKeyPwdTypeSubTextColor = "#FFF24A";
        this.normalKeyPressedTextColor = "#FFFFFF";
        this.normalKeyPressedBackground = "#E86A7B";
        this.normalKeyLongPressedTextColor = "#FFFFFF";
        this.normalKeyLongPressedBackground = "#DC5F70";
        this.functionKeyShowBorder = true;
        this.functionKeyTextColor = "#B3FFFFFF";
        this.functionKeyBackground = "#EB7A89";
        this.functionKeySubTextColor = "#80FFFFFF";
        // The pin is drawn in the keyboard background colour #F58493 on a pale #FFDBE0 plate. The
        // preview and popup keys use that same pale shade.
        this.functionKeyPinColor = "#F58493";
        this.functionKeyPinBackground = "#FFDBE0";
        this.functionKeyPressedTextColor = "#FFFFFF";
        this.functionKeyPressedBackground = "#E06475";
        this.functionKeyLongPressedTextColor = "#FFFFFF";
        this.functionKeyLongPressedBackground = "#DC5F70";
        this.numberKeyShowBorder = true;
        this.numberKeyTextColor = "#CCFFFFFF";
        this.numberKeyBackground = "#EB7A89";
        this.numberKeyPressedTextColor = "#FFFFFF";
        this.numberKeyPressedBackground = "#E86A7B";
        this.numberKeyLongPressedTextColor = "#FFFFFF";
        this.numberKeyLongPressedBackground = "#E86A7B";
        this.spaceKeyShowBorder = true;
        this.spaceKeyTextColor = "#FFFFFF";
        this.spaceKeyBackground = "#F6909E";
        this.spaceKeyPressedTextColor = "#FFFFFF";
        this.spaceKeyPressedBackground = "#E86A7B";
        this.previewKeyTextColor = "#863B44";
        this.previewKeyBackground = "#FFDBE0";
        this.popupKeytextColor = "#863B44";
        this.popupKeybackground = "#FFDBE0";
        this.popupKeyfocusTextColor = "#FFFFFF";
        this.popupKeyborderColor = "#0D000000";
        this.popupKeyshadowColor = "#33873E47";
        // The enter key copies the function key's text #B3FFFFFF and background #EB7A89. When
        // pressed it turns #873E47, the same shade as the pressed Naver key.
        this.normalEnterKeyTextColor = "#B3FFFFFF";
        this.normalEnterKeyBackground = "#EB7A89";
        this.normalEnterKeyPressedTextColor = "#FFFFFF";
        this.normalEnterKeyPressedBackground = "#873E47";
        this.naverKeyTextColor = "#FFFFFF";
        this.naverKeyBackground = "#DB5B6C";
        this.naverKeyDisabledTextColor = "#33FFFFFF";
        this.naverKeyDisabledBackground = "#4DC23345";
        this.naverKeyPressedTextColor = "#FFFFFF";
        this.naverKeyPressedBackground = "#873E47";
        // Popup dialogs use #F7FFDBE0, where alpha F7 is 247 of 255, about 97%. The positive
        // button inverts the popup: its #FFDBE0 text sits on #873E47, the main text shade. The
        // negative button draws only a #66873E47 outline.
        this.popupViewBackground = "#F7FFDBE0";
        this.popupViewMainTextColor = "#873E47";
        this.popupViewSubTextColor = "#873E47";
        this.popupViewNegativeTextColor = "#873E47";
        this.popupViewNegativeBorderColor = "#66873E47";
        this.popupViewNegativeBackground = "#00000000";
        this.popupViewPositiveTextColor = "#FFDBE0";
        this.popupViewPositiveBorderColor = "#00000000";
        this.popupViewPositiveBackground = "#873E47";
        // These literals mix upper and lower case hex digits; both cases spell the same value.
        this.pastePopupColor = "#f69faa";
        this.pastePopupContentsColor = "#ffffff";
        this.toolbarMenuIconColor = "#FFFFFF";
        this.toolbarMenuIconDisableColor = "#33FFFFFF";
        this.toolbarKeyboardFocusColor = "#FFFFFF";
        this.toolbarMistypingTextColor = "#FFF24A";
        this.toolbarCloseButtonColor = "#E6FFFFFF";
        this.toolbarBottomLineColor = "#0D000000";
        this.toolbarWordTextColor = "#E6FFFFFF";
        this.toolbarWordDividerColor = "#33FFFFFF";
        this.toolbarEditingMenuIconColor = "#FFFFFF";
        this.toolbarEditingContentIconColor = "#ffffff";
        this.toolbarEditingContentIconDisableColor = "#bfffffff";
        this.toolbarEditingNotSupportedIconColor = "#40ffffff";
        this.toolbarEditingMiddleLineColor = "#99ffffff";
        this.toolbarEditingBottomLineColor = "#1a000000";
        this.toolbarEditingCloseButtonColor = "#ffffff";
        this.toolbarEditingTextColor = "#ccffffff";
        this.toolbarEditingSaveButtonColor = "#ffffff";
        this.toolbarEditingSaveButtonDisableColor = "#26ffffff";
        this.toolbarEditingMenuBackground = "#f58493";
        this.toolbarEditingContentBackground = "#ef7687";
        this.bottomToolbarItemColor = "#99FFFFFF";
        this.bottomToolbarItemFocusColor = "#FFFFFF";
        this.bottomToolbarBackground = "#0D000000";
        this.bottomToolbarSecondDepthBackgroundColor = "#ffea7e8c";
        this.bottomToolbarSecondDepthTextColor = "#ffffffff";
        this.autotextTextColor = "#FFFFFF";
        this.autotextBackground = "#F58493";
        this.autotextFocusTextColor = "#FFF48593";
        this.autotextFocusBackground = "#33FF4241";
        this.autotextDividerColor = "#DC7684";
        this.texticonNormalTextColor = "#ffffff";
        this.texticonNormalBoxColor = "#ed7685";
        this.texticonNormalBoxBorderColor = "#26000000";
        this.texticonSelectedTextColor = "#ffffffff";
        this.texticonSelectedBoxColor = "#c54758";
        this.texticonSelectedBoxBorderColor = "#19000000";
        this.texticonBottomToolbarBackground = "#ea7e8c";
        this.texticonBottomToolbarNormalTextColor = "#99ffffff";
        this.texticonBottomToolbarSelectTextColor = "#ffffffff";
        this.searchBackground = "#33FFDBE0";
        this.searchBottomLineColor = "#DC7684";
        this.searchTextColor = "#FFFFFF";
        this.searchCursorColor = "#E6FFFFFF";
        this.searchHintTextColor = "#66FFFFFF";
        this.searchClearColor = "#80FFFFFF";
        this.searchCloseButtonColor = "#E6FFFFFF";
        this.searchHistoryKeywordBackground = "#F6919F";
        this.searchDividerColor = "#FFDC828E";
        // Several search colours reuse the popup text shade 873E47 at reduced alpha. Keyword text
        // uses B3 (179 of 255, about 70%), and the delete icon uses 4D (77, about 30%).
        this.searchHistoryKeywordTextColor = "#B3873E47";
        this.searchHistoryKeywordPointColor = "#671C26";
        this.searchHistoryKeywordIconColor = "#B3873E47";
        this.searchDeleteIconColor = "#4D873E47";
        this.searchAutoCompletionTextColor = "#B3873E47";
        this.searchAutoCompletionPointColor = "#FFFFFF";
        this.searchAutoCompletionCopyIconColor = "#B3873E47";
        this.searchCategoryTextColor = "#4D873E47";
        this.searchCategoryPressedTextColor = "#873E47";
        this.idleTextColor = "#E6FFFFFF";
        this.idleSubTextColor = "#BFFFFFFF";
        this.idlePermissionColor = "#CCFFFFFF";
        this.idleCloseButtonColor = "#E6FFFFFF";
        this.idleToolbarIconColor = "#e6ffffff";

        // Arrays.asList returns a fixed-size list backed by the array, so entries can be replaced
        // but adding or removing throws UnsupportedOperationException. All five grades here share
        // #CCFFFFFF, the idlePermissionColor value, so this theme gives the grades no distinct
        // colours.
        this.idleGradesColor = Arrays.asList(new String[]{"#CCFFFFFF", "#CCFFFFFF", "#CCFFFFFF", "#CCFFFFFF", "#CCFFFFFF"});

        this.toastTextColor = "#FFFFFF";
        // The toast reuses the popup dialog background #F7FFDBE0.
        this.toastBackground = "#F7FFDBE0";
        this.toastPointTextColor = "#F76A7C";
        this.speechBackground = "#F58493";
        this.speechWaveCircle = "#1Affffff";
        this.speechVoiceTextColor = "#B3FFFFFF";
        this.speechKeyIconColor = "#CCFFFFFF";
        this.speechNormalTextColor = "#CCFFFFFF";
        this.speechOutlineColor = "#26FFFFFF";
        this.speechChangeLangLineColor = "#66ffffff";
        this.speechChangeLangUnselectedColor = "#4Dffffff";
        this.speechChangeLangSelectedColor = "#ffffff";
        this.coachbackground = "#ffdbe0";
        this.coachnormalTextColor = "#873e47";
        this.coachfocusTextColor = "#f76a7c";
        this.coachbuttonColor = "#ecedf0";
        this.coachseperator = "#4d873e47";
        this.translateBackground = "#f79fa9";
        this.translateBottomline = "#ec8892";
        this.translateCursor = "#ffffff";
        this.translateHint = "#ca7780";
        this.translateText = "#ffffff";
        this.translateSwitchtextdefault = "#ffffff";
        this.translateSwitchtextinput = "#ca7780";
        this.translateClose = "#fef5f6";
        this.translateLangPanelBackground = "#e8707f";
        this.translateReverseTransBackground = "#f7ffdbe0";
        this.translateReverseTransTextColor = "#873e47";
        // This is the language panel colour E8707F with alpha f7 placed in front.
        this.translateCoachBackground = "#f7E8707F";
        this.cursorPositionBackground = "#D9F58493";
        this.cursorPositionSpaceKeyBackground = "#F6909E";
        this.jpnCandidateNormalTextColor = "#ffffff";
        this.jpnCandidateFocusTextColor = "#873e47";
        this.jpnCandidateIconColor = "#ffffff";
        this.jpnCandidateDetailTextColor = "#b3ffffff";
        // The Japanese candidate detail panel repeats commonBackground, written in lower case.
        this.jpnCandidateDetailBackground = "#f58493";
        this.jpnCandidateDetailDividerColor = "#0d000000";

    }
}
