package com.naver.common.feature.mobile.uns

import android.app.Activity
import android.app.AlertDialog
import android.content.ContextWrapper
import android.os.Looper
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.TextView
import com.naver.common.feature.mobile.uns.dialog.UNSNoticeDialogButtonType
import com.naver.common.feature.mobile.uns.inappbrowser.InAppBrowserActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import stubs.server.StubServer
import testsupport.Stubs
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class UNSNoticeCenterTest {

    /** Waits by the wall clock, long enough for a busy machine. */
    private fun await(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 60_000
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    private fun initialize(localServer: String) {
        UNSNoticeSdk.initialize(
            RuntimeEnvironment.getApplication(), "1.14.0", "YOUR_UNS_SERVICE_ID",
            UNSNoticeServerType.REAL, localServer,
        )
    }

    /** Shows the latest notice as the settings screen does at its start; the result once done. */
    private fun showLatest(activity: Activity, pressed: MutableList<UNSNoticeDialogButtonType>): () -> Result<Unit>? {
        var result: Result<Unit>? = null
        UNSNoticeCenter.showLatestNoticeIfExists(activity, { result = it }, { pressed.add(it) })
        return { result }
    }

    /**
     * The latest dialog shown over this activity: a settings screen that an earlier test opened may
     * still be asking for its notice, and its dialog goes over that screen.
     */
    private fun dialogOf(activity: Activity): AlertDialog? = ShadowDialog.getShownDialogs()
        .filterIsInstance<AlertDialog>().lastOrNull { (it.context as ContextWrapper).baseContext === activity }

    private fun message(dialog: AlertDialog) = dialog.findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun latestNoticeIsShownAtStartUntilTheUserAnswersIt() {
        initialize(Stubs.server().url())
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pressed = mutableListOf<UNSNoticeDialogButtonType>()

        // an optional update for a newer version comes first
        var result = showLatest(activity, pressed)
        await { dialogOf(activity) != null || result() != null }
        result()?.exceptionOrNull()?.let { throw AssertionError("no notice", it) }
        val update = dialogOf(activity)!!
        assertEquals("Version 1.15.0 brings new stickers.", message(update))
        update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        await { result() != null }
        assertTrue(result()!!.isSuccess)

        // then the newest normal notice
        result = showLatest(activity, pressed)
        await { dialogOf(activity).let { it != null && it !== update } }
        val notice = dialogOf(activity)!!
        assertEquals("The keyboard service will be checked on Sunday.", message(notice))
        notice.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        await { result() != null }
        assertEquals(listOf(UNSNoticeDialogButtonType.UPDATE_LATER, UNSNoticeDialogButtonType.CONFIRM), pressed)

        // both answered: nothing more to show
        result = showLatest(activity, pressed)
        await { result() != null }
        assertTrue(result()!!.isSuccess)
        assertTrue(dialogOf(activity) === notice)

        val asked = Stubs.server().received("/api.uns.example/api/v1/services/YOUR_UNS_SERVICE_ID/app-notices/latest")
        assertTrue(asked.any { it.query.contains("appVer=1.14.0") && it.query.contains("appNoticeCode=UPDATE") })
    }

    @Test
    fun unreachableServerEndsWithAFailureAndNoDialog() {
        val closed = ServerSocket(0).use { "http://127.0.0.1:${it.localPort}" }
        initialize(closed)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = showLatest(activity, mutableListOf())
        await { result() != null }
        assertTrue(result()!!.isFailure)
        assertNull(dialogOf(activity))
    }

    @Test
    fun noticeListOpensInTheInAppBrowser() {
        val server: StubServer = Stubs.server()
        initialize(server.url())
        val settings = Robolectric.buildActivity(Activity::class.java).setup().get()
        var result: Result<Unit>? = null
        UNSNoticeCenter.showNoticeList(settings) { result = it }
        assertTrue(result!!.isSuccess)

        val intent = shadowOf(settings).nextStartedActivity
        assertEquals(InAppBrowserActivity::class.java.name, intent.component!!.className)
        val url = intent.getStringExtra("url")!!
        assertEquals(server.url() + "/api.uns.example/services/YOUR_UNS_SERVICE_ID/app-notices?osCode=ANDROID&appVer=1.14.0", url)

        val browser = Robolectric.buildActivity(InAppBrowserActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val webView = findWebView(browser.window.decorView)
        assertNotNull(webView)
        assertEquals(url, shadowOf(webView).lastLoadedUrl)

        // a link to an app leaves the browser for that app; a web link stays in it
        val client = shadowOf(webView).webViewClient
        assertTrue(client.shouldOverrideUrlLoading(webView, request("market://details?id=com.example.app")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("market://details?id=com.example.app", shadowOf(browser).nextStartedActivity.dataString)
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://notice.example/page")))

        // back with no page history closes the browser
        browser.onBackPressedDispatcher.onBackPressed()
        assertTrue(browser.isFinishing)
    }

    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders(): Map<String, String> = emptyMap()
    }

    private fun findWebView(view: android.view.View): WebView? {
        if (view is WebView) return view
        if (view is android.view.ViewGroup) {
            for (i in 0 until view.childCount) findWebView(view.getChildAt(i))?.let { return it }
        }
        return null
    }
}
