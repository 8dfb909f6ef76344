/*
 * Locks an activity to the orientation given by its subclass when it is created, except on API 26,
 * where every orientation request is ignored.
 */
package com.navercorp.android.smartboard.activity.settings

import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

abstract class CustomOrientationActivity(private val orientation: Int) : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestedOrientation = orientation
    }

    override fun setRequestedOrientation(requestedOrientation: Int) {
        // This also skips the request made from onCreate, so on API 26 the activity keeps whatever
        // orientation the system chooses.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            super.setRequestedOrientation(requestedOrientation)
        }
    }
}
