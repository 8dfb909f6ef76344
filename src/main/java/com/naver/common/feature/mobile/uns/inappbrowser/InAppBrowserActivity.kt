/*
 * Hosts a Compose in-app browser. show packs the URL, title, user agent and type code into Intent
 * extras and keeps the URL-override callback in a companion field; onCreate reads these back
 * through parseArgs. onCreate then passes a FileChooser, a UrlLoadingDelegator built from the
 * stored callback and the navigation menu list into InAppBrowser. File-chooser results arrive
 * through onActivityResult and go to that same FileChooser instance.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import app.filechooser.FileChooser
import com.naver.common.feature.mobile.uns.inappbrowser.component.NavigationMenu
import com.naver.common.feature.mobile.uns.inappbrowser.component.UiText
import com.naver.common.feature.mobile.uns.inappbrowser.extension.applySystemBarTheme
import com.naver.common.feature.mobile.uns.inappbrowser.extension.isDarkMode
import com.naver.common.feature.mobile.uns.inappbrowser.resource.InAppBrowserTheme

class InAppBrowserActivity : AppCompatActivity() {

    companion object {

        fun show(
            context: Context?,
            url: String,
            userAgent: String = "",
            inAppBrowserType: InAppBrowserType = InAppBrowserType.Normal,
            title: String = "",
            shouldOverrideUrlLoading: (WebView?, Uri?) -> Boolean = { _, _ -> false },
        ) {
            // The callback is stored before the activity starts so that onCreate can read it. It
            // is shared by every instance, so each later show call replaces it for browsers
            // created after that call.
            browserShouldOverrideUrlLoading = shouldOverrideUrlLoading
            context?.startActivity(
                Intent(context, InAppBrowserActivity::class.java).apply {
                    putExtra("url", url)
                    putExtra("title", title)
                    putExtra("userAgent", userAgent)
                    // Normal is sent as 0 and any other type as 1.
                    putExtra("inAppBrowserType", inAppBrowserType.toCode())
                },
            )
        }

        private var browserShouldOverrideUrlLoading: (WebView?, Uri?) -> Boolean = { _, _ -> false }
    }

    private fun parseArgs(): InAppBrowserArgs {
        val extras = intent.extras ?: Bundle()
        val url = extras.getString("url").orEmpty()
        // show never puts titleResId, so -1 means it is absent and the plain title string is used;
        // for example show(title = "Help") yields DynamicString("Help").
        val titleResId: Int = extras.getInt("titleResId", -1)
        val titleString = extras.getString("title").orEmpty()
        // A missing type extra reads as 0, which maps to Normal.
        val type = extras.getInt("inAppBrowserType").fromCode()
        val userAgent = extras.getString("userAgent").orEmpty()

        return InAppBrowserArgs(
            url = url,
            textModel = if (titleResId == -1) {
                UiText.DynamicString(titleString)
            } else {
                UiText.ResourceString(titleResId)
            },
            type = type,
            userAgent = userAgent,
        )
    }

    private fun buildNavigationMenus(): List<NavigationMenu> {
        return listOf(
            NavigationMenu.Back,
            NavigationMenu.Next,
            NavigationMenu.Refresh,
            NavigationMenu.Share,
            NavigationMenu.Close,
        )
    }

    /**
     * 웹에서 파일 첨부를 요청할 경우 사용하는 업로더. onActivityResult 결과를 전달받는다.
     */
    private lateinit var inAppBrowserFileUploader: FileChooser

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result is forwarded only after onCreate has assigned the uploader; without this check
        // an earlier result would throw an uninitialized-property exception.
        if (::inAppBrowserFileUploader.isInitialized) {
            inAppBrowserFileUploader.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        applySystemBarTheme()

        val args = parseArgs()
        val navigationMenus = buildNavigationMenus()

        this.inAppBrowserFileUploader = FileChooser(this)
        // The delegator captures the callback held at this moment, so a later show call does not
        // change the behaviour of this instance.
        val delegator = UrlLoadingDelegator(
            startActivity = { startActivity(it) },
            shouldOverrideUrlCallback = browserShouldOverrideUrlLoading
        )
        setContent {
            InAppBrowserTheme(isDarkTheme = isDarkMode()) {
                // onCreated adds the extra user agent after a space to the WebView's existing
                // string, so the default becomes default + " X/1", and adds nothing when it is
                // empty. onDispose destroys the WebView when the composable leaves.
                InAppBrowser(
                    isDarkTheme = isDarkMode(),
                    url = args.url,
                    textModel = args.textModel,
                    inAppBrowserType = args.type,
                    navigationMenus = navigationMenus,
                    inAppBrowserFileUploader = inAppBrowserFileUploader,
                    onCreated = { root -> root.apply { args.userAgent.takeIf { it.isNotEmpty() }?.let { settings.userAgentString += " $it" } } },
                    onDispose = { root -> root.destroy() },
                    onBackClick = { finish() },
                    shouldOverrideUrlLoading = delegator::shouldOverrideUrlLoading,
                )
            }
        }
    }
}
