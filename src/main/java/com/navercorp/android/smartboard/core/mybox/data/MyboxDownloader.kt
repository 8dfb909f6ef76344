/*
 * Downloads a server file to a local path in a GlobalScope coroutine on the IO dispatcher and
 * passes the file index and a success flag to an optional callback. The connection is opened on
 * the caller's thread, and the login cookie is attached only while the user is logged in.
 * Connecting and copying happen in the coroutine, so the callback runs on an IO thread.
 */
package com.navercorp.android.smartboard.core.mybox.data

import app.util.DebugLog
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.cookie.NidCookieManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import com.navercorp.android.smartboard.common.ServerAPIConstants
import java.net.URL

class MyboxDownloader {

    companion object MyboxDownloaderCompanion {

    }

    fun download(
        fileIdx: Long,
        urlString: String,
        filePath: String,
        onFinishDownload: ((fileIdx: Long, result: Boolean) -> Unit)?
    ) {
        val url = URL(ServerAPIConstants.url(urlString))
        // openConnection does not connect yet, which is why the cookie header can still be set
        // before connect runs in the coroutine.
        val urlConnection = url.openConnection()
        if (NidLoginManager.isLoggedIn()) {
            // 로그인한 경우만 쿠키를 추가한다.
            urlConnection.setRequestProperty(
                "cookie",
                NidCookieManager.getInstance().naverCookie
            )
        }

        GlobalScope.launch(Dispatchers.IO) {
            try {
                urlConnection.connect()
                // This is -1 when the server sends no length, and in that case the size check
                // below always passes.
                val fileSize = urlConnection.contentLengthLong

                urlConnection.getInputStream().use { inputStream ->
                    FileOutputStream(File(filePath)).use { fileOutputStream ->
                        DebugLog.debug("MyBoxDownloader", "download start>>")
                        val buffer = ByteArray(1024 * 8)
                        var length: Int
                        var count = 0L
                        length = inputStream.read(buffer)

                        // read returns -1 at end of stream, which ends the copy.
                        while (length >= 0) {
                            fileOutputStream.write(buffer, 0, length)
                            count += length
                            length = inputStream.read(buffer)
                        }

                        // Success means at least as many bytes were read as the declared length.
                        // For example, 1000 of 1000 gives true and 600 of 1000 gives false.
                        if (count >= fileSize) {
                            onFinishDownload?.invoke(fileIdx, true)
                        } else {
                            onFinishDownload?.invoke(fileIdx, false)
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception from connecting, reading or writing is reported as false, and the
                // partly written file is left in place.
                DebugLog.debug("MyBoxDownloader", "download fail : ${e.message}")
                onFinishDownload?.invoke(fileIdx, false)
            }
        }
    }
}
