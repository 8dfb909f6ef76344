package com.navercorp.nid.activity

import androidx.annotation.Keep

@Keep
class NidActivityRequestCode {

    @Keep
    companion object {

        // WebView start for result Request Code
        const val NID_WEB_VIEW = 2

        // NID join WebView Request Code
        const val NID_JOIN_WEB_VIEW = 3

        // NID id sign up
        @JvmField
        val ADD_ID = 128

        /**
         * Values are spread apart so each group of codes stays distinct.
         */
        const val ONE_TIME_NUMBER_VIEW = 200

        @JvmField
        val SIGN_IN = 400

        /**
         * IDP codes are offsets from idpLogin: 601 Google, 602 Line, 603 Facebook; result codes
         * also build on it.
         */
        const val idpLogin = 600

        const val IDP_LOGIN_GOOGLE = idpLogin + 1

        const val IDP_LOGIN_LINE = idpLogin + 2

        const val IDP_LOGIN_FACEBOOK = idpLogin + 3

        const val FILE_CHOOSE = 1100
        /**
         * 1101, one above FILE_CHOOSE.
         */
        const val FILE_CHOOSE_LOLLOPOP = FILE_CHOOSE + 1
    }
}
