/*
 * Shows a crash report passed in the "BROKEN_INFO" intent extra as an alert dialog and lets the
 * user send or discard it. onCreate initializes AppLogger and builds the dialog: an icon, the
 * stack trace as the title, and a scrollable description (a plain message on watches). It then
 * cancels notification 666 and shows the dialog. Both buttons, and cancelling with back, go
 * through onClick, which sends or discards the crash, saves a timestamp and finishes the activity.
 * brokenInfo is set in onCreate and read by every other step.
 */
package com.naver.nelo.sdk.android.crash

import android.app.Activity
import android.app.AlertDialog
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.naver.nelo.sdk.android.AppLogger
import com.naver.nelo.sdk.android.log.LogType
import app.diagnostics.dp2px
import app.diagnostics.isWatch
import app.diagnostics.logger
import app.diagnostics.saveCrashTimestamp
import nelo.envelope.NeloMessages
import java.io.File
import java.util.Date

class CrashReportDialog: Activity(), DialogInterface.OnClickListener {
    /**
     * Null when the extra is missing. The dialog then has no title or icon, and either button only
     * saves the timestamp and closes.
     */
    private var brokenInfo: BrokenInfo? = null
    private var dialog: AlertDialog? = null

    /**
     * On non-watch devices this is the dialog body: a padded vertical root holding a weight-1
     * ScrollView, so a long description scrolls inside the dialog.
     */
    private fun buildContentView(): View? {
        val root = LinearLayout(this)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(dp2px(10F), dp2px(10F), dp2px(10F), dp2px(10F))
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        root.isFocusable = true
        root.isFocusableInTouchMode = true

        val sv = ScrollView(this)
        root.addView(
            sv,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, 1f
            )
        )

        val scrollContentView: LinearLayout = LinearLayout(this)
        scrollContentView.orientation = LinearLayout.VERTICAL
        sv.addView(scrollContentView)

        val descriptionTextView = TextView(this)
        brokenInfo?.let {
            descriptionTextView.text = it.getDescription()
        }
        scrollContentView.addView(descriptionTextView)
        return root
    }

    /**
     * A null service makes the !! throw. onCreate catches it, and because this runs before
     * builder.create(), the dialog is not created either.
     */
    private fun cancelNotification() {
        val nm = (getSystemService(NOTIFICATION_SERVICE) as NotificationManager?)
        // id of the crash notification
        nm!!.cancel(666)
    }

    /**
     * Discard path. Only NATIVE_CRASH logs have a file, and deleting it here keeps that crash from
     * being sent later. Other log types are dropped simply by never being dispatched. Errors are
     * logged so onClick still finishes.
     */
    private fun cancelSendCrash() {
        try {
            if (brokenInfo != null) {
                val log = brokenInfo!!.log
                if (log.logType == LogType.NATIVE_CRASH) {
                    File(log.fileAttribute!!.filePath).delete()
                }
            }
        } catch (e: Throwable) {
            logger.w("CrashReportDialog cancelSendCrash error", e)
        }
    }

    private fun initSdk() {
        AppLogger.init(applicationContext)
    }

    /**
     * Send path. The log is dispatched into NeloMessages first, and only then is sendCrashAndWait
     * called. Both run on the thread that calls onClick.
     */
    private fun sendCrash() {
        try {
            brokenInfo?.let {
                NeloMessages.dispatchLog(it.log)
                NeloMessages.sendCrashAndWait()
            }
        } catch (e: Throwable) {
            logger.w("CrashReportDialog sendCrash error", e)
        }
    }

    override fun onClick(dialog: DialogInterface, which: Int) {
        try {
            if (which == AlertDialog.BUTTON_POSITIVE) {
                sendCrash()
            } else {
                cancelSendCrash()
            }
            // Saved whichever button was chosen, and even after a failed send, since sendCrash and
            // cancelSendCrash catch their own errors.
            saveCrashTimestamp(AppLogger.context, Date().time)
        } catch (e: Throwable) {
            logger.w("CrashReportDialog onClick error", e)
        }

        // Outside the try, so the activity closes even when sending or saving the timestamp
        // throws.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            logger.i("creating CrashReportDialog")

            // Has to run first, because sending and saveCrashTimestamp use AppLogger and its
            // context.
            initSdk()
            val builder = AlertDialog.Builder(this)

            brokenInfo = intent.getParcelableExtra("BROKEN_INFO")

            brokenInfo?.let {
                // errorCode is passed as the icon resource. It is applied only when positive and
                // never on watches.
                if (it.errorCode > 0 && !isWatch(this)) {
                    builder.setIcon(it.errorCode)
                }
                builder.setTitle(it.getStackTrace())
            }

            if (!isWatch(this)) {
                builder.setView(buildContentView())
            } else {
                builder.setMessage(brokenInfo?.getDescription())
            }

            builder.setPositiveButton(android.R.string.ok, this)
            builder.setNegativeButton(android.R.string.cancel, this)
            cancelNotification()
            dialog = builder.create()
            // Tapping outside does nothing. Back-button cancel is treated as Cancel, so a native
            // crash file is still deleted and the activity finishes.
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.setOnCancelListener { onClick(it, AlertDialog.BUTTON_NEGATIVE) }
            dialog?.show()
        } catch (e: Throwable) {
            logger.w("creating CrashReportDialog error", e)
        }
    }
}
