/*
 * Builds a keyboard theme by giving fixed values to the option and color fields this class
 * inherits from Theme, all inside one constructor. ThemeFactory.getTheme creates this class for
 * ThemeManager.ThemeType.THEME_TYPES_SHINE_BLUE, and the constructor stores that same constant in
 * themeId, so the object reports the id it was requested by. The fields are grouped by screen
 * area: key types, popups, toolbars, search, idle, toast, speech, coach, translation, cursor and
 * Japanese candidates. Many strings repeat across groups, so changing one tint of the palette
 * means editing every place that string appears.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

/**
 * 파란색 그라디언트 테마
 *
 */
public class ShineBlueTheme extends Theme {

    /**
     * Takes no arguments and has no branches, so it assigns the same values each time it runs.
     */
    public ShineBlueTheme() {
        // This is the same constant that ThemeFactory switches on to choose this class, so
        // getTheme(THEME_TYPES_SHINE_BLUE) returns an object whose themeId equals its argument.
        themeId = ThemeManager.ThemeType.THEME_TYPES_SHINE_BLUE;
        optionsRadius = 5;
        optionsShowPopup = true;
        optionsShowPopupCharacter = true;
        optionsCustomBackground = false;

        // The same "#00000000" string is used for the normal, function, number, space and enter
        // key backgrounds and for autotextBackground, so these areas share one value with the
        // keyboard background.
        commonBackground = "#00000000";  //키보드 배경색
        commonToolbarBorderColor = "#26081139";
        commonKeyboardBorderColor = "#ffffff"; //키보드 경계선
        commonKeyShadowColor = "#00000000"; //키보드 그림자
        commonNaverColor = "#e5FFFFFF"; //NAVER 아이콘 심볼 색
        commonMainErrorTextColor = "#b2ffffff";  //메인에러 색상
        commonDetailErrorTextColor = "#b2ffffff";//상세에러 색상
        commonRetryBorderColor = "#33FFFFFF";  //다시시도 키 경계선;
        commonActionbarColor= "#2CAACA"; //액션바
        commonTopLineColor="#2391AE";

        // The gradient flag and the selector id are set together; ShinePinkTheme also sets the
        // flag but uses 10012, so the two gradient themes carry distinct ids.
        existsGradationTheme = true; //그라디언트 배경 사용하는 테마인지 여부
        gradationBorderColor = "#4cffffff"; //배경위에 경계선 색
        gradationgRadientSelectorId = 10011; //배경 selector 값

        // Border flags differ by key type here: normal, function and number keys are true, and the
        // space key is false.
        normalKeyShowBorder = true; //일반키 경계선 표시할 경우 true
        normalKeyTextColor = "#ffffff";
        normalKeyHintTextColor = "#ffffff";
        normalKeyBackground = "#00000000";
        normalKeySubTextColor = "#ccFFFFFF";
        normalKeyPwdTypeSubTextColor = "#FFF24A";
        normalKeyPressedTextColor = "#FFFFFF";
        // Every pressed and long-pressed background in the normal, function, space and enter key
        // groups is "#66081139", as are the number key's pressed background and
        // texticonSelectedBoxColor. Other fields reuse the last six digits 081139 with a different
        // leading pair, for example the naver key (4c, 19, 99), functionKeyPinBackground (7f) and
        // bottomToolbarBackground (19).
        normalKeyPressedBackground = "#66081139";
        normalKeyLongPressedTextColor = "#FFFFFF";
        normalKeyLongPressedBackground = "#66081139";

        functionKeyShowBorder = true;
        functionKeyTextColor = "#b2ffffff";
        functionKeyBackground = "#00000000";
        functionKeySubTextColor = "#b2ffffff";
        functionKeyPinColor = "#b2FFFFFF";
        functionKeyPinBackground = "#7f081139";
        functionKeyPressedTextColor = "#FFFFFF";
        functionKeyPressedBackground = "#66081139";
        // This is the only pressed or long-pressed text color in the key groups set to "#000000";
        // the others are FFFFFF or ccffffff.
        functionKeyLongPressedTextColor = "#000000";
        functionKeyLongPressedBackground = "#66081139";

        numberKeyShowBorder = true;
        numberKeyTextColor = "#ccffffff";
        numberKeyBackground = "#00000000";
        numberKeyPressedTextColor = "#FFFFFF";
        numberKeyPressedBackground = "#66081139";
        numberKeyLongPressedTextColor = "#ccffffff";
        // Unlike the other pressed backgrounds in this block, this uses "#E7F2FD", the same value
        // as the preview key, popup key, popup view, toast, coach and reverse-translation
        // backgrounds.
        numberKeyLongPressedBackground = "#E7F2FD";

        spaceKeyShowBorder = false;
        spaceKeyTextColor = "#b2ffffff";
        spaceKeyBackground = "#00000000";
        spaceKeyPressedTextColor = "#ccffffff";
        spaceKeyPressedBackground = "#66081139";

        // Preview and popup keys pair "#1B3E6D" text with an "#E7F2FD" background; popupView,
        // toast, coach and translateReverseTrans fields reuse that same pair.
        previewKeyTextColor = "#1B3E6D";
        previewKeyBackground = "#E7F2FD";

        popupKeytextColor = "#1B3E6D";
        popupKeybackground = "#E7F2FD";
        popupKeyfocusTextColor = "#FFFFFF";
        popupKeyborderColor = "#E7F2FD";
        popupKeyshadowColor = "#1A000000";

        normalEnterKeyTextColor = "#ccffffff";
        normalEnterKeyBackground = "#00000000";
        normalEnterKeyPressedTextColor = "#ccffffff";
        normalEnterKeyPressedBackground = "#66081139";

        naverKeyTextColor = "#ccffffff";
        naverKeyBackground = "#4c081139";
        naverKeyDisabledTextColor = "#33FFFFFF";
        naverKeyDisabledBackground = "#19081139";
        naverKeyPressedTextColor = "#ffffff";
        naverKeyPressedBackground = "#99081139";

        popupViewBackground = "#E7F2FD";
        popupViewMainTextColor = "#1B3E6D";
        popupViewSubTextColor = "#1B3E6D";
        popupViewNegativeTextColor = "#1B3E6D";
        popupViewNegativeBorderColor = "#1B3E6D";
        popupViewNegativeBackground = "#E7F2FD";
        // The positive button reverses the pair: its background and border are "#1B3E6D" and its
        // text is "#DCEDFF". The negative button keeps the "#E7F2FD" background.
        popupViewPositiveTextColor = "#DCEDFF";
        popupViewPositiveBorderColor = "#1B3E6D";
        popupViewPositiveBackground = "#1B3E6D";

        pastePopupColor = "#4cc5ca"; //붙여넣기 팝업창 색
        pastePopupContentsColor = "#f6f7f7"; //붙여넣기 팝업창 콘텐츠부분 배경색

        toolbarMenuIconColor = "#e6ffffff";
        toolbarMenuIconDisableColor = "#33ffffff";
        toolbarKeyboardFocusColor = "#d9ffffff";
        toolbarMistypingTextColor = "#FB3E48";
        toolbarCloseButtonColor = "#E6FFFFFF";
        toolbarBottomLineColor = "#19000000";
        toolbarWordTextColor = "#e6ffffff";
        toolbarWordDividerColor = "#19000000" ;

        toolbarEditingMenuIconColor = "#ccffffff";
        toolbarEditingContentIconColor = "#ffffff";
        toolbarEditingContentIconDisableColor = "#7fffffff";
        toolbarEditingNotSupportedIconColor = "#26ffffff";
        toolbarEditingMiddleLineColor = "#4cffffff";
        toolbarEditingBottomLineColor = "#4cffffff";
        toolbarEditingCloseButtonColor = "#ccffffff";
        toolbarEditingTextColor = "#ccffffff";
        toolbarEditingSaveButtonColor = "#ccffffff";
        toolbarEditingSaveButtonDisableColor = "#4cffffff";
        // "#26A9C7" is shared with bottomToolbarSecondDepthBackgroundColor, speechBackground,
        // translateLangPanelBackground and translateCoachBackground, so these panels change
        // together only if each line is edited.
        toolbarEditingMenuBackground = "#26A9C7";
        toolbarEditingContentBackground = "#26A9C7";

        bottomToolbarItemColor = "#7FFFFFFF";
        bottomToolbarItemFocusColor = "#FFFFFF";
        bottomToolbarBackground = "#19081139";
        bottomToolbarSecondDepthBackgroundColor = "#26A9C7";
        bottomToolbarSecondDepthTextColor = "#ffffffff";

        autotextTextColor = "#e6ffffff";
        autotextBackground = "#00000000";
        autotextFocusTextColor = "#2CAACA";
        autotextFocusBackground = "#4d000000";
        autotextDividerColor = "#1e000000";

        texticonNormalTextColor = "#e5ffffff";
        texticonNormalBoxColor = "#19081139";
        texticonNormalBoxBorderColor = "#4c081139";
        texticonSelectedTextColor = "#ffffff";
        texticonSelectedBoxColor = "#4c081139";
        texticonSelectedBoxBorderColor = "#337F233D";
        texticonBottomToolbarBackground = "#19081139";
        texticonBottomToolbarNormalTextColor =  "#99ffffff";
        texticonBottomToolbarSelectTextColor = "#ffffff";

        searchBackground = "#40FFFFFF";
        searchBottomLineColor = "#26000000";
        searchTextColor = "#FFFFFF";
        searchCursorColor = "#FFFFFF";
        searchHintTextColor = "#4c000000";
        searchClearColor = "#66FFFFFF";
        searchCloseButtonColor = "#ccFFFFFF";
        searchHistoryKeywordBackground = "#53C5CE";
        searchDividerColor = "#47A9B0";
        searchHistoryKeywordTextColor = "#72000000";
        searchHistoryKeywordPointColor = "#FFFFFF";
        searchHistoryKeywordIconColor = "#ccFFFFFF";
        searchDeleteIconColor = "#4DFFFFFF";
        searchAutoCompletionTextColor = "#cc000000";
        searchAutoCompletionPointColor = "#FFFFFF";
        searchAutoCompletionCopyIconColor = "#99FFFFFF";
        searchCategoryTextColor = "#1AFFFFFF";
        searchCategoryPressedTextColor = "#F0F0F0";

        idleTextColor = "#e6FFFFFF";
        idleSubTextColor = "#BFFFFFFF";
        idlePermissionColor = "#ccFFFFFF";
        idleCloseButtonColor = "#E6FFFFFF";
        idleToolbarIconColor = "#e6ffffff";
        // Arrays.asList returns a fixed-size list backed by the array. Entries can be replaced
        // with set, but add or remove throws UnsupportedOperationException. All five entries here
        // are the same string.
        idleGradesColor = Arrays.asList("#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF", "#ccFFFFFF");

        toastTextColor = "#1B3E6D";
        toastBackground = "#E7F2FD";
        toastPointTextColor = "#1B3E6D";

        speechBackground = "#26A9C7";
        speechWaveCircle = "#1Affffff";
        speechVoiceTextColor = "#B3FFFFFF";
        speechKeyIconColor = "#B3FFFFFF";
        speechNormalTextColor = "#B3FFFFFF";
        speechOutlineColor = "#40FFFFFF";
        speechChangeLangLineColor = "#66ffffff";
        speechChangeLangUnselectedColor = "#4Dffffff";
        speechChangeLangSelectedColor = "#ffffff";

        coachbackground = "#E7F2FD";
        coachnormalTextColor = "#1B3E6D";
        coachfocusTextColor = "#2CAACA";
        coachbuttonColor = "#1B3E6D";
        coachseperator = "#4dffffff";

        translateBackground = "#53C5CE";
        translateBottomline = "#26000000";
        translateCursor = "#081139";
        translateHint = "#4c000000";
        translateText = "#ffffff";
        translateSwitchtextdefault = "#ccffffff";
        translateSwitchtextinput = "#99ffffff";
        translateClose = "#ccffffff";
        translateLangPanelBackground = "#26A9C7";
        translateReverseTransBackground = "#E7F2FD";
        translateReverseTransTextColor = "#1B3E6D";
        translateCoachBackground = "#26A9C7";

        // The last six digits match commonActionbarColor, autotextFocusTextColor and
        // coachfocusTextColor ("#2CAACA"), with a leading CC pair added.
        cursorPositionBackground = "#CC2CAACA";
        cursorPositionSpaceKeyBackground = "#52B7D2";

        jpnCandidateNormalTextColor = "#ffffff";
        jpnCandidateFocusTextColor = "#3e4e87";
        jpnCandidateIconColor = "#99ffffff";
        jpnCandidateDetailTextColor = "#b3ffffff";
        jpnCandidateDetailBackground = "#26a9c8";
        jpnCandidateDetailDividerColor = "#19000000";
    }
}
