package config

import com.naver.nelo.sdk.android.CrashReportMode

/**
 * How the crash handler reports, and the title and message the crash dialog shows.
 */
object CrashDialogConfig {
    private var enabled = false
    private var crashReportMode = CrashReportMode.SILENT

    /**
     * The dialog's title.
     */
    var stackTrace: String? = null

    /**
     * The dialog's message.
     */
    var description: String? = null

    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setCrashReportMode(crashReportMode: CrashReportMode) {
        this.crashReportMode = crashReportMode
    }

    fun getCrashReportMode(): CrashReportMode = crashReportMode

    fun setTitle(title: String) {
        stackTrace = title
    }

    fun setMessage(message: String) {
        description = message
    }
}
