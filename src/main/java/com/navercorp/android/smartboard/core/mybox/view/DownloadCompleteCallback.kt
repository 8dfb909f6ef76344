/*
 * Runs when a download ends. On success it gives the item a content URI for the downloaded file
 * through the app's FileProvider authority. It posts message 11 with the download id whatever the
 * outcome, so DownloadHandler counts the download even when no new URI was set.
 */
package com.navercorp.android.smartboard.core.mybox.view

import android.content.Context
import androidx.core.content.FileProvider
import com.navercorp.android.smartboard.core.mybox.data.MyBoxItem
import app.util.DebugLog
import java.io.File

internal class DownloadCompleteCallback(
    private val fileItem: MyBoxItem,
    private val context: Context,
    private val targetFile: File,
    private val myBoxView: MyBoxView
) : (Long, Boolean) -> Unit {

    override fun invoke(downloadId: Long, isSuccess: Boolean) {
        if (isSuccess) {
            fileItem.uri = FileProvider.getUriForFile(
                context,
                "${context.packageName}.provider",
                targetFile
            )
        }

        DebugLog.debug(MyBoxView.TAG, "download>> $isSuccess : ${fileItem.uri}")

        // 11: a download has finished; the message carries its id
        myBoxView.handler.sendMessage(
            myBoxView.handler.obtainMessage(11, downloadId)
        )
    }
}
