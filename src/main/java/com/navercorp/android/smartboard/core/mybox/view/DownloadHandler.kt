/*
 * Collects the results of finished downloads on the given looper. For each message 11, it adds the
 * URI of the matching selected item to selectedUris and adds the id to selectedIds. Once the
 * number of ids equals the number of selected items, it refreshes the selected positions in the
 * adapter and posts the URI list on the default EventBus.
 */
package com.navercorp.android.smartboard.core.mybox.view

import android.os.Handler
import android.os.Looper
import android.os.Message
import org.greenrobot.eventbus.EventBus

class DownloadHandler internal constructor(
    private val myBoxView: MyBoxView,
    looper: Looper
) : Handler(looper) {

    override fun handleMessage(msg: Message) {
        when (msg.what) {
            // A download has finished; obj is its id
            11 -> {
                val downloadingId = msg.obj as Long
                val items = myBoxView.dataSource?.selectedItems
                items?.forEach {
                    if (it.data.fileIdx == downloadingId) {
                        it.data.uri?.let { uri ->
                            myBoxView.selectedUris.add(uri)
                        }
                    }
                }
                myBoxView.selectedIds.add(downloadingId)

                // When dataSource is null the target is 0, which a selectedIds list that was just
                // added to never equals, so nothing is posted.
                if (myBoxView.selectedIds.size == myBoxView.dataSource?.selectedItems?.size ?: 0) {
                    myBoxView.selectedPositions.forEach {
                        myBoxView.adapter?.notifyItemChanged(it)
                    }
                    EventBus.getDefault().post(myBoxView.selectedUris)

                }
            }
        }

    }
}
