/*
 * Result code values for activity results. The IDP codes are offsets from
 * NidActivityRequestCode.idpLogin.
 */
package com.navercorp.nid.activity

import androidx.annotation.Keep

@Keep
class NidActivityResultCode {

    @Keep
    companion object {
        @JvmField
        val COMMON_LOGOUT = 300

        @JvmField
        val NID_WEB_VIEW_AUTH_FAIL = 500

        // 작업 취소된 경우
        const val COMMON_CANCELED = 0

        // 로그인 상태
        const val COMMON_LOGIN = -1

        /**
         * MODAL_CANCEL and MODAL_SUCCESS reuse 0 and -1, the same values as COMMON_CANCELED and
         * COMMON_LOGIN, so the value alone cannot tell them apart.
         */
        const val MODAL_CANCEL = 0
        const val MODAL_SUCCESS = -1
        const val MODAL_FAILURE = 1002
        const val MODAL_ERROR = 1004

        /**
         * With idpLogin at 600, these come to 700, 701, 710, 711 and 720.
         */
        const val idpErrorOccurred = NidActivityRequestCode.idpLogin + 100
        const val idpWithoutMessage = NidActivityRequestCode.idpLogin + 101
        const val idpJoinSuccess = NidActivityRequestCode.idpLogin + 110
        const val idpJoinNeedUpdate = NidActivityRequestCode.idpLogin + 111
        const val idpUpdateSuccess = NidActivityRequestCode.idpLogin + 120
    }
}
