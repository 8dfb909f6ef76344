/*
 * Opens URLs coming from a web page by handing them to other apps through Android intents. openUrl
 * first treats the string as an intent URI and starts a matching activity, or sends the user to
 * the market page of the package the intent names. If that returns false, it opens the URL as a
 * plain VIEW or SENDTO intent. For phone-scheme URLs that fail on a device with no telephony
 * support, it shows a notice dialog instead. isAllowedUrl is a separate gate built on
 * UrlSchemeChecker.
 */
package app.login.web

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.telephony.TelephonyManager
import android.view.KeyEvent

import java.util.Locale

class IntentLauncher(private val context: Context) {

    /**
     * Returns true once some activity has been started, and false when nothing can be started or
     * any throwable occurs, such as a malformed URI or a failing startActivity.
     */
    private fun tryOpenIntentUri(url: String): Boolean {
        return try {
            val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
            intent.addCategory(Intent.CATEGORY_BROWSABLE)
            // Clearing the explicit component and selector means only the action, data and
            // categories decide which activity resolves, together with the BROWSABLE category
            // added above.
            intent.component = null
            intent.selector = null
            if (context.packageManager.resolveActivity(intent, 0) != null) {
                context.startActivity(intent)
                true
            } else {
                // No handler installed: send the user to the market page of the target package
                val packageName = intent.`package`
                // Without a package name there is no market page to show, so the caller gets
                // false.
                if (packageName == null) {
                    return false
                }
                val marketIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$packageName")
                ).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                }
                context.startActivity(marketIntent)
                true
            }
        } catch (_: Throwable) {
            false
        }
    }

    /**
     * The lowercased URL only drives scheme checks. The intent data keeps the original casing.
     */
    private fun openUrlWithFallback(url: String): Boolean {
        return try {
            val intent = Intent(Intent.ACTION_VIEW).apply {
                if (UrlSchemeChecker.isSendToScheme(url.lowercase(Locale.ROOT))) {
                    action = Intent.ACTION_SENDTO
                }
                data = Uri.parse(url)
            }
            context.startActivity(intent)
            true
        } catch (_: Throwable) {
            // Only phone-scheme URLs get the device check. Any other failure reports false to the
            // caller.
            if (!UrlSchemeChecker.isPhoneScheme(url.lowercase(Locale.ROOT))) {
                return false
            }

            val hasTelephonyFeature =
                context.packageManager.hasSystemFeature(PackageManager.FEATURE_TELEPHONY)
            val hasPhoneType =
                (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
                    .phoneType != TelephonyManager.PHONE_TYPE_NONE

            // If either signal reports phone capability, the failure is not blamed on the hardware
            // and false is returned. Otherwise the notice dialog is shown and true is returned,
            // counting it as handled.
            if (hasTelephonyFeature || hasPhoneType) {
                false
            } else {
                AlertDialog.Builder(context)
                    .setTitle("3G 미 지원 알림")
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setMessage("3G가 지원되지 않는 기기 입니다.통화나 메시지와 같은 기능은 이용할 수 없습니다.")
                    .setPositiveButton("확인", null)
                    .setOnKeyListener { dialog, keyCode, event ->
                        keyCode == KeyEvent.KEYCODE_SEARCH
                    }
                    .show()
                true
            }
        }
    }

    fun isAllowedUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        val lowercaseUrl = url.lowercase(Locale.ROOT)
        // A URL passes when UrlSchemeChecker does not mark it restricted, or when it is restricted
        // but also listed as allowed. A null URL is never allowed.
        return !UrlSchemeChecker.isRestrictedScheme(lowercaseUrl) || UrlSchemeChecker.isAllowedScheme(url.lowercase(Locale.ROOT))
    }

    fun openUrl(url: String?): Boolean {
        if (url == null) {
            return false
        }

        // The fallback runs only when the intent-URI path returns false.
        return tryOpenIntentUri(url) || openUrlWithFallback(url)
    }
}
