package realname

import android.net.Uri

/**
 * Whether the page that asked for a sign-in is one that needs a real-name account: such pages
 * carry "realname=yes" (or "realname=true") in their query.
 */
object RealNameChecker {
    @JvmStatic
    fun isRealNameUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        val value = runCatching { Uri.parse(url).getQueryParameter("realname") }.getOrNull() ?: return false
        return value.equals("yes", ignoreCase = true) || value.equals("true", ignoreCase = true)
    }
}
