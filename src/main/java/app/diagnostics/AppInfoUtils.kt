/*
 * Works out the name of the process the code runs in, whether that process is the app's main
 * process, and a hashed form of the device's Android ID. getCurrentProcessName tries three lookups
 * in turn and caches the first non-empty name in processName. isMainProcess compares that name
 * with getMainProcessName, which reads the application info and falls back to manifest meta-data.
 * Each lookup logs its own errors and returns null or a fallback string instead of throwing.
 */
package app.diagnostics

import android.annotation.SuppressLint
import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Process
import android.provider.Settings
import android.text.TextUtils
import java.lang.reflect.Method

object AppInfoUtils {

    /**
     * Every lookup writes this field, even with a null or empty result. It is returned only when
     * non-empty, so a failed lookup is tried again on the next call.
     */
    private var processName: String? = null

    @SuppressLint("HardwareIds")
    private fun getAndroidId(context: Context): String? {
        return Settings.Secure.getString(
            context.contentResolver,
            Settings.Secure.ANDROID_ID,
        )
    }

    /**
     * The lookups run in this order: the public API, then reflection, then a scan of running
     * processes. If all three come back empty or anything throws, the method returns "unknown
     * process", which is not cached.
     */
    fun getCurrentProcessName(context: Context?): String {
        return try {
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }
            // "com.android.systemui:screenshot"
            processName = getProcessNameFromApplication()
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }
            // "com.foo.bar"
            processName = getProcessNameByActivityThread()
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }
            processName = getProcessNameByActivityManager(context)
            if (!TextUtils.isEmpty(processName)) {
                return processName!!
            }
            "unknown process"
        } catch (e: Throwable) {
            getLogger().i("AppInfoUtils, getCurrentProcessName error", e)
            "unknown process"
        }
    }

    fun getProcessNameByActivityManager(context: Context?): String? {
        if (context == null) {
            return null
        }
        return try {
            val pid = Process.myPid()

            val activityManager =
                context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // runningAppProcesses can be null. The name of the entry whose pid matches this
            // process is returned, and no match gives null.
            val processInfoList = activityManager.runningAppProcesses
            if (processInfoList != null) {
                for (processInfo in processInfoList) {
                    if (processInfo.pid == pid) {
                        return processInfo.processName
                    }
                }
            }
            null
        } catch (e: Throwable) {
            getLogger().i("AppInfoUtils, getCurrentProcessNameByActivityManager error", e)
            null
        }
    }

    fun getProcessNameByActivityThread(): String? {
        return try {
            val activityThreadClass = Class.forName("android.app.ActivityThread")
            val method: Method =
                activityThreadClass.getDeclaredMethod("currentProcessName")
            method.isAccessible = true
            // invoke gets null as its receiver because currentProcessName is static. A null result
            // fails the non-null Any declaration and is caught below, so it yields null, the same
            // as a non-String result.
            val result: Any = method.invoke(null)
            if (result is String) {
                result
            } else {
                null
            }
        } catch (e: Throwable) {
            getLogger().i("AppInfoUtils, getCurrentProcessNameByActivityThread error", e)
            null
        }
    }

    fun getProcessNameFromApplication(): String? {
        // Application.getProcessName exists only from API 28 (P), so older devices get null and
        // the caller moves on to the next lookup.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            Application.getProcessName()
        } else {
            null
        }
    }

    fun getHashedAndroidId(context: Context): String {
        val androidId = getAndroidId(context)
        if (TextUtils.isEmpty(androidId)) {
            return ""
        }

        return StringUtil.md5(androidId!!)
    }

    fun getMainProcessName(context: Context?): String {
        return if (context == null) {
            ""
        } else try {
            val applicationContext = context.applicationContext
            // The process name in the application info is the process the app runs in by default.
            // Only when it is empty is the meta-data entry used. A null context or any error gives
            // an empty string.
            val packageName = applicationContext.applicationInfo.processName
            if (TextUtils.isEmpty(packageName)) {
                getMainProcessNameFromMeta(context)
            } else {
                packageName
            }
        } catch (e: Throwable) {
            getLogger().i("AppInfoUtils, getMainProcessName error", e)
            ""
        }
    }

    fun getMainProcessNameFromMeta(context: Context?): String {
        if (context == null) {
            return ""
        }

        return try {
            val packageName = context.applicationContext.packageName
            val applicationContext = context.applicationContext
            val packageInfo = applicationContext.packageManager.getApplicationInfo(
                packageName,
                PackageManager.GET_META_DATA,
            )

            // Without manifest meta-data an empty Bundle is used, so a missing key turns into an
            // empty string through orEmpty.
            val meta = packageInfo.metaData ?: Bundle()
            meta.getString("com.naver.nelo.sdk.android.MainProcessName").orEmpty()
        } catch (e: Throwable) {
            getLogger().i("AppInfoUtils, getMainProcessNameFromMeta error", e)
            ""
        }
    }

    /**
     * A null context gives false, and an empty main name gives true. Otherwise the names must
     * match exactly, so a current name of "com.example.app:remote" against a main name of
     * "com.example.app" gives false, as does "unknown process" from a failed lookup.
     */
    fun isMainProcess(context: Context?): Boolean {
        if (context == null) {
            return false
        }

        val mainProcessName = getMainProcessName(context)

        if (TextUtils.isEmpty(mainProcessName)) {
            // default setting. element process.
            return true
        }

        val currentProcessName = getCurrentProcessName(context.applicationContext)
        return if (TextUtils.isEmpty(currentProcessName)) {
            true
        } else {
            mainProcessName == currentProcessName
        }
    }
}
