/*
 * Dark-gray keyboard theme: the constructor assigns fixed values to appearance fields it inherits
 * from Theme, grouped in numbered bare blocks by screen area, from keys and popups through
 * toolbars, search, speech, translation and Japanese candidates. The blocks only group lines and
 * declare no locals. Colors are hex strings of six digits (#RRGGBB, opaque) or eight (#AARRGGBB),
 * where the first pair is alpha, so #66000000 is black at 0x66 = 102 of 255, about 40% opacity.
 */
package com.navercorp.android.smartboard.models.theme;

import java.util.Arrays;

public class BlackTheme extends Theme {
    /**
     * Runs every assignment in source order on the new instance; only popupViewNegativeBackground
     * reads another field, so that is the one place where order matters.
     */
    public BlackTheme() {
        // 00. Metadata
        themeId = ThemeManager.ThemeType.THEME_TYPES_BLACK;

        {
            // Metadata.options
            optionsRadius = 3;

            // 타이핑 팝업 설정
            optionsShowPopup = true;

            // Key popups stay on above, but this separate character option is off.
            optionsShowPopupCharacter = false;

            // 커스텀 배경 사용 여부
            optionsCustomBackground = false;
        }

        {
            // 01. common
            commonBackground = "#2e2e2e";
            commonToolbarBorderColor = "#66000000";
            // Alpha 0x0d is 13 of 255, about 5%, so the keyboard border is a faint black tint.
            commonKeyboardBorderColor = "#0d000000";
            commonKeyShadowColor = "#26000000";
            commonNaverColor = "#d3d3d3";
            // Alpha 0xB3 is 179 of 255, about 70%, giving dimmed white error text.
            commonMainErrorTextColor = "#B3FFFFFF";
            commonDetailErrorTextColor = "#B3FFFFFF";
            commonRetryBorderColor = "#33FFFFFF";
            commonActionbarColor = "#353535";
            commonTopLineColor = "#4D000000";
        }

        {
            // 02. normalKey
            normalKeyShowBorder = true;
            normalKeyTextColor = "#ffffff";
            normalKeyHintTextColor = "#999999";
            normalKeyBackground = "#464646";
            normalKeySubTextColor = "#c0c0c0";
            // Opaque yellow, the same digits as toastPointTextColor, coachfocusTextColor and
            // jpnCandidateFocusTextColor.
            normalKeyPwdTypeSubTextColor = "#FFF24A";
            normalKeyPressedTextColor = "#ededed";
            // Every pressed and long-pressed background of normal, function, number, space and
            // enter keys is #171717, so a press looks alike on all of them.
            normalKeyPressedBackground = "#171717";
            normalKeyLongPressedTextColor = "#ededed";
            normalKeyLongPressedBackground = "#171717";
        }

        {
            // 03. functionKey
            functionKeyShowBorder = true;
            functionKeyTextColor = "#ababab";
            // Function keys sit on #393939, a step darker than normal keys at #464646; number keys
            // at #353535 are darker still.
            functionKeyBackground = "#393939";
            functionKeySubTextColor = "#ababab";
            functionKeyPinColor = "#e2e2e2";
            // Alpha 0x33 is 51 of 255, about 20% black.
            functionKeyPinBackground = "#33000000";
            functionKeyPressedTextColor = "#d3d3d3";
            functionKeyPressedBackground = "#171717";
            functionKeyLongPressedTextColor = "#d3d3d3";
            functionKeyLongPressedBackground = "#171717";
        }

        {
            // 04. numberKey
            numberKeyShowBorder = true;
            // Text is #989898 in every state, so pressing a number key changes only its
            // background.
            numberKeyTextColor = "#989898";
            numberKeyBackground = "#353535";
            numberKeyPressedTextColor = "#989898";
            numberKeyPressedBackground = "#171717";
            numberKeyLongPressedTextColor = "#989898";
            numberKeyLongPressedBackground = "#171717";
        }

        {
            // 05. spaceKey
            spaceKeyShowBorder = true;
            // Space key text and its pressed text both reuse the function key gray #ababab.
            spaceKeyTextColor = "#ababab";
            spaceKeyBackground = "#464646";
            spaceKeyPressedTextColor = "#ababab";
            spaceKeyPressedBackground = "#171717";
        }

        {
            // 06. KeyPreview팝업
            previewKeyTextColor = "#171717";
            // Inverted from the keys: near-black #171717 text on light #e2e2e2, matching the key
            // popup below.
            previewKeyBackground = "#e2e2e2";
        }

        {
            // 07. 키팝업
            popupKeytextColor = "#171717";
            popupKeybackground = "#e2e2e2";
            popupKeyfocusTextColor = "#FFFFFF";
            popupKeyborderColor = "#40515659";
            popupKeyshadowColor = "#33000000";
        }

        {
            // 08. enter키
            normalEnterKeyTextColor = "#ababab";
            // Same text and background grays as the function keys, so enter looks like one of them
            // until pressed.
            normalEnterKeyBackground = "#393939";
            normalEnterKeyPressedTextColor = "#ababab";
            normalEnterKeyPressedBackground = "#171717";
        }

        {
            // 09. naver키
            naverKeyTextColor = "#e3e3e3";
            naverKeyBackground = "#33000000";
            // Disabled background equals the normal one (#33000000), so disabling changes only the
            // text, to 20% white.
            naverKeyDisabledTextColor = "#33FFFFFF";
            naverKeyDisabledBackground = "#33000000";
            naverKeyPressedTextColor = "#e3e3e3";
            // Alpha 0x80 is 128 of 255, about 50%, a darker tint than the 20% normal background.
            naverKeyPressedBackground = "#80000000";
        }

        {
            // 10. popupView
            popupViewBackground = "#202023";
            popupViewMainTextColor = "#e3e3e3";
            popupViewSubTextColor = "#e3e3e3";
            popupViewNegativeTextColor = "#e3e3e3";
            popupViewNegativeBorderColor = "#40e3e3e3";
            // Copies the value set just above, so this line must stay after popupViewBackground;
            // moved earlier it would copy whatever that field held before.
            popupViewNegativeBackground = popupViewBackground;
            // The positive button inverts the dialog: light #e3e3e3 fill with text in the dialog
            // background color #202023.
            popupViewPositiveTextColor = "#202023";
            popupViewPositiveBorderColor = "#25313b";
            popupViewPositiveBackground = "#e3e3e3";
        }

        {
            // 11. pastePopupWindow
            pastePopupColor = "#474747";
            pastePopupContentsColor = "#f6f7f7";
        }

        {
            // 12. toolbar관련
            toolbarMenuIconColor = "#bfbfbf";
            toolbarMenuIconDisableColor = "#494949";
            toolbarKeyboardFocusColor = "#d9ffffff";
            // Opaque red, the only red in the theme.
            toolbarMistypingTextColor = "#FB3E48";
            toolbarCloseButtonColor = "#bfbfbf";
            toolbarBottomLineColor = "#26000000";
            toolbarWordTextColor = "#e6ffffff";
            toolbarWordDividerColor = "#33ffffff";
            toolbarEditingMenuIconColor = "#e6e6e6";
            toolbarEditingContentIconColor = "#e6e6e6";
            toolbarEditingContentIconDisableColor = "#777777";
            toolbarEditingNotSupportedIconColor = "#494949";
            toolbarEditingMiddleLineColor = "#99ffffff";
            toolbarEditingBottomLineColor = "#424242";
            toolbarEditingCloseButtonColor = "#ababab";
            toolbarEditingTextColor = "#ababab";
            toolbarEditingSaveButtonColor = "#e3e3e3";
            toolbarEditingSaveButtonDisableColor = "#555555";
            toolbarEditingMenuBackground = "#353535";
            toolbarEditingContentBackground = "#353535";
        }

        {
            // 13. 하단 인터페이스 바
            bottomToolbarItemColor = "#b3e3e3e3";
            bottomToolbarItemFocusColor = "#e3e3e3";
            bottomToolbarBackground = "#1A000000";
            bottomToolbarSecondDepthBackgroundColor = "#464646";
            bottomToolbarSecondDepthTextColor = "#d7d7d7";
        }

        {
            // 14. 자동완성
            autotextTextColor = "#D3D3D3";
            // Alpha 00 makes this fully transparent, so suggestions show whatever is behind them.
            autotextBackground = "#00000000";
            // Explicit ff alpha makes this opaque, the same color as six-digit #00C73C.
            autotextFocusTextColor = "#ff00C73C";
            autotextFocusBackground = "#4d000000";
            autotextDividerColor = "#660F1112";
        }

        {
            // 15. 텍스트 아이콘
            texticonNormalTextColor = "#D3D3D3";
            texticonNormalBoxColor = "#33000000";
            texticonNormalBoxBorderColor = "#4c000000";
            texticonSelectedTextColor = "#e3e3e3";
            // Selected text icons get a solid black box and border, against about 20% and 30%
            // black (0x33 and 0x4c) for normal ones.
            texticonSelectedBoxColor = "#000000";
            texticonSelectedBoxBorderColor = "#000000";
            texticonBottomToolbarBackground = "#343437";
            texticonBottomToolbarNormalTextColor = "#40e3e3e3";
            texticonBottomToolbarSelectTextColor = "#e3e3e3";
        }

        {
            // 16. 검색
            searchBackground = "#494949";
            searchBottomLineColor = "#66000000";
            searchTextColor = "#e3e3e3";
            searchCursorColor = "#e3e3e3";
            searchHintTextColor = "#66FFFFFF";
            searchClearColor = "#66FFFFFF";
            searchCloseButtonColor = "#989898";
            searchHistoryKeywordBackground = "#343437";
            searchDividerColor = "#FF44444B";
            searchHistoryKeywordTextColor = "#99e3e3e3";
            searchHistoryKeywordPointColor = "#e3e3e3";
            searchHistoryKeywordIconColor = "#777777";
            searchDeleteIconColor = "#4de3e3e3";
            searchAutoCompletionTextColor = "#99e3e3e3";
            searchAutoCompletionPointColor = "#e3e3e3";
            searchAutoCompletionCopyIconColor = "#777777";
            // Alpha 0x1A is 26 of 255, about 10% white, so categories are nearly invisible until
            // pressed, when they turn opaque #F0F0F0.
            searchCategoryTextColor = "#1AFFFFFF";
            searchCategoryPressedTextColor = "#F0F0F0";
        }

        {
            // 17. 대기화면
            idleTextColor = "#c3c3c3";
            idleSubTextColor = "#c3c3c3";
            idlePermissionColor = "#c3c3c3";
            idleCloseButtonColor = "#bfbfbf";
            idleToolbarIconColor = "#bfbfbf";
            // Five identical grays, so grades are not told apart by color here; Arrays.asList
            // gives a fixed-size list, so add or remove on it throws
            // UnsupportedOperationException.
            idleGradesColor = Arrays.asList("#bfbfbf", "#bfbfbf", "#bfbfbf", "#bfbfbf", "#bfbfbf");
        }

        {
            // 18. 토스트
            toastTextColor = "#FFFFFF";
            // Alpha 0xF2 is 242 of 255, about 95%, nearly opaque.
            toastBackground = "#F2202023";
            toastPointTextColor = "#FFF24A";
        }

        {
            // 19. 음성입력
            speechBackground = "#2e2e2e";
            speechWaveCircle = "#0DFFFFFF";
            speechVoiceTextColor = "#B3FFFFFF";
            speechKeyIconColor = "#B3FFFFFF";
            speechNormalTextColor = "#B3FFFFFF";
            speechOutlineColor = "#1AFFFFFF";
            speechChangeLangLineColor = "#66ffffff";
            speechChangeLangUnselectedColor = "#4Dffffff";
            speechChangeLangSelectedColor = "#ffffff";
        }

        {
            // 20. 코치마크
            coachbackground = "#000000";
            coachnormalTextColor = "#ffffff";
            coachfocusTextColor = "#fff24a";
            coachbuttonColor = "#ecedf0";
            coachseperator = "#4dffffff";
        }

        {
            // 21. 번역
            translateBackground = "#494949";
            translateBottomline = "#40000000";
            translateCursor = "#d3d3d3";
            translateHint = "#66d3d3d3";
            translateText = "#e3e3e3";
            translateSwitchtextdefault = "#d3d3d3";
            translateSwitchtextinput = "#66d3d3d3";
            translateClose = "#ccd3d3d3";
            translateLangPanelBackground = "#494949";
            translateReverseTransBackground = "#f2000000";
            translateReverseTransTextColor = "#e6d3d3d3";
            // Alpha 0xf7 is 247 of 255, about 97%.
            translateCoachBackground = "#f7414547";
        }

        {
            // 22. 커서 이동
            cursorPositionBackground = "#80A7AAB2";
            cursorPositionSpaceKeyBackground = "#0F1113";
        }

        {
            // 23. 일본어 후보
            jpnCandidateNormalTextColor = "#ffffff";
            jpnCandidateFocusTextColor = "#fff24a";
            jpnCandidateIconColor = "#99ffffff";
            jpnCandidateDetailTextColor = "#b3ffffff";
            jpnCandidateDetailBackground = "#303030";
            jpnCandidateDetailDividerColor = "#26000000";
        }
    }
}
