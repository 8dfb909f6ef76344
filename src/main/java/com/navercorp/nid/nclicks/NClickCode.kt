package com.navercorp.nid.nclicks

import androidx.annotation.Keep

@Keep
object NClickCode {
    /** 공통 / 모달 로그인 코드 */
    const val LOGIN_MODAL_VIEW_COUNTER      = "modallog.viewCntIdpw"
    // 로그인 모달창 진입
    const val LOGIN_MODAL_MENU_OPEN         = "modallog.menuopen"
    const val LOGIN_MODAL_LOGIN_BUTTON      = "modallog.login"

    // 로그인 모달창 클릭 - 아이디 입력칸 클릭
    const val LOGIN_MODAL_INPUT_ID          = "modallog.inputID"
    // 로그인 모달창 클릭 - 비밀번호 입력칸 클릭
    const val LOGIN_MODAL_INPUT_PW          = "modallog.inputPW"
    // 로그인 모달창 클릭 - 아이디 찾기 클릭 (URL NCLICKS 설정된 웹페이지 진입)
    const val LOGIN_MODAL_FIND_ID           = "modallog.passwordless"
    // 로그인 모달창 클릭 - 아이디 찾기 클릭 (URL NCLICKS 설정되지 않은 다른 웹페이지 진입)
    const val LOGIN_MODAL_SEARCH_ID         = "modallog.searchid"
    // 로그인 모달창 클릭 - 비밀번호 찾기 클릭 (URL NCLICKS 설정되지 않은 다른 웹페이지 진입)
    const val LOGIN_MODAL_SEARCH_PW         = "modallog.searchpass"
    // 로그인 모달창 클릭 - 회원가입하기 클릭 (URL NCLICKS 설정된 웹페이지 진입)
    const val LOGIN_MODAL_SIGN_UP           = "modallog.signup"
    /**
     * Declared with the login modal codes, but it uses the modalsso prefix, so it is reported in
     * the simple-login modal group.
     */
    const val OTN_MODAL_REFRESH             = "modalsso.otnrefresh"

    /** 간편로그인 모달 코드 */
    // 간편 로그인 모달 진입
    const val SIMPLE_LOGIN_MODAL_VIEW_COUNTER = "modalsso.viewCntSso"

    // SSI 사용자에 버튼(ID1~3) 클릭
    const val SIMPLE_LOGIN_MODAL_ID1        = "modalsso.ID1"
    /**
     * There is one code per account row, and only three rows are covered.
     */
    const val SIMPLE_LOGIN_MODAL_ID2        = "modalsso.ID2"
    const val SIMPLE_LOGIN_MODAL_ID3        = "modalsso.ID3"

    // 간편 로그인 모달창 하단 연동 아이콘 전체 영역 클릭 (이미 추가된 아이디 터치 포함)
    const val SIMPLE_LOGIN_MODAL_ADD_ID = "modalsso.newaccount"
    // 간편 로그인 모달창 ...메뉴 안의 목록편집 클릭
    const val SIMPLE_LOGIN_MODAL_MENU_DELETE_TOKEN = "modalsso.acclistdel"
    // 간편 로그인 모달창 ...메뉴 안의 NAVER 아이디로 로그인 클릭
    const val SIMPLE_LOGIN_MODAL_MENU_OTN = "modalsso.otncheck"
    // 간편 로그인 모달창 ...메뉴 안의 로그아웃 클릭
    const val SIMPLE_LOGIN_MODAL_MENU_SIGN_OUT = "modalsso.signout"
    // 간편 로그인 모달창 ...메뉴 오픈
    const val SIMPLE_LOGIN_MODAL_MENU = "modalsso.kebabmenu"
    // 간편 로그인 모달창 연동 삭제 팝업창에서 확인 클릭
    const val SIMPLE_LOGIN_MODAL_DELETE_TOKEN_POPUP_POSITIVE = "modalsso.popaccdel"
    // 간편 로그인 모달창 연동 삭제 팝업창에서 취소 클릭
    const val SIMPLE_LOGIN_MODAL_DELETE_TOKEN_POPUP_NEGATIVE = "modalsso.popcnl"
    // 간편 로그인 모달창 로그아웃 팝업 확인 클릭
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_POSITIVE       = "modalsso.logoutpopconfirm"
    // 간편 로그인 모달창 로그아웃 팝업 취소 클릭
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_NEGATIVE       = "modalsso.logoutpopcnl"
    // 간편 로그인 모달창 로그아웃 팝업 계정 목록에서 삭제 클릭
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_DELETE_TOKEN   = "modalsso.popacclistdel"
    // 간편 로그인 모달창 로그아웃 팝업 로그아웃 클릭
    const val SIMPLE_LOGIN_MODAL_LOGOUT_POPUP_ONLY_LOGOUT    = "modalsso.popsignout"


    /** 확장 로그인 SSO 코드 */
    // 간편 로그인 화면 진입
    @JvmField val SSO_SIMPLE_LOGIN_ACTIVITY_VIEW_COUNTER    = "sso.viewCntSso"

    // 계정 연동 화면(계정 목록 편집) 진입
    @JvmField val SSO_ACCOUNT_LIST                          = "sso.acclist"
    // 계정 연동 화면 (새 계정 추가) 진입
    @JvmField val SSO_NEW_ACCOUNT                           = "sso.newaccount"
    /**
     * SSO and SSI codes share an event name and differ only in the prefix. Callers must choose the
     * code that matches the current flow.
     */
    @JvmField val SSI_NEW_ACCOUNT                           = "ssi.newaccount"

    // SSI 계정 연동 화면 하단 도움말 진입
    @JvmField val SSI_HELP                                  = "ssi.help"

    // 간편 로그인 화면에서 '다른 계정으로 로그인' OR '계정추가' 버튼을 누를 경우 활성화
    @JvmField val SSO_SIMPLE_ACCOUNT_DELETE_ACCEPT          = "sso.accdel"
    @JvmField val SSO_SIMPLE_ACCOUNT_DELETE_CANCEL          = "sso.canceldel"
    @JvmField val SSI_SIMPLE_ACCOUNT_DELETE_ACCEPT          = "ssi.accdel"
    @JvmField val SSI_SIMPLE_ACCOUNT_DELETE_CANCEL          = "ssi.canceldel"

    // 모달창 로그인화면에서 계정 목록을 클릭한 경우
    @JvmField val SSO_MODAL_ACCOUNT_LIST                    = "sso.modalacclist"
    // 모달창 로그인화면에서 ...을 클릭한 경우
    @JvmField val SSO_MODAL_MORE                            = "sso.modalmore"

    // ...에서 "계정 목록 편집" 클릭, SSO_ACCOUNT_LIST와 중첩.
    @JvmField val SSO_MODAL_ACCOUNT_DELETE                  = "sso.modalacclistdel"

    /** 확장 로그인 로그인 코드 */
    // 로그인 화면 진입
    @JvmField val LOG_LOGIN_ACTIVITY_VIEW_COUNTER   = "log.viewCntIdpw"
    // 로그인 화면에서 키보드 진입
    @JvmField val LOG_KEYBOARD_OPEN                 = "log.kbdopen"
    // 로그인 화면에서 키보드 닫힘
    @JvmField val LOG_KEYBOARD_CLOSE                = "log.kbdclose"

    // 키보드 한글 모드 전환이 일어난 경우 시점 (KEYBOARD_SHOWN 다음에 찍힘) 키보드 한글/영어 모드
    @JvmField val LOG_KEYBOARD_SHOW_KOREAN          = "log.character"
    // 키보드 특수문자 모드 전환이 일어난 경우 시점 (KEYBOARD_SHOWN 다음에 찍힘) 키보드 기호/도트 모드
    @JvmField val LOG_KEYBOARD_SHOW_SYMBOL          = "log.symbols"

    /**
     * Each LOG_/LEN_ pair records the same action. Callers choose between the two with
     * DeviceUtil.isKorean.
     */
    @JvmField val LOG_LOGIN_BUTTON                  = "log.login"
    @JvmField val LEN_LOGIN_BUTTON                  = "len.login"
    @JvmField val LOG_SIGN_UP                       = "log.signup"
    @JvmField val LEN_SIGN_UP                       = "len.signup"
    @JvmField val LOG_SEARCH_ID                     = "log.searchid"
    @JvmField val LEN_SEARCH_ID                     = "len.searchid"
    @JvmField val LOG_SEARCH_PASSWORD               = "log.searchpass"
    @JvmField val LEN_SEARCH_PASSWORD               = "len.searchpass"

    /**
     * These events have no LEN_ counterpart, so only the log prefix is used for them.
     */
    @JvmField val LOG_INPUT_ID                      = "log.inputID"
    @JvmField val LOG_INPUT_PW                      = "log.inputPW"
    @JvmField val LOG_BACK_PRESS                    = "log.goback"

    // LINE 버튼 클릭
    @JvmField val LEN_LINE                         = "len.linelogin"
    // FACEBOOK 버튼 클릭
    @JvmField val LEN_FACEBOOK                     = "len.fblogin"

    /** 확장 로그인 모달 로그인 코드 */
    @JvmField val SSO_MODAL_VIEW_COUNTER    = "sso.modalviewCntSso"

    /**
     * Modal variants insert "modal" after the sso prefix, for example sso.otncheck becomes
     * sso.modalotncheck. This keeps modal and full-screen taps apart.
     */
    @JvmField val SSO_MODAL_OTN             = "sso.modalotncheck"

    @JvmField val SSO_MODAL_SIGN_OUT        = "sso.modalsignout"

    @JvmField val SSO_MODAL_NEW_ACCOUNT     = "sso.modalnewaccount"

    /**
     * SSI account-list codes follow the same names as the SSO ones below, with the ssi prefix.
     */
    @JvmField val SSI_ACCOUNT_LIST          = "ssi.acclist"
    @JvmField val SSI_ACCOUNT_DELETE        = "ssi.acclistdel"

    @JvmField val SSO_ONE_TIME_NUMBER  = "sso.otncheck"

    @JvmField val SSO_ACCOUNT_DELETE        = "sso.acclistdel"
    @JvmField val SSO_SIGN_OUT              = "sso.signout"
    @JvmField val SSO_MORE                  = "sso.more"
    @JvmField val SSO_JOIN                  = "sso.join"
    @JvmField val SSO_NAVERCORP             = "sso.navercorp"
    @JvmField val SSO_HELP                  = "sso.help"
    @JvmField val SSO_GO_BACK               = "sso.goback"
}
