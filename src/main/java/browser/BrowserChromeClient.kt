/*
 * Passes WebView load progress to the browser activity and answers page file-input requests with a
 * system chooser limited to images. The page's callback is stored on the activity before the
 * chooser starts with request code 1101.
 */
package browser

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import com.navercorp.nid.browser.NidWebBrowserActivity

class BrowserChromeClient(private val activity : NidWebBrowserActivity) : WebChromeClient() {

    override fun onProgressChanged(view : WebView?, newProgress : Int) {
        activity.setLoadingProgress(newProgress)
    }

    override fun onShowFileChooser(webView : WebView?, filePathCallback : ValueCallback<Array<Uri>>?, fileChooserParams : FileChooserParams?) : Boolean {
        // Any callback still pending from an earlier chooser is first answered with null, which
        // ends that request as cancelled, before the new callback replaces it.
        activity.uploadMessageArray?.onReceiveValue(null)
        if (activity.uploadMessageArray != null) {
            activity.uploadMessageArray = null
        }

        activity.uploadMessageArray = filePathCallback

        val contentSelectionIntent = Intent(Intent.ACTION_GET_CONTENT)
        contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE)
        contentSelectionIntent.type = "image/*"

        val chooserIntent = Intent.createChooser(contentSelectionIntent, "File Chooser")
        // request code of the file chooser result
        activity.startActivityForResult(chooserIntent, 1101)
        return true
    }
}
