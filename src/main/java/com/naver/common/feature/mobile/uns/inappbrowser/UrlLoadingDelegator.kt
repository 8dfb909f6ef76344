/*
 * Decides whether the WebView should take over a URL. The caller's callback is checked first. A
 * deep link steps the browser back and is then launched as a new-task ACTION_VIEW intent through
 * IntentStarter. If no app can open the link, the WebView loads its store page instead.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebView
import app.deeplink.DeepLinkParser
import deeplink.isDeepLink
import deeplink.packageNameOf
import deeplink.queryOf

internal class UrlLoadingDelegator(
    private val startActivity: (Intent) -> Unit,
    private val shouldOverrideUrlCallback: (WebView?, Uri?) -> Boolean,
    private val uriActionManager: IntentStarter = IntentStarter(startActivity),
) {
    fun shouldOverrideUrlLoading(
        webView: WebView?,
        url: Uri?,
        navigator: InAppWebViewNavigator,
    ): Boolean {
        // 외부 콜백이 로딩을 처리하면 그대로 가로챈다.
        if (shouldOverrideUrlCallback.invoke(webView, url)) return true

        // URLs that are not deep links return false so the WebView loads them itself.
        val deepLink = DeepLinkParser.parse(url).takeIf { it.isDeepLink() }
            ?: return false

        // This runs before the launch attempt, so the browser steps back whether the app opens or
        // the store fallback loads.
        navigator.navigateBack()
        return try {
            Intent(Intent.ACTION_VIEW)
                .also { it.data = deepLink.uri }
                .also { it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
                .let { intent ->
                    uriActionManager.startActivity(intent)
                }
            true
        } catch (exception: ActivityNotFoundException) {
            // 앱이 설치되어 있지 않으면 스토어 페이지로 이동한다.
            webView?.loadUrl("https://play.google.com/store/apps/${deepLink.packageNameOf()}?${deepLink.queryOf()}")
            true
        }
    }
}
