/*
 * Builds a keyboard theme by giving fixed values to the option and color fields this class
 * inherits from Theme, all inside one constructor. ThemeFactory.getTheme creates this class for
 * ThemeManager.ThemeType.THEME_TYPES_SHINE_PINK, and the constructor stores that same constant in
 * themeId. The field set and grouping match ShineBlueTheme. Only the values differ, and several
 * are built on the digits 7F233D or 5F1E30 with different leading pairs. Because strings repeat
 * across groups, retinting an area means editing each occurrence.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

/**
 * 핑크색 그라디언트 테마
 *
 */
public class ShinePinkTheme extends Theme {

    /**
     * Takes no arguments and has no branches, so it assigns the same values each time it runs.
     */
    public ShinePinkTheme() {
        // Matches the constant ThemeFactory uses to choose this class, so
        // getTheme(THEME_TYPES_SHINE_PINK) returns an object whose themeId equals its argument.
        themeId = ThemeManager.ThemeType.THEME_TYPES_SHINE_PINK;
        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        commonBackground = "#00000000";  //키보드 배경색
        // "#1e7F233D" is repeated in toolbarBottomLineColor, toolbarWordDividerColor and
        // autotextDividerColor; jpnCandidateDetailDividerColor writes the same digits in
        // lowercase.
        commonToolbarBorderColor = "#1e7F233D";
        commonKeyboardBorderColor = "#ffffff"; //키보드 경계선
        commonKeyShadowColor = "#00000000"; //키보드 그림자
        commonNaverColor = "#e5FFFFFF"; //NAVER 아이콘 심볼 색
        commonMainErrorTextColor = "#b2ffffff";  //메인에러 색상
        commonDetailErrorTextColor = "#b2ffffff";//상세에러 색상
        commonRetryBorderColor = "#33FFFFFF";  //다시시도 키 경계선;
        commonActionbarColor= "#FE7CAD"; //액션바
        // Unlike ShineBlueTheme, which uses "#2391AE" here, this top line uses "#19000000" rather
        // than a variant of the action bar color.
        commonTopLineColor="#19000000";

        existsGradationTheme = true; //그라디언트 배경 사용하는 테마인지 여부
        gradationBorderColor = "#4cffffff"; //배경위에 경계선 색
        // Uses 10012, while ShineBlueTheme uses 10011, so each gradient theme has its own selector
        // id.
        gradationgRadientSelectorId = 10012; //배경 selector 값

        normalKeyShowBorder = true; //일반키 경계선 표시할 경우 true
        normalKeyTextColor = "#ffffff";
        normalKeyHintTextColor = "#ffffff";
        normalKeyBackground = "#00000000";
        normalKeySubTextColor = "#ccFFFFFF";
        normalKeyPwdTypeSubTextColor = "#FFF24A";
        normalKeyPressedTextColor = "#FFFFFF";
        // "#667F233D" is the pressed background shared by the normal, function, number, space and
        // enter keys and by texticonSelectedBoxColor. The naver key, function pin, bottom toolbar
        // and texticon boxes reuse 7F233D with other leading pairs.
        normalKeyPressedBackground = "#667F233D";
        normalKeyLongPressedTextColor = "#FFFFFF";
        normalKeyLongPressedBackground = "#667F233D";

        // False here but true in ShineBlueTheme, so in this theme only the normal and number keys
        // have their border flag set.
        functionKeyShowBorder = false;
        functionKeyTextColor = "#b2ffffff";
        functionKeyBackground = "#00000000";
        functionKeySubTextColor = "#ccffffff";
        functionKeyPinColor = "#b2FFFFFF";
        functionKeyPinBackground = "#7f7F233D";
        functionKeyPressedTextColor = "#FFFFFF";
        functionKeyPressedBackground = "#667F233D";
        // This is the only pressed or long-pressed key text color in this block set to "#000000".
        functionKeyLongPressedTextColor = "#000000";
        functionKeyLongPressedBackground = "#667F233D";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#ccffffff";
        numberKeyBackground = "#00000000";
        numberKeyPressedTextColor = "#FFFFFF";
        numberKeyPressedBackground = "#667F233D";
        numberKeyLongPressedTextColor = "#ccffffff";
        // Uses "#E7F2FD", the same value as ShineBlueTheme's. The preview and popup key
        // backgrounds here use it too, while the popup view, toast and coach use "#ffe3ec".
        numberKeyLongPressedBackground = "#E7F2FD";

        spaceKeyShowBorder = false;
        spaceKeyTextColor = "#ccffffff";
        spaceKeyBackground = "#00000000";
        spaceKeyPressedTextColor = "#ccffffff";
        spaceKeyPressedBackground = "#667F233D";

        // "#581D2E" reappears in lowercase as "#581d2e" for the popup view and coach text.
        previewKeyTextColor = "#581D2E";
        previewKeyBackground = "#E7F2FD";

        popupKeytextColor = "#581D2E";
        popupKeybackground = "#E7F2FD";
        popupKeyfocusTextColor = "#FFFFFF";
        popupKeyborderColor = "#E7F2FD";
        popupKeyshadowColor = "#1A000000";

        normalEnterKeyTextColor = "#ccffffff";
        normalEnterKeyBackground = "#00000000";
        normalEnterKeyPressedTextColor = "#ccffffff";
        normalEnterKeyPressedBackground = "#667F233D";

        naverKeyTextColor = "#ccffffff";
        naverKeyBackground = "#4c7F233D";
        naverKeyDisabledTextColor = "#33FFFFFF";
        naverKeyDisabledBackground = "#197F233D";
        naverKeyPressedTextColor = "#ffffff";
        naverKeyPressedBackground = "#997F233D";

        popupViewBackground = "#ffe3ec";
        popupViewMainTextColor = "#581d2e";
        popupViewSubTextColor = "#581d2e";
        popupViewNegativeTextColor = "#581d2e";
        popupViewNegativeBorderColor = "#581d2e";
        popupViewNegativeBackground = "#ffe3ec";
        // The positive button takes "#7f233d" for its background and border with "#ffffff" text,
        // the reverse of the negative button's "#ffe3ec" background.
        popupViewPositiveTextColor = "#ffffff";
        popupViewPositiveBorderColor = "#7f233d";
        popupViewPositiveBackground = "#7f233d";

        pastePopupColor = "#ff95ad"; //붙여넣기 팝업창 색
        pastePopupContentsColor = "#f6f7f7"; //붙여넣기 팝업창 콘텐츠부분 배경색

        toolbarMenuIconColor = "#e6ffffff";
        toolbarMenuIconDisableColor = "#33ffffff";
        toolbarKeyboardFocusColor = "#d9ffffff";
        toolbarMistypingTextColor = "#FFF24A";
        toolbarCloseButtonColor = "#E6FFFFFF";
        toolbarBottomLineColor = "#1e7F233D";
        toolbarWordTextColor = "#e6ffffff";
        toolbarWordDividerColor = "#1e7F233D";

        toolbarEditingMenuIconColor = "#e6ffffff";
        toolbarEditingContentIconColor = "#ffffff";
        toolbarEditingContentIconDisableColor = "#99ffffff";
        toolbarEditingNotSupportedIconColor = "#40ffffff";
        toolbarEditingMiddleLineColor = "#33000000";
        toolbarEditingBottomLineColor = "#33000000";
        toolbarEditingCloseButtonColor = "#ccffffff";
        toolbarEditingTextColor = "#e6ffffff";
        toolbarEditingSaveButtonColor = "#ccffffff";
        toolbarEditingSaveButtonDisableColor = "#4cffffff";
        // "#FF83AB" is also used for bottomToolbarSecondDepthBackgroundColor, speechBackground,
        // translateLangPanelBackground and translateCoachBackground.
        toolbarEditingMenuBackground = "#FF83AB";
        toolbarEditingContentBackground = "#FF83AB";

        bottomToolbarItemColor = "#7FFFFFFF";
        bottomToolbarItemFocusColor = "#FFFFFF";
        bottomToolbarBackground = "#197F233D";
        bottomToolbarSecondDepthBackgroundColor = "#FF83AB";
        bottomToolbarSecondDepthTextColor = "#ffffffff";

        autotextTextColor = "#e6ffffff";
        autotextBackground = "#00000000";
        autotextFocusTextColor = "#FE7CAD";
        autotextFocusBackground = "#4d000000";
        autotextDividerColor = "#1e7F233D";

        texticonNormalTextColor = "#ffffff";
        texticonNormalBoxColor = "#197F233D";
        texticonNormalBoxBorderColor = "#4c7F233D";
        texticonSelectedTextColor = "#ffffff";
        texticonSelectedBoxColor = "#667F233D";
        texticonSelectedBoxBorderColor = "#337F233D";
        texticonBottomToolbarBackground = "#197F233D";
        texticonBottomToolbarNormalTextColor =  "#99ffffff";
        texticonBottomToolbarSelectTextColor = "#ffffff";

        searchBackground = "#40FFFFFF";
        searchBottomLineColor = "#26000000";
        searchTextColor = "#FFFFFF";
        searchCursorColor = "#FFFFFF";
        // From here the search hint, clear, history and auto-completion colors reuse 5F1E30 with
        // different leading pairs, where ShineBlueTheme used 000000 or FFFFFF.
        searchHintTextColor = "#4c5F1E30";
        searchClearColor = "#665F1E30";
        searchCloseButtonColor = "#ccFFFFFF";
        searchHistoryKeywordBackground = "#FF9AB9";
        searchDividerColor = "#E087A2";
        searchHistoryKeywordTextColor = "#7f5F1E30";
        searchHistoryKeywordPointColor = "#FFFFFF";
        searchHistoryKeywordIconColor = "#cc5F1E30";
        searchDeleteIconColor = "#4c5F1E30";
        searchAutoCompletionTextColor = "#cc5F1E30";
        searchAutoCompletionPointColor = "#FFFFFF";
        searchAutoCompletionCopyIconColor = "#725F1E30";
        searchCategoryTextColor = "#1AFFFFFF";
        searchCategoryPressedTextColor = "#F0F0F0";

        idleTextColor = "#e6FFFFFF";
        idleSubTextColor = "#BFFFFFFF";
        idlePermissionColor = "#ccFFFFFF";
        idleCloseButtonColor = "#E6FFFFFF";
        idleToolbarIconColor = "#E6FFFFFF";

        // Arrays.asList gives a fixed-size list. set works, but add or remove throws
        // UnsupportedOperationException. All five entries are equal.
        idleGradesColor = Arrays.asList("#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF");


        toastTextColor = "#7f233d";
        toastBackground = "#ffe3ec";
        toastPointTextColor = "#7f233d";

        speechBackground = "#FF83AB";
        speechWaveCircle = "#1Affffff";
        speechVoiceTextColor = "#d9FFFFFF";
        speechKeyIconColor = "#CCFFFFFF";
        speechNormalTextColor = "#d9FFFFFF";
        speechOutlineColor = "#59FFFFFF";
        speechChangeLangLineColor = "#66ffffff";
        speechChangeLangUnselectedColor = "#66ffffff";
        speechChangeLangSelectedColor = "#ffffff";

        coachbackground = "#ffe3ec";
        coachnormalTextColor = "#581d2e";
        coachfocusTextColor = "#FE7CAD";
        coachbuttonColor = "#e6ffffff";
        coachseperator = "#4dffffff";

        translateBackground = "#FF9AB9";
        translateBottomline = "#26000000";
        translateCursor = "#7F233D";
        translateHint = "#4c000000";
        translateText = "#ffffff";
        translateSwitchtextdefault = "#ccffffff";
        translateSwitchtextinput = "#99ffffff";
        translateClose = "#ccffffff";
        translateLangPanelBackground = "#FF83AB";
        // These two values are identical to ShineBlueTheme's reverse-translation pair rather than
        // the "#ffe3ec" and "#7f233d" colors used for this theme's other popups.
        translateReverseTransBackground = "#E7F2FD";
        translateReverseTransTextColor = "#1B3E6D";
        translateCoachBackground = "#FF83AB";

        // Unlike ShineBlueTheme's "#CC2CAACA", whose last six digits match that theme's action bar
        // color, this value's last six digits, F875A6, match no other color in this theme.
        cursorPositionBackground = "#CCF875A6";
        cursorPositionSpaceKeyBackground = "#F787B2";

        jpnCandidateNormalTextColor = "#ffffff";
        jpnCandidateFocusTextColor = "#873e47";
        jpnCandidateIconColor = "#99ffffff";
        jpnCandidateDetailTextColor = "#b3ffffff";
        jpnCandidateDetailBackground = "#f56d93";
        jpnCandidateDetailDividerColor = "#1e7f233d";
    }
}
