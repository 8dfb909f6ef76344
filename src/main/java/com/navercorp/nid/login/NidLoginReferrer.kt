/*
 * Fixed string tags, each a lowercase snake_case text, kept in a companion object. Kotlin callers
 * use them as NidLoginReferrer.NAME, and Java callers see them as static fields, with no instance
 * needed.
 */
package com.navercorp.nid.login

import androidx.annotation.Keep

@Keep
class NidLoginReferrer {
    /**
     * Each const val is inlined into its callers at compile time, so changing a value requires
     * rebuilding the code that uses it. Values must stay distinct if callers tell tags apart by
     * their text.
     */
    companion object {
        const val TAG = "NidLoginReferrer"
        const val UNDEFINED = "undefined"
        const val PROGRAM_HOME = "program_home"
        const val NORMAL = "normal"
        const val MODAL_NORMAL =
            "modal_normal"
        const val MODAL_SIMPLE_LOGIN = "modal_simple_login"
        const val OPEN_MAIN = "open_main"
        const val SIMPLE_LOGIN = "simple_login"
        const val GREEN_DROP = "green_drop"
        const val FIND_ID = "find_id"
        const val ADD_ACCOUNT = "add_account"
        const val MEMO = "memo"
        const val SSO = "single_sign_on"
        const val LOGIN_INFO = "login_info"
        const val SLIDE_MENU = "slide_menu"
        const val NA_DOT = "nadot"
        const val VIDEO_VIEWER = "video_viewer"
        const val KEEP = "keep"
        const val BROWSER_MENU_PANEL = "browser_menu_panel"
        const val NAVER_APP_SETTINGS = "naver_app_settings"
        const val NEED_LOGIN_PANEL = "need_login_panel"
        const val NOW = "now"
        const val TUTORIAL = "tutorial"
        const val ONE_TIME_PASSWORD = "one_time_password"
        const val ONE_TIME_NUMBER = "one_time_number"
        const val SEARCH_WINDOW = "search_window"
        const val FRIEND_SHARE = "friend_share"
        const val CLOVA = "clova"
        const val SHOPPING_LIVE = "shopping_live"
        const val CARD_SCAN = "card_scan"
        const val SEARCH_HOME_NATIVE_CONTENT = "search_home_native_content"
        const val SHORT_FORM = "short_form"
        const val LOGIN_INDUCE_NUDGE = "login_induce_nudge"

        // social login
        const val IDP_GOOGLE = "idp_google"
        /**
         * Google, LINE and Facebook each have a plain tag and a MODAL_ tag, matching the three
         * providers held in NaverLoginSdk.
         */
        const val IDP_LINE = "idp_line"
        const val IDP_FACEBOOK = "idp_facebook"
        const val MODAL_IDP_GOOGLE = "model_idp_google"
        const val MODAL_IDP_LINE = "model_idp_line"
        const val MODAL_IDP_FACEBOOK = "model_idp_facebook"
    }
}
