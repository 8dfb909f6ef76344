/*
 * Lets a WebView page pick a file by launching an Android picker and returning the chosen URI to
 * the page. onShowFileChooser or startFileChooser stores the page's callback, reduces the accept
 * type to a MIME key and starts a chooser. onActivityResult takes the result, or falls back to a
 * captured file, and answers every pending callback. Both callbacks are then cleared so each
 * request is answered once. The intentFallback flag and cameraFilePath persist between the launch
 * and the result.
 */
package app.filechooser

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import java.io.File

internal class FileChooser(private var context: Context?) {
    /**
     * Single-URI callback passed to startFileChooser. It gets at most one URI and is then cleared
     * so it fires once.
     */
    private var fileUploadCallback: ValueCallback<Uri?>? = null
    /**
     * Multi-URI callback from onShowFileChooser. It gets a one-element array on success or null,
     * and is cleared after each answer.
     */
    private var filePathCallback: ValueCallback<Array<Uri?>?>? = null
    companion object {
        // Accept types mapped to handler method names, resolved by reflection
        private val mimeMethodNames = mapOf(
            "*/*" to "selectAll",
            "image/*" to "selectImage",
            "video/*" to "selectVideo",
            "audio/*" to "selectAudio"
        )
    }

    /**
     * Path of a captured file. When it is set and the file exists, it replaces a missing result
     * URI in onActivityResult.
     */
    private var cameraFilePath: String? = null
    private var intentFallback = false

    private fun createDefaultIntent(): Intent {
        return createGetContentIntent("*/*")
    }

    /**
     * GET_CONTENT with CATEGORY_OPENABLE limits the picker to content that can be opened as a
     * stream.
     */
    private fun createGetContentIntent(type: String): Intent {
        return Intent(Intent.ACTION_GET_CONTENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            setType(type)
        }
    }

    /**
     * Asks the media scanner to index the URI only while the file at cameraFilePath exists on
     * disk.
     */
    private fun scanMediaFile(uri: Uri?) {
        cameraFilePath?.takeIf { File(it).exists() }?.let {
            context?.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri))
        }
    }

    private fun launchDefaultChooser(mimeType: String, captureSource: String) {
        val intent = createDefaultIntent()
        startActivitySafely(intent)
    }

    /**
     * Both launches use request code 128, which onActivityResult checks. Only an Activity context
     * can start them; with any other context the cast yields null and nothing is launched.
     */
    private fun startActivitySafely(intent: Intent) {

        try {
            (context as? Activity)?.startActivityForResult(intent, 128)
        } catch (e: ActivityNotFoundException) {
            try {
                intentFallback = true
                (context as? Activity)?.startActivityForResult(createDefaultIntent(), 128)
            } catch (ee: ActivityNotFoundException) {
                // no activity can handle the fallback either
                intentFallback = false
                fileUploadCallback?.onReceiveValue(null)
                fileUploadCallback = null
                filePathCallback?.onReceiveValue(null)
                filePathCallback = null
            }
        } catch (ee: java.lang.Exception) {
            // Any other launch error also answers both callbacks with null and clears them.
            ee.printStackTrace()
            fileUploadCallback?.onReceiveValue(null)
            fileUploadCallback = null
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
        }
    }

    @SuppressLint("NewApi")
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // A cancel after the fallback picker resets the flag and answers the pending callbacks
        // with null.
        if (resultCode == Activity.RESULT_CANCELED && intentFallback) {
            intentFallback = false
            fileUploadCallback?.onReceiveValue(null)
            fileUploadCallback = null
            filePathCallback?.onReceiveValue(null)
            filePathCallback = null
            return
        }

        // Results are handled only for request code 128 while a callback is pending. Unrelated
        // results, and repeats after the callbacks are cleared, are ignored.
        if (requestCode == 128 && (fileUploadCallback != null || filePathCallback != null)) {
            var result: Uri? = if (resultCode == Activity.RESULT_OK && intent != null) {
                intent.data
            } else {
                null
            }

            if (cameraFilePath != null && result == null) {
                File(cameraFilePath!!).takeIf { it.exists() }?.let {
                    result = Uri.fromFile(it)
                    scanMediaFile(result)
                }
            }

            fileUploadCallback?.onReceiveValue(result)
            fileUploadCallback = null

            // A picked URI becomes a one-element array. A null result is passed as null, not as an
            // empty array.
            filePathCallback?.onReceiveValue(result?.let { arrayOf<Uri?>(it) })
            filePathCallback = null

            intentFallback = false
        }
    }


    /**
     * Stores the callback and returns true, which tells the WebView that this class will answer
     * it. Only the first accept type is used.
     */
    fun onShowFileChooser(
        filePathCb: ValueCallback<Array<Uri?>?>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        filePathCallback = filePathCb
        // With capture enabled, the source comes from a substring match. For "video/mp4" it is
        // "camcorder", and a type without image, video or audio gets "filesystem".
        if (fileChooserParams?.isCaptureEnabled == true) {
            val types = fileChooserParams.acceptTypes
            val rawType = if (!types.isNullOrEmpty()) types[0] else "*/*"
            startFileChooser(
                null, rawType,
                when {
                    rawType.contains("image") -> "camera"
                    rawType.contains("video") -> "camcorder"
                    rawType.contains("audio") -> "microphone"
                    else -> "filesystem"
                }
            )
        } else {
            val rawType = fileChooserParams?.acceptTypes?.takeIf { it.isNotEmpty() }?.get(0) ?: "*/*"
            startFileChooser(null, rawType, null)
        }

        return true
    }

    fun startFileChooser(uploadMsg: ValueCallback<Uri?>?, acceptType: String?, capture: String?) {
        val mimeType = acceptType?.split(";")?.get(0) ?: "*/*"
        val captureSource = capture ?: "filesystem"

        // Lookup uses the exact string, so "image/png" has no entry and goes straight to the
        // default chooser.
        val methodName = mimeMethodNames[mimeType]
        if (methodName != null) {
            // If the lookup or the call throws, the error is printed and the default chooser is
            // started instead.
            try {
                val method = FileChooser::class.java.getDeclaredMethod(
                    methodName,
                    String::class.java,
                    String::class.java
                )
                method.invoke(this, mimeType, captureSource)
            } catch (e: Exception) {
                e.printStackTrace()
                launchDefaultChooser(mimeType, captureSource)
            }
        } else {
            launchDefaultChooser(mimeType, captureSource)
        }

        // Stored only after the picker has been started; the result arrives later through
        // onActivityResult.
        fileUploadCallback = uploadMsg
    }
}
