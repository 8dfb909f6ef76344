package com.navercorp.android.smartboard.core.jjal

import androidx.annotation.WorkerThread
import com.navercorp.android.smartboard.models.jjal.JJalKeyword

interface JJalEventListener {
    fun showView()

    fun hideView()

    @WorkerThread
    fun loadKeywords()

    @WorkerThread
    fun refreshKeywords()

    @WorkerThread
    fun showKeywords(
        keyword: JJalKeyword,
        startPosition: Int,
        endPosition: Int,
        needToShowEmpty: Boolean
    )

    @WorkerThread
    fun loadMore()

    fun onDismiss()

    fun onShow()

    fun hideJjal()

    @WorkerThread
    fun clearCache()

    @WorkerThread
    fun clearKeywords()
}
