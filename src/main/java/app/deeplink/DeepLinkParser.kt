/*
 * Builds a DeepLinkInfo from a possibly null Uri, reading the package name from a URI fragment
 * made of semicolon-separated key=value pairs.
 */
package app.deeplink

import android.net.Uri

import app.model.DeepLinkInfo

object DeepLinkParser {

    fun parse(uri: Uri?): DeepLinkInfo =
        DeepLinkInfo(
            uri = uri,
            packageName = uri?.let { extractPackageParam(it) },
            rawUri = uri.toString()
        )

    /**
     * Pieces without exactly one '=' are dropped, and the first "package" key wins, so
     * "a=1;package=x.y;package=z" gives "x.y"; with no fragment the result is null.
     */
    private fun extractPackageParam(uri: Uri): String? =
        uri.fragment?.split(";")?.mapNotNull {
            val keyValue = it.split("=")
            if (keyValue.size == 2) keyValue[0] to keyValue[1] else null
        }?.find {
            it.first == "package"
        }?.second
}
