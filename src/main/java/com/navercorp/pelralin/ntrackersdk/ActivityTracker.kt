/*
 * Tracks whether the app is in the foreground by counting activities that have started but not yet
 * stopped. It registers itself for lifecycle callbacks as soon as it is built. Going from 0 to 1
 * calls PelraLinCore.start, and going from 1 to 0 calls PelraLinCore.stop; both pass the
 * activity's simple class name. Every resume calls PelraLinCore.reset. These calls are skipped
 * while PelraLinCore is not initialized, but the count still changes.
 */
package com.navercorp.pelralin.ntrackersdk

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.navercorp.pelralin.ntrackersdk.util.PelraLinLogger

class ActivityTracker(application: Application) : Application.ActivityLifecycleCallbacks {

  /**
   * Started minus stopped. Going from activity A to B runs B's start before A's stop, so the count
   * goes 1, 2, 1 and never reaches zero.
   */
  private var startedActivityCount = 0

  init {
    application.registerActivityLifecycleCallbacks(this)
  }

  companion object {
    private val tag = ActivityTracker::class.simpleName
  }

  /**
   * Runs inline on the main thread; from any other thread it posts to the main looper.
   */
  private fun runOnMainThread(runnable: Runnable) {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      Handler(Looper.getMainLooper()).post(runnable)
    } else {
      runnable.run()
    }
  }

  override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit

  override fun onActivityStarted(activity: Activity) {
    startedActivityCount += 1

    if (startedActivityCount == 1) {
      if (PelraLinCore.isInitialized) {
        val activityName = activity.javaClass.simpleName
        PelraLinCore.start(activityName)
        PelraLinLogger.debugIfEnabled(tag, ">>>>> foreground")
      }
    }
  }

  override fun onActivityResumed(activity: Activity) {
    if (PelraLinCore.isInitialized) {
      PelraLinCore.reset()
    }
  }

  override fun onActivityPaused(activity: Activity) = Unit

  override fun onActivityStopped(activity: Activity) {
    startedActivityCount -= 1

    if (startedActivityCount == 0) {
      if (PelraLinCore.isInitialized) {
        runOnMainThread {
          val activityName = activity.javaClass.simpleName
          PelraLinCore.stop(activityName)
          PelraLinLogger.debugIfEnabled(tag, ">>>>> background")
        }
      }
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) = Unit

  override fun onActivityDestroyed(activity: Activity) = Unit
}
