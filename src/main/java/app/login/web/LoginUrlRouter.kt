/*
 * Classifies URLs loaded during web login against fixed addresses on the nid and home hosts, and
 * acts on some of them. Different checks match in different ways. Result pages need a
 * case-insensitive exact match. Home URLs are matched by prefix, login and oauth URLs by a
 * whole-string regex, and classifyLoginUrl by a case-sensitive substring. handleLoginUrl turns
 * classifyLoginUrl's code into an action: it closes or restarts the login activity, or starts a
 * logout. openMailOrPhoneUrl launches the mail or dialer app.
 */
package app.login.web

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.callback.LogoutEventCallback

import java.util.Locale
import java.util.regex.Pattern

class LoginUrlRouter(private val context: Context) {
    private val naverMobileHttp = "http://m.naver.com"
    private val naverMobileHttps = "https://m.naver.com"
    /**
     * These are the percent-encoded home URLs, for cases where a home address is passed as the
     * url= query value of a login page.
     */
    private val encodedNaverMobileHttp = "http%3a%2f%2fm.naver.com"
    private val encodedNaverMobileHttps = "https%3a%2f%2fm.naver.com"
    private val nidLoginUrlPrefix = "https://nid.naver.com/nidlogin.login?svctype=262144&url="
    private val nidLoginUrlEnglish = "https://nid.naver.com/nidlogin.login?svctype=262144&locale=en_us"
    private val naverHttp = "http://www.naver.com"
    private val naverHttps = "https://www.naver.com"
    /**
     * Each path fragment starts at "://", so the substring checks in classifyLoginUrl match both
     * http and https.
     */
    private val loginPathPrefix = "://nid.naver.com/nidlogin.login"
    private val remoteLoginPath = "://nid.naver.com/nidlogin.remote"
    private val logoutPath = "://nid.naver.com/nidlogin.logout"
    /**
     * Pattern.matches must cover the whole string. An optional subdomain may come before the nid
     * host, and only an optional "?query" may follow the path. For example, adding "/extra" after
     * the path makes the match fail.
     */
    private val loginUrlPattern = "https?://([^/]*\\.)?nid.naver.com/nidlogin.login(\\?.*)?"
    private val oauthUrlPattern = "https?://([^/]*\\.)?nid.naver.com/naver.oauth(\\?.*)?"
    private val idpJoinCompleteUrl = "https://nid.naver.com/user2/IDPJoin?m=viewComplete"
    private val finishUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/finish"
    private val joinSuccessUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/join.success"
    private val joinSuccessUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/join.success"
    private val joinRequestUpdateUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
    private val joinRequestUpdateUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/join.requestupdate"
    private val userUpdateSuccessUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
    private val userUpdateSuccessUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.success"
    private val userUpdateFailUrlHttp = "http://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"
    private val userUpdateFailUrlHttps = "https://nid.naver.com/com.nhn.login_global/inweb/user_update.fail"

    private fun matchesLoginUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            Pattern.matches(loginUrlPattern, url)
        }
    }

    private fun matchesOauthUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            Pattern.matches(oauthUrlPattern, url)
        }
    }

    fun isNidUrl(url: String?): Boolean {
        return matchesLoginUrl(url) || matchesOauthUrl(url)
    }

    fun isNaverHomeUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // The two finish pages need an exact case-insensitive match, and every other entry only
        // needs to be a prefix. The URL is lowercased before startsWith, and startsWith also
        // ignores case.
        return url.equals("http://nid.naver.com/com.nhn.login_global/inweb/finish", true) ||
                url.equals(finishUrlHttps, true) ||

                url.lowercase(Locale.ROOT).startsWith(naverMobileHttp, true) ||
                url.lowercase(Locale.ROOT).startsWith(naverMobileHttps, true) ||
                url.lowercase(Locale.ROOT).startsWith(naverHttp, true) ||
                url.lowercase(Locale.ROOT).startsWith(naverHttps, true) ||

                url.lowercase(Locale.ROOT).startsWith(nidLoginUrlPrefix, true) ||
                url.lowercase(Locale.ROOT).startsWith("$nidLoginUrlPrefix$naverMobileHttp", true) ||
                url.lowercase(Locale.ROOT).startsWith("$nidLoginUrlPrefix$encodedNaverMobileHttp", true) ||
                url.lowercase(Locale.ROOT).startsWith("$nidLoginUrlEnglish&url=$encodedNaverMobileHttps", true) ||
                url.lowercase(Locale.ROOT).startsWith(nidLoginUrlEnglish, true)
    }

    // 1: login, 2: remote/number login, 3: logout, 0: anything else
    fun classifyLoginUrl(url: String?): Int {
        // Login is tested before remote login, so a login URL gets 1 unless it begins with the
        // English number-mode prefix. That prefix with locale=en_US gives 2, while the same URL
        // with any other locale text gives 1. All checks are case-sensitive.
        return when {
            url == null -> 0
            url.contains(loginPathPrefix) ->
                if (url.startsWith("https://nid.naver.com/nidlogin.login?mode=number&svctype=262144&locale=en_US")) 2 else 1
            url.contains(remoteLoginPath) -> 2
            url.contains(logoutPath) -> 3
            else -> 0
        }
    }

    fun isIdpJoinCompleteUrl(url: String?): Boolean {
        return url != null && url.startsWith(idpJoinCompleteUrl)
    }

    fun isConfirmUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // This is a prefix match, so a confirm page with any query or subpath counts.
        return url.startsWith("http://nid.naver.com/com.nhn.login_global/inweb/confirm") ||
                url.startsWith("https://nid.naver.com/com.nhn.login_global/inweb/confirm")
    }

    fun isJoinRequestUpdateUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            // The four result-page checks below compare the whole URL ignoring case, so a trailing
            // query string makes them return false.
            joinRequestUpdateUrlHttp.equals(url, true) ||
                    joinRequestUpdateUrlHttps.equals(url, true)
        }
    }

    fun isJoinSuccessUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            joinSuccessUrlHttp.equals(url, true) ||
                    joinSuccessUrlHttps.equals(url, true)
        }
    }

    fun isUserUpdateFailUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            userUpdateFailUrlHttp.equals(url, true) ||
                    userUpdateFailUrlHttps.equals(url, true)
        }
    }

    fun isUserUpdateSuccessUrl(url: String?): Boolean {
        return if (url == null) {
            false
        } else {
            userUpdateSuccessUrlHttp.equals(url, true) ||
                    userUpdateSuccessUrlHttps.equals(url, true)
        }
    }

    fun isSoundCaptchaWavUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }
        // The "wav" suffix is case-sensitive and needs no dot, so a URL ending in "WAV" returns
        // false.
        return (url.startsWith("http://soundcaptcha.naver.com/") ||
                url.startsWith("https://soundcaptcha.naver.com/")) &&
                url.endsWith("wav")
    }

    fun openMailOrPhoneUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        // Only lowercase "mailto:" and "tel:" prefixes are recognized. Any other URL returns
        // false, and the caller keeps handling it.
        return when {
            url.startsWith("mailto:") -> {
                context.startActivity(Intent(Intent.ACTION_SENDTO, Uri.parse(url)))
                true
            }
            url.startsWith("tel:") -> {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(url)))
                true
            }
            else -> false
        }
    }

    /**
     * Returns true when the URL was consumed here. When isForWebLogin is true, or the URL
     * classifies as 0, it returns false.
     */
    fun handleLoginUrl(
        isForWebLogin: Boolean,
        url: String?,
        callback: LogoutEventCallback?,
    ): Boolean {
        if (isForWebLogin) {
            return false
        }

        return when (classifyLoginUrl(url)) {
            1 -> {
                // A context that is not an Activity makes the cast throw, and a screen not started
                // for a result has no calling activity. Both cases yield "", which matches none of
                // the names below.
                val callingActivity = try {
                    (context as Activity).callingActivity?.className ?: ""
                } catch (_: Exception) {
                    ""
                }
                // The finish branch is reached only when the cast above succeeded, because an
                // empty name fails every endsWith check.
                if (callingActivity.endsWith("OAuthLoginAddSimpleIdActivity") ||
                    callingActivity.endsWith("NidLoginActivity") ||
                    callingActivity.endsWith("NidSimpleLoginActivity") ||
                    callingActivity.endsWith("NidSimpleIdAddActivity") ||
                    callingActivity.endsWith("NLoginGlobalSimpleIdManagingActivity")
                ) {
                    (context as Activity).finish()
                } else {
                    // This starts the login screen, passing the intercepted URL in both URL
                    // arguments.
                    NidLoginManager.startLoginActivityFullSpec(context, 0, -1, true, true, true, false, url, url)
                }
                true
            }
            2 -> {
                // Code 2 shows a toast first and then starts login, with the fourth flag false
                // where code 1 passes true.
                NidAppContext.toast(R.string.nloginglobal_signin_not_support_otn)
                NidLoginManager.startLoginActivityFullSpec(context, 0, -1, false, true, true, false, url, url)
                true
            }
            3 -> {
                // This hands off to NidLoginManager's logout, passing the caller's callback, which
                // may be null.
                NidLoginManager.nonBlockingLogout(context, true, callback)
                true
            }
            else -> false
        }
    }

    companion object
}
