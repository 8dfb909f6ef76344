/*
 * Receives the result of a share-URL request for the view. On success it shows the share info for
 * the current listType with a cancel handler. Any error shows the server error, whatever the item
 * or error type. Cancel logs a video or picture action based on listType, then dismisses the
 * dialog.
 */
package com.navercorp.android.smartboard.core.mybox.view

import analytics.Analytics
import android.view.View
import com.navercorp.android.smartboard.core.mybox.ErrorType
import com.navercorp.android.smartboard.core.mybox.data.DataSource
import com.navercorp.android.smartboard.core.mybox.data.MyBoxItem
import com.navercorp.android.smartboard.core.mybox.data.ShareUrlManager

class ShareInfoListener internal constructor(private val myBoxView: MyBoxView) : ShareUrlManager.ShareUrlLoadListener {

    override fun onSuccess(infoOfURLShare: ShareUrlManager.ShareURLInfo) {
        myBoxView.showUrlShareInfo(
            infoOfURLShare,
            myBoxView.listType
        ) { onCancelClick(it) }
    }

    override fun onError(item: MyBoxItem, errorType: ErrorType) {
        myBoxView.showServerError()
    }

    private fun onCancelClick(view: View) {
        Analytics.trackAction(
            "v2_toolbar_mybox",
            if (myBoxView.listType === DataSource.ListType.VIDEO) "v2_cancel_videourl" else "v2_cancel_pictureurl",
            "tap"
        )
        myBoxView.dismissDialog()
    }
}
