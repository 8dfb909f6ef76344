/*
 * Static helpers for app and device details and for launching other apps; @JvmStatic exposes them
 * to Java. Package lookups go through getPackageManager. getApplicationName turns a lookup failure
 * into the fallback "NAVER", and isInstalledFacebookApp turns a missing package into false.
 * isNaverApp and getApplicationVersion take the package name from the shared NidAppContext.ctx
 * rather than from a passed context.
 */
package com.navercorp.nid.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.Uri
import android.os.Build
import android.os.Handler

import androidx.annotation.Keep
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.app.ActivityCompat

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.NidConstants

@Keep
class AppUtil {
    @Keep
    companion object {
        @JvmStatic
        fun getPackageManager(context: Context): PackageManager {
            return context.packageManager
        }

        @Throws(PackageManager.NameNotFoundException::class)
        private fun getApplicationInfo(context: Context): ApplicationInfo {
            // This looks up this app's own package with no extra flags and throws
            // NameNotFoundException if the package is not found.
            return getPackageManager(context).getApplicationInfo(
                context.applicationInfo.packageName,
                0
            )
        }

        @Throws(PackageManager.NameNotFoundException::class)
        private fun getApplicationLabel(context: Context): String {
            return getPackageManager(context).getApplicationLabel(
                getApplicationInfo(
                    context
                )
            )
                .toString()
        }

        @JvmStatic
        fun exit(activity: Activity?) {
            // Handler() binds to the calling thread's Looper, so exit needs a thread that has one.
            // After 500 ms it finishes every activity in the task affinity and ends the process.
            Handler().postDelayed(
                Runnable {
                    ActivityCompat.finishAffinity(activity!!)
                    System.exit(0)
                }, 500
            )
        }

        @JvmStatic
        fun getModel(): String {
            return Build.MODEL
        }

        @JvmStatic
        fun getRelease(): String {
            return Build.VERSION.RELEASE
        }

        @JvmStatic
        fun getPackageName(context: Context): String {
            return context.packageName
        }

        @Suppress("UNUSED_PARAMETER")
        @JvmStatic
        fun isNaverApp(context: Context): Boolean {
            // The context is ignored; the answer comes from NidAppContext.ctx.
            return isNaverApp()
        }

        @JvmStatic
        fun getApplicationName(context: Context): String {
            return try {
                getApplicationLabel(context)
                    ?: "NAVER"
            } catch (e: Exception) {
                e.printStackTrace()
                "NAVER"
            }
        }

        @Suppress("unused")
        fun isDarkMode(context: Context): Boolean {
            // An explicit app-wide night mode decides the result. For any other setting, such as
            // following the system, the night bits of the current configuration's uiMode decide.
            return if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                true
            } else if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                false
            } else {
                (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES
            }
        }

        @JvmStatic
        fun isInstalledFacebookApp(context: Context): Boolean {
            // This starts as true and becomes false only when the lookup of the package throws
            // NameNotFoundException.
            var isInstalledFacebookApp = true
            try {
                getPackageManager(context).getApplicationInfo("com.facebook.katana", 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
                isInstalledFacebookApp = false
            }
            return isInstalledFacebookApp
        }

        fun isNaverApp(): Boolean {
            // This is true only if this app's package name is in
            // NidConstants.naverappPackageNameList.
            return NidConstants.naverappPackageNameList.contains(NidAppContext.ctx.packageName)
        }

        @JvmStatic
        fun callNaverApp(context: Context) {
            val i = Intent()
            i.action = Intent.ACTION_VIEW
            i.addCategory(Intent.CATEGORY_BROWSABLE)
            i.addCategory(Intent.CATEGORY_DEFAULT)
            i.setData(Uri.parse("naversearchapp://default?version=5"))
            i.setPackage("com.nhn.android.search")
            // It opens the search app directly; if no activity handles that intent, it opens the
            // app's store page instead.
            try {
                context.startActivity(i)
            } catch (e: ActivityNotFoundException) {
                context.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=com.nhn.android.search")
                    )
                )
            }
        }

        @JvmStatic
        @Throws(PackageManager.NameNotFoundException::class)
        fun getApplicationVersion(): String {
            val ctx = NidAppContext.ctx
            val packageName = ctx.packageName
            val packageInfo = getPackageManager(ctx).getPackageInfo(
                packageName,
                0
            )
            // A null versionName is returned as an empty string.
            return packageInfo.versionName ?: ""
        }
    }
}
