package deeplink

import app.model.DeepLinkInfo

private val WEB_SCHEMES = setOf("http", "https", "about", "javascript", "data", "file", "blob")

/** True for a link that an app, not the web view, opens (a scheme other than the web's). */
fun DeepLinkInfo.isDeepLink(): Boolean {
    val scheme = uri?.scheme?.lowercase() ?: return false
    return scheme !in WEB_SCHEMES
}

fun DeepLinkInfo.packageNameOf(): String = packageName.orEmpty()

fun DeepLinkInfo.queryOf(): String = uri?.encodedQuery.orEmpty()
