/*
 * Wraps one runtime permission request: register() binds an ActivityResultLauncher to an activity
 * or fragment and turns its boolean result into Callback.onGranted() or onDenied(), and launch()
 * then asks for a permission through whichever launcher was stored last. The launcher field is the
 * only shared state, so register must come before launch. A lifecycle observer stores the launcher
 * again on each onStart and removes itself on onDestroy; unregister() and the fragment's onDestroy
 * clear it.
 */
package com.navercorp.nid.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.Keep
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.navercorp.nid.log.NidLog

@Keep
class NidPermissionManager
{
    private var launcher: ActivityResultLauncher<String>? = null

    @Keep
    interface Callback
    {
        fun onGranted()

        fun onDenied()
    }

    @Keep
    companion object
    {
        const val TAG = "NidPermissionManager"

        // Resolves to READ_PHONE_NUMBERS on API 30 (R) and later, and to READ_PHONE_STATE on API
        // 29 and below.
        @JvmField
        val PERMISSION_PHONE_NUMBER = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            android.Manifest.permission.READ_PHONE_NUMBERS
        } else {
            android.Manifest.permission.READ_PHONE_STATE
        }

        @JvmStatic
        fun isGrantedPermission(context: Context, permission: String): Boolean
        {
            return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
        }

        // True whenever no rationale would be shown, which also includes a permission that has
        // never been requested yet.
        @JvmStatic
        fun isPermanent(activity: Activity, permission: String): Boolean
        {
            return !ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
        }
    }

    fun launch(permission: String)
    {
        NidLog.d(TAG, "called launch()")

        // Does nothing while launcher is null, that is before register, after unregister, or after
        // the fragment is destroyed.
        launcher?.launch(permission)
    }

    // The Activity Result API requires this call before the activity reaches STARTED, typically in
    // onCreate.
    fun register(activity: ComponentActivity, callback: Callback)
    {
        NidLog.d(TAG, "called register(activity, callback)")

        val resultLauncher = activity.registerForActivityResult(ActivityResultContracts.RequestPermission(),
        {
            if (it) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        })
        launcher = resultLauncher

        activity.lifecycle.addObserver(object : DefaultLifecycleObserver
        {
            // Restores the launcher after unregister() when the activity starts again; with
            // several registered hosts, the one started most recently wins.
            override fun onStart(owner: LifecycleOwner)
            {
                super.onStart(owner)

                NidLog.d(TAG, "register(activity, callback) | DefaultLifecycleObserver | called onStart()")

                launcher = resultLauncher
            }

            // Only the observer is removed here; unlike the fragment variant, launcher is left
            // set.
            override fun onDestroy(owner: LifecycleOwner)
            {
                super.onDestroy(owner)

                NidLog.d(TAG, "register(activity, callback) | DefaultLifecycleObserver | called onDestroy()")

                owner.lifecycle.removeObserver(this)
            }

        })
    }

    fun unregister()
    {
        launcher = null
    }

    fun register(fragment: Fragment, callback: Callback)
    {
        NidLog.d(TAG, "called register(fragment, callback)")

        val resultLauncher = fragment.registerForActivityResult(ActivityResultContracts.RequestPermission(),
        {
            if (it) {
                callback.onGranted()
            } else {
                callback.onDenied()
            }
        })
        launcher = resultLauncher

        fragment.lifecycle.addObserver(object : DefaultLifecycleObserver
        {
            override fun onStart(owner: LifecycleOwner)
            {
                super.onStart(owner)

                NidLog.d(TAG, "register(fragment, callback) | DefaultLifecycleObserver | called onStart()")

                launcher = resultLauncher
            }

            override fun onDestroy(owner: LifecycleOwner)
            {
                super.onDestroy(owner)

                NidLog.d(TAG, "register(fragment, callback) | DefaultLifecycleObserver | called onDestroy()")

                owner.lifecycle.removeObserver(this)
                // Cleared so that launch() after the fragment's destruction is a no-op.
                launcher = null
            }

        })
    }
}
