package com.naver.common.feature.mobile.uns.dialog

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import com.naver.common.feature.mobile.uns.R
import com.naver.common.multiplatform.uns.usecase.UNSNoticeHistory
import com.naver.common.multiplatform.uns.usecase.model.UNSNoticeType

/**
 * 공지 다이얼로그. A normal notice has one "OK" button; an update has "Update now" (opening the
 * store link) and, unless forced, "Later". "OK" and "Later" answer the notice for good.
 */
object UNSNoticeDialog {
    fun show(
        activity: Activity,
        noticeId: Int,
        title: String,
        message: String,
        type: String,
        appUpdateLink: String?,
        forceUpdate: Boolean,
        onDialogAction: (UNSNoticeDialogButtonType) -> Unit,
        onDismiss: (Result<Unit>) -> Unit,
    ) {
        val builder = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(!forceUpdate)
            .setOnDismissListener { onDismiss(Result.success(Unit)) }
        if (type == UNSNoticeType.UPDATE.name) {
            builder.setPositiveButton(R.string.uns_update_now_title) { _, _ ->
                onDialogAction(UNSNoticeDialogButtonType.UPDATE_NOW)
                openStore(activity, appUpdateLink)
            }
            if (!forceUpdate) {
                builder.setNegativeButton(R.string.uns_update_later_title) { _, _ ->
                    UNSNoticeHistory.markAnswered(noticeId)
                    onDialogAction(UNSNoticeDialogButtonType.UPDATE_LATER)
                }
            }
        } else {
            builder.setPositiveButton(R.string.uns_confirm) { _, _ ->
                UNSNoticeHistory.markAnswered(noticeId)
                onDialogAction(UNSNoticeDialogButtonType.CONFIRM)
            }
        }
        builder.show()
    }

    private fun openStore(activity: Activity, appUpdateLink: String?) {
        val link = appUpdateLink?.takeIf { it.isNotBlank() } ?: "market://details?id=${activity.packageName}"
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
