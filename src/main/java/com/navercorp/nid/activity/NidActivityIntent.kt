package com.navercorp.nid.activity

import androidx.annotation.Keep

/**
 * Intent extra keys; sender and receiver must use the same string, so renaming a value breaks
 * extras written with the old key.
 */
@Keep
object NidActivityIntent {

    /**
     * Extras for the modal web view: its type, the URL to load, and whether to close on logout.
     */
    @Keep
    class ModalView {
        @Keep
        companion object {
            const val type = "MODAL_VIEW_TYPE"
            const val fullUrl = "FULL_URL"
            const val isFinishWhenLogout = "IS_FINISH_WHEN_LOGOUT"
        }
    }

    /**
     * Extras carrying an ID provider's result: id, name, tokens and error message.
     */
    @Keep
    class IDProvider {
        @Keep
        companion object {
            const val id = "SNS_ID"
            const val name = "SNS_NAME"
            const val token = "SNS_TOKEN"
            const val errorMessage = "SNS_ERRORMSG"
            const val idToken = "SNS_ID_TOKEN"
        }
    }

    @Keep
    class Login {
        @Keep
        companion object {
            // 로그인 레퍼러
            const val LOGIN_REFERRER = "login_referrer"

            // 로그인 에러 메시지 타이틀
            const val ERROR_MSG_TITLE = "error_msg_title"

            // 로그인 에러 메시지 텍스트
            const val ERROR_MSG_TEXT = "error_msg_text"

            // 토큰 갱신 여부
            const val IS_TOKEN_UPDATE = "is_token_update"

            // ID/패스워드 인증 여부
            const val IS_AUTH_ONLY = "is_auth_only"

            // ID입력필드 사용 가능 여부
            const val IS_ID_FIELD_ENABLE = "is_id_field_enable"

            /**
             * Plain "id", unlike NaverSign.ID which is "intent_id"; the two are not
             * interchangeable.
             */
            const val ID = "id"

            // 유저상태 조회 여부 key
            const val CHECK_USERSTATUS = "check_userstatus"
        }
    }

    @Keep
    class TwoStep {
        @Keep
        companion object {
            /**
             * All two-step keys share the "two_step_" prefix.
             */
            const val NAVER_ID = "two_step_naver_id"
            const val ACTION = "two_step_action"
            const val URL = "two_step_url"
            const val SESSION_TOKEN = "two_step_session_token"
            const val ID_NO = "two_step_id_no"
        }
    }

    /**
     * Prefixes here are mixed ("intent_", "naver_sign_" and none), so use these constants rather
     * than guessing a key.
     */
    @Keep
    class NaverSign {
        @Keep
        companion object {
            // 수신객체거나 수신기관 회원번호
            const val ID_NO = "intent_id_no"

            // 인증서 타입
            const val CERTIFICATE_TYPE = "intent_certificate_type"

            // 수신객체거나 수신기관 아이디
            const val ID = "intent_id"

            /**
             * Whether the request came from a push notification.
             */
            const val IS_PUSH_NOTIFICATION = "intent_is_push_notification"

            // 전자서명 수신정보 ID
            const val ALERT_TEMPLATE_ID = "alert_template_id"

            // 전자서명 연계사별 고유ID
            const val UNIQUE_ID = "naver_sign_unique_id"

            // 전자서명 결과 메시지
            const val RETURN_MESSAGE = "naver_sign_return_message"

            // 전자서명 고유 트랜잭션 ID
            const val TX_ID = "naver_sign_tx_id"

            // 전자서명 요청 수행 과정 결과 메시지
            const val FAILURE_MESSAGE = "intent_failure_message"

            /**
             * Body sent with the signing request.
             */
            const val POST_DATA = "intent_post_data"

            // 전자서명 서비스 타입
            const val API_TYPE = "intent_api_type"

            // 전자서명 SessionKey
            const val SESSION_KEY = "intent_session_key"

            // 전자서명 호출 url
            const val URL = "intent_url"

            // 전자서명 호출 method
            const val METHOD_REQUEST = "naver_sign_method_request"

            // 전자서명 호출 skipLanding
            const val SKIP_LANDING = "skip_landing"
        }
    }
}
