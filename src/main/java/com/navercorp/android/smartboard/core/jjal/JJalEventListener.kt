/*
 * Callbacks a JJal loader reports to its UI. Members marked @WorkerThread are expected to be
 * called off the main thread, so implementations must move any view work onto the main thread.
 */
package com.navercorp.android.smartboard.core.jjal

import androidx.annotation.WorkerThread
import com.navercorp.android.smartboard.models.jjal.JJalKeyword

interface JJalEventListener {
    fun onLoadStart()

    fun onLoadComplete()

    @WorkerThread
    fun onSuccessKeywordList()

    @WorkerThread
    fun onRecentUpdated()

    @WorkerThread
    fun showKeywords(
        keyword: JJalKeyword?,
        startPosition: Int,
        endPosition: Int,
        needToShowEmpty: Boolean
    )

    @WorkerThread
    fun onLoadError()

    fun onNetworkError()

    fun onRecentIconReset()

    fun onKeywordClick()

    @WorkerThread
    fun onRequestFailed()

    @WorkerThread
    fun onEndOfService()
}
