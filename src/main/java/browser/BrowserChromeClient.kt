package browser

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.navercorp.nid.browser.NidWebBrowserActivity

class BrowserChromeClient(private val activity : NidWebBrowserActivity) : WebChromeClient() {

    override fun onProgressChanged(view : WebView?, newProgress : Int) {
        activity.O(newProgress)
    }

    override fun onShowFileChooser(webView : WebView?, filePathCallback : ValueCallback<Array<Uri>>?, fileChooserParams : FileChooserParams?) : Boolean {
        activity.G()?.onReceiveValue(null)
        if (activity.G() != null) {
            activity.N(null)
        }

        activity.N(filePathCallback)

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        val chooserIntent = Intent.createChooser(contentSelectionIntent, "File Chooser")
        // request code of the file chooser result
        activity.startActivityForResult(chooserIntent, 1101)
        return true
    }
}
