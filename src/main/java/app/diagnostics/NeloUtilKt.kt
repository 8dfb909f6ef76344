/*
 * Shared helpers for the SDK's diagnostics: a swappable module-wide logger, creation of private
 * folders under the app's files directory, removal of files left by an older storage layout,
 * crash-timestamp bookkeeping in shared preferences and checks on the crash context. The directory
 * getters always build nelo_proj_data first and nest further folders inside it, each creation
 * guarded by the one shared lock. saveCrashTimestamp and getLastCrashTimestamp use the same
 * preference file and key, so isRecentCrash only sees what saveCrashTimestamp committed.
 */
@file:JvmName("NeloUtilKt")

package app.diagnostics

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.os.Environment
import app.crash.ActivityTracker
import app.log.handler.LogcatLogHandler
import com.naver.nelo.sdk.android.logger.LevelFilterLogger
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.FilenameFilter
import java.io.IOException
import java.util.Date
import java.util.Locale

/**
 * A var so the whole module's logging can be replaced at runtime; getLogger returns whichever
 * instance is current.
 */
@JvmField
internal var logger = createLogger()

fun createLogger(): LevelFilterLogger {
    return LevelFilterLogger(LogcatLogHandler("[NeloIn]"))
}

/**
 * The old install-id file marks the legacy layout and is deleted last, so if an earlier step
 * throws, the marker stays and the cleanup runs again on the next call; any throwable is only
 * logged.
 */
internal fun checkAndClearOldLocalData(context: Context) {
    try {
        val oldInstallIdFile = File(context.getOldFilesDir() + File.separator + "nelo2_install.id_v2")
        if (oldInstallIdFile.exists()) {
            val oldVersionFilterFilesDir = File(context.getOldFilesDir())
            val oldVerionFile =
                oldVersionFilterFilesDir.listFiles(FilenameFilter { _, s -> s.startsWith("nelo2_app_version_") })
            oldVerionFile.forEach { file -> deleteFile(file) }

            deleteSharedPreferences(context, "_neloSdk_log_crypto_pref_")

            deleteFile(oldInstallIdFile)
        }
    } catch (throwable: Throwable) {
        logger.w("checkAndClearOldLocalData error", throwable)
    }
}

fun deleteFile(file: File) {
    if (file.delete()) {
        logger.i("deleteFile, ${file.name} deleted successfully")
    } else {
        logger.i("deleteFile, ${file.name} deleted failed")
    }
}

@SuppressLint("ApplySharedPref")
fun deleteSharedPreferences(context: Context, name: String) {
    if (context.deleteSharedPreferences(name)) {
        logger.i("deleteSharedPreferences, $name deleted successfully")
    } else {
        logger.i("deleteSharedPreferences, $name deleted failed")
    }
}

/**
 * Rounds to nearest by adding 0.5 before truncating: 10dp at density 2.75 gives 27.5 + 0.5 = 28.
 */
fun Context.dp2px(dp: Float): Int {
    val scale = resources.displayMetrics.density
    return (dp * scale + 0.5f).toInt()
}

/**
 * Finishes the tracked activity if it is still held and clears the reference, then kills the
 * current process by its pid; exit status 10 is reached only if the kill has not already ended the
 * process.
 */
fun killApp() {
    ActivityTracker.currentActivity?.get()?.let {
        it.finish()
        ActivityTracker.currentActivity?.clear()
    }
    android.os.Process.killProcess(android.os.Process.myPid())
    System.exit(10)
}

fun getLogger(): LevelFilterLogger = logger

fun Context.getInstallIdFile(): File {
    return File(getNeloProjDir(this), "nelo_install_id_v3")
}

/**
 * Returns from inside also, so the result is -1 when no crash timestamp was ever saved.
 */
internal fun getLastCrashTimestamp(context: Context): Long {
    context.getSharedPreferences("custom_dialog_on_crash", Context.MODE_PRIVATE)
        .also {
            return it.getLong("last_crash_timestamp", -1)
        }
}

/**
 * The unlocked exists() keeps the common path lock-free, and the re-check under the lock stops two
 * threads from both calling mkdir. mkdir makes one level only, so this relies on filesDir
 * existing; the File is returned even when creation failed.
 */
fun getNeloProjDir(context: Context): File {
    val neloProjDir = File(context.getFilesDir(), "nelo_proj_data")
    if (!neloProjDir.exists()) {
        synchronized(getLock()) {
            if (!neloProjDir.exists()) {
                if (neloProjDir.mkdir()) {
                    logger.i("checkAndMakeNeloDir, Dir nelo_proj_data created successfully")
                } else {
                    logger.w("checkAndMakeNeloDir, Dir nelo_proj_data created failed")
                }
            }
        }
    }
    return neloProjDir
}

fun getLock(): Any {
    return lock
}

@JvmField
internal val lock = Object()

/**
 * Creates nelo_proj_data/nelo_ndk/nelo_ndk_crash_dump one level at a time in that order, because
 * mkdir does not create missing parents.
 */
fun getNdkCrashDumpDir(context: Context): File {
    val neloProjDir = getNeloProjDir(context)

    val neloNdkDir = File(neloProjDir, "nelo_ndk")
    if (!neloNdkDir.exists()) {
        synchronized(getLock()) {
            if (!neloNdkDir.exists()) {
                if (neloNdkDir.mkdir()) {
                    logger.i("getNeloNdkCrashDumpDir, Dir nelo_ndk created successfully")
                } else {
                    logger.w("getNeloNdkCrashDumpDir, Dir nelo_ndk created failed")
                }
            }
        }
    }

    val neloNdkCrashDumpDir = File(neloNdkDir, "nelo_ndk_crash_dump")
    if (!neloNdkCrashDumpDir.exists()) {
        synchronized(getLock()) {
            if (!neloNdkCrashDumpDir.exists()) {
                if (neloNdkCrashDumpDir.mkdir()) {
                    logger.i("getNeloNdkCrashDumpDir, Dir nelo_ndk_crash_dump created successfully")
                } else {
                    logger.w("getNeloNdkCrashDumpDir, Dir nelo_ndk_crash_dump created failed")
                }
            }
        }
    }
    return neloNdkCrashDumpDir
}

fun Context.getOldFilesDir(): String {
    val internalFilesDir = this.filesDir
    return if (internalFilesDir != null) {
        internalFilesDir.absolutePath
    } else {
        Environment.getDataDirectory().absolutePath
    }
}

fun Context.getVersionFile(project: String): File {
    val projectDir = getNeloProjDir(this)
    return File(projectDir, String.format(Locale.US, "nelo_proj_version_v3_%s", project))
}

/**
 * Recent means saved at most 2000 ms ago and not in the future: saved at 1000, now 2500 gives 1500
 * < 2000, so true. With the -1 default the difference exceeds 2000, so no saved value yields
 * false.
 */
internal fun isRecentCrash(context: Context): Boolean {
    val lastCrashTimeMills = getLastCrashTimestamp(context)
    val currentTimeMills = Date().time
    return lastCrashTimeMills <= currentTimeMills &&
            currentTimeMills - lastCrashTimeMills < 2000
}

/**
 * True when this process name contains ':crash_error_activity', or when the throwable or any of
 * its causes carries a frame from ActivityThread.handleBindApplication. Trimming every char <= ' '
 * strips the NUL bytes that end /proc/self/cmdline; an IOException while reading just skips the
 * name test.
 */
internal fun isCrashErrorProcess(throwable: Throwable): Boolean {
    // 检查进程的 cmdline
    val processName = try {
        val reader = BufferedReader(FileReader("/proc/self/cmdline"))
        val name = reader.readLine().trim { ch -> ch <= ' ' }
        reader.close()
        name
    } catch (e: IOException) {
        null
    }
    if (processName?.contains(":crash_error_activity") == true) {
        // 确认是崩溃报错进程
        return true
    }

    // 然后检查异常栈信息
    var current: Throwable? = throwable
    while (null != current) {
        for (element in current.stackTrace) {
            if ("android.app.ActivityThread" == element.className &&
                "handleBindApplication" == element.methodName
            ) {
                return true
            }
        }
        current = current.cause
    }
    return false
}

internal fun isWatch(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val pm = context.packageManager

    return pm.hasSystemFeature(PackageManager.FEATURE_WATCH)
}

@SuppressLint("ApplySharedPref")
internal fun saveCrashTimestamp(context: Context, timestamp: Long) {
    context.getSharedPreferences("custom_dialog_on_crash", Context.MODE_PRIVATE)
        .edit()
        .putLong("last_crash_timestamp", timestamp)
        .commit() // 立即写入(同步)
}

/**
 * Keeps at most 64 chars plus "...": a 100-char name becomes 67 chars, a 64-char name is returned
 * unchanged.
 */
fun truncate(name: String): String {
    if (name.length <= 64)
        return name
    return name.substring(0, 64) + "..."
}
