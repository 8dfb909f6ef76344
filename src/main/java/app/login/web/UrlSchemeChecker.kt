package app.login.web

/**
 * Which link schemes a sign-in page may hand to other apps: web pages stay in the screen, except
 * store pages; mail, messages and calls go out.
 */
object UrlSchemeChecker {
    private val webSchemes = listOf("http:", "https:", "about:", "javascript:", "file:", "data:")

    fun isRestrictedScheme(url: String): Boolean = webSchemes.any { url.startsWith(it) }

    fun isAllowedScheme(url: String): Boolean =
        url.startsWith("market:") || url.startsWith("https://play.google.com/store/")

    fun isSendToScheme(url: String): Boolean =
        url.startsWith("mailto:") || url.startsWith("sms:") || url.startsWith("smsto:")

    fun isPhoneScheme(url: String): Boolean =
        url.startsWith("tel:") || url.startsWith("sms:") || url.startsWith("smsto:")
}
