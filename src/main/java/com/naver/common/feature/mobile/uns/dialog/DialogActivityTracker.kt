package com.naver.common.feature.mobile.uns.dialog

import android.app.Activity
import java.lang.ref.WeakReference

/**
 * The activity that shows the notice dialog now, so that a second request for it is ignored.
 */
object DialogActivityTracker {
    private var showing: WeakReference<Activity>? = null

    @Synchronized
    fun isShowingFor(activity: Activity): Boolean = showing?.get() === activity

    @Synchronized
    fun markShown(activity: Activity) {
        showing = WeakReference(activity)
    }

    @Synchronized
    fun clear() {
        showing = null
    }
}
