package com.naver.common.multiplatform.uns.usecase

import android.content.Context
import app.config.SdkConfig
import galdarix.GaldaRixRepository
import galdarix.UnsDataSource
import notice.UNSNotice
import notice.toUnsNotice
import notice.versionName

/**
 * The notice to show now: an update for a version newer than the app's (a forced one always, an
 * optional one until the user answered it), else the latest normal notice the user has not
 * answered yet.
 */
class GetLatestNoticeUseCase(
    private val dataSource: UnsDataSource = GaldaRixRepository(),
) {
    suspend fun execute(): UNSNotice? {
        val update = (dataSource.fetchDataForced(true) ?: dataSource.fetchDataForced(false))
            ?.toUnsNotice()
            ?.takeIf { isNewerThanApp(it.versionName) }
        if (update != null && (update.isForceUpdate || !UNSNoticeHistory.isAnswered(update.id))) {
            return update
        }
        return dataSource.fetchData()
            ?.toUnsNotice()
            ?.takeUnless { UNSNoticeHistory.isAnswered(it.id) }
    }

    /** Compares dotted version names number by number ("1.15.0" is newer than "1.14.2"). */
    private fun isNewerThanApp(versionName: String?): Boolean {
        if (versionName.isNullOrBlank()) return true
        val theirs = versionName.split('.').map { it.trim().toIntOrNull() ?: 0 }
        val ours = SdkConfig.appVersion.split('.').map { it.trim().toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(theirs.size, ours.size)) {
            val diff = theirs.getOrElse(i) { 0 } - ours.getOrElse(i) { 0 }
            if (diff != 0) return diff > 0
        }
        return false
    }
}

/**
 * The notices the user answered in the notice dialog ("OK" or "Later"); they are not shown again.
 */
object UNSNoticeHistory {
    private fun prefs() = SdkConfig.context.getSharedPreferences("uns_notice", Context.MODE_PRIVATE)

    fun isAnswered(id: Int): Boolean =
        prefs().getStringSet("answered", emptySet())!!.contains(id.toString())

    fun markAnswered(id: Int) {
        val answered = prefs().getStringSet("answered", emptySet())!!.toMutableSet()
        answered.add(id.toString())
        prefs().edit().putStringSet("answered", answered).apply()
    }
}
