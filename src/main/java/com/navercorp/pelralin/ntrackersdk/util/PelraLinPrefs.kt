/*
 * Keeps tracking state in one private SharedPreferences file: the first-open time, an
 * ADID-collected flag, install referrer details, sampling info and two click IDs. init must run
 * before any property or saveClickId is used, because the lateinit context and preferences are
 * unset until then and reading them throws. Writing installReferrer also pulls click IDs out of
 * the referrer text through saveClickId, and clickIds later reads them back. Every write finishes
 * with commit, so it is saved synchronously.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import android.util.Patterns

object PelraLinPrefs {

    private val tag: String = PelraLinPrefs::class.java.simpleName

    private lateinit var appContext: Context
    private lateinit var sharedPreferences: SharedPreferences

    /**
     * Reads false until a value has been written.
     */
    var isAdidCollected: Boolean
        get() = sharedPreferences.getBoolean("PelraLin_ADID_Collected", false)
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putBoolean("PelraLin_ADID_Collected", value)
            editor.commit()
        }

    /**
     * Builds a map holding only the non-empty IDs; for example, gfa stored as "abc" and sa missing
     * gives {gfa_click_id=abc}. The result is null when both are missing or empty.
     */
    val clickIds: Map<String, Any>?
        get() {
            val gfaClickId: String? = sharedPreferences.getString("PelraLin_GFA_Click_ID", null)
            val saClickId: String? = sharedPreferences.getString("PelraLin_SA_Click_ID", null)
            if (!gfaClickId.isNullOrEmpty() || !saClickId.isNullOrEmpty()) {
                return listOf(
                    if (!gfaClickId.isNullOrEmpty()) "gfa_click_id" to gfaClickId else null,
                    if (!saClickId.isNullOrEmpty()) "sa_click_id" to saClickId else null
                ).filterNotNull().toMap()
            }
            return null
        }

    val firstOpenTime: Long
        get() {
            // A value of -1 means nothing is stored yet, so the first read fixes the time and
            // every later read returns that same stored value.
            var firstOpenTime = sharedPreferences.getLong("PelraLin_FirstOpenTime", -1)
            if (firstOpenTime < 0) {
                // Prefer the time already recorded by the ACE SDK, if any
                val aceTime = appContext.getSharedPreferences("ace-param-repo", Context.MODE_PRIVATE)
                    .getLong("time", -1)
                // A stored time of zero or below in the other file is ignored, and the current
                // time is used instead.
                if (aceTime > 0L) {
                    firstOpenTime = aceTime
                    PelraLinLogger.debugIfEnabled(tag, "update init ts to $firstOpenTime (using ace time)")
                } else {
                    firstOpenTime = System.currentTimeMillis()
                    PelraLinLogger.debugIfEnabled(tag, "update init ts to $firstOpenTime")
                }
                val editor = sharedPreferences.edit()
                editor.putLong("PelraLin_FirstOpenTime", firstOpenTime)
                editor.commit()
            }
            return firstOpenTime
        }

    /**
     * This turns true only after a non-null referrer has been written, because the setter stamps
     * the fetch time only in that case.
     */
    val isInstallReferrerFetched: Boolean
        get() = sharedPreferences.getLong("PelraLin_InstallReferrer_FetchTime", 0) > 0

    var installReferrer: InstallReferrerFetcher.InstallReferrerInfo?
        get() {
            val referrer = sharedPreferences.getString("PelraLin_InstallReferrer_URL", "") ?: ""
            val referrerClickTimestampSeconds = sharedPreferences.getLong(
                "PelraLin_InstallReferrer_Click_Time",
                0
            )
            val referrerInstallTimestampSeconds = sharedPreferences.getLong(
                "PelraLin_InstallReferrer_Install_Time",
                0
            )
            // All three parts must be present and positive; partial data gives null rather than an
            // incomplete object.
            return if (referrer.isNotEmpty()
                && referrerClickTimestampSeconds > 0
                && referrerInstallTimestampSeconds > 0
            ) {
                InstallReferrerFetcher.InstallReferrerInfo(
                    referrer, referrerClickTimestampSeconds, referrerInstallTimestampSeconds
                )
            } else {
                null
            }
        }
        set(value) {
            PelraLinLogger.debugIfEnabled(tag, "update install referrer. ($value)")
            val editor = sharedPreferences.edit()
            // A null value writes nothing, so the earlier stored referrer data stays in place even
            // though commit still runs.
            if (value != null) {
                editor.putLong("PelraLin_InstallReferrer_FetchTime", System.currentTimeMillis())
                editor.putString("PelraLin_InstallReferrer_URL", value.referrer)
                editor.putLong("PelraLin_InstallReferrer_Click_Time", value.clickTimeStamp)
                editor.putLong("PelraLin_InstallReferrer_Install_Time", value.installTimestamp)
            }
            editor.commit()
            if (value != null) {
                val referrer = value.referrer
                // Click IDs are parsed only when the referrer text mentions one of the two
                // parameter names.
                if (referrer != null && (referrer.contains("gfa_click_id") || referrer.contains("sa_click_id"))) {
                    val refer = referrer.replace(":", "%3A")
                    // After colons are encoded, a referrer that matches WEB_URL is parsed as a
                    // whole URL so its own query carries the IDs. Anything else goes to the
                    // query-string branch.
                    val uri = if (Patterns.WEB_URL.matcher(refer).matches()) {
                        Uri.parse(refer)
                    } else {
                        // A bare query string needs a leading '?' to be parsed as a query
                        Uri.parse(if (!refer.startsWith('?')) "?$refer" else refer)
                    }
                    saveClickId(uri)
                }
            }
        }

    /**
     * Reads an empty string when nothing has been set.
     */
    var samplingInfo: String
        get() = sharedPreferences.getString("PelraLin_SamplingInfo", "") ?: ""
        set(value) {
            val editor = sharedPreferences.edit()
            editor.putString("PelraLin_SamplingInfo", value)
            editor.commit()
        }

    /**
     * Calling this again rebinds both fields to the new context and its preferences file.
     */
    fun init(context: Context) {
        appContext = context
        sharedPreferences = context.getSharedPreferences("PelraLin_SharedPreference", Context.MODE_PRIVATE)
    }

    /**
     * Each parameter that is present is stored on its own, so a URI that carries only sa_click_id
     * leaves the stored gfa value untouched. An empty value is still stored, but clickIds skips
     * it.
     */
    fun saveClickId(uri: Uri) {
        try {
            uri.getQueryParameter("gfa_click_id")?.let {
                PelraLinLogger.debugIfEnabled(tag, "update gfa_click_id : $it")
                val editor = sharedPreferences.edit()
                editor.putString("PelraLin_GFA_Click_ID", it)
                editor.commit()
            }
            uri.getQueryParameter("sa_click_id")?.let {
                PelraLinLogger.debugIfEnabled(tag, "update sa_click_id : $it")
                val editor = sharedPreferences.edit()
                editor.putString("PelraLin_SA_Click_ID", it)
                editor.commit()
            }
        } catch (e: Exception) {
            PelraLinLogger.error(tag, uri.toString())
            e.localizedMessage?.let { PelraLinLogger.error(tag, it) }
        }
    }

}
