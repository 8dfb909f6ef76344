/*
 * Shows a one-time login number for the signed-in account and keeps it current. onResume calls
 * updateOTN, which shows a progress dialog and waits one second. On the IO dispatcher it fetches a
 * new number only when none is held or the held one has expired, then acts on the response status:
 * it binds the number, shows an error, or opens a popup. After a success, startProgress ticks once
 * a second and calls updateOTN again when the remaining time reaches zero. Both jobs, the held
 * number and the started flag are shared state; onPause cancels the jobs, and the number and flag
 * survive recreation through the saved state.
 */
package com.navercorp.nid.login.otn.ui

import android.content.DialogInterface
import android.os.Bundle
import android.text.Html
import android.view.View
import android.view.Window
import app.layout.binding.ActivityOneTimeNumberBinding
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NaverAccount
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.legacy.util.DeviceUtil
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.NidLoginManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.model.LoginErrorCode
import com.navercorp.nid.login.cookie.NidCookieManager
import com.navercorp.nid.login.otn.OneTimeLoginNumber
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager
import com.navercorp.nid.login.otn.OneTimeLoginNumberManager.OneTimeNumberResponseStat
import com.navercorp.nid.utils.AppUtil
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NidOneTimeNumberActivity : NidActivityBase() {

    private val manager = OneTimeLoginNumberManager()
    /**
     * The held number is null until a fetch returns one and is set back to null when a fetch
     * throws, so the next updateOTN requests again.
     */
    private var loginNumber: OneTimeLoginNumber? = null

    /**
     * Both jobs run in their own Main-dispatcher scopes that are not bound to the activity
     * lifecycle, so onPause and cancelJobs must cancel them explicitly.
     */
    private var updateJob: Job? = null
    private var progressJob: Job? = null

    /**
     * Makes manager.onLoginActivityStarted run only once for this screen, even across recreation,
     * because the flag is saved and restored.
     */
    private var loginActivityStarted = false

    private lateinit var binding: ActivityOneTimeNumberBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        NidLog.d(TAG, "onCreate()")

        requestWindowFeature(Window.FEATURE_NO_TITLE)

        binding = ActivityOneTimeNumberBinding.inflate(layoutInflater)
        setContentView(binding.root)

        init()
    }

    override fun onResume() {
        super.onResume()

        NidLog.d(TAG, "onResume()")

        // An id type of "OG" closes the screen before any request is made.
        if (NidLoginManager.getIdType() == "OG") {
            finish()
            return
        }

        if (loginActivityStarted.not()) {
            loginActivityStarted = true
            manager.onLoginActivityStarted(this)
        }

        updateOTN()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()

        NidLog.d(TAG, "onPause")

        // Stops the countdown and any update in progress; the next onResume starts a fresh update,
        // which reuses the held number if it has not expired.
        updateJob?.cancel()
        progressJob?.cancel()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        outState.putParcelable("LoginNumber", loginNumber)
        outState.putBoolean("isLoginActivityStarted", loginActivityStarted)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Restoring runs before onResume, so the following updateOTN sees the restored number and
        // can skip the network request.
        loginNumber = savedInstanceState.getParcelable("LoginNumber")
        loginActivityStarted = savedInstanceState.getBoolean("isLoginActivityStarted")
    }

    private fun init() {
        binding.buttonBack.setOnClickListener { close() }
        binding.buttonHelp.setOnClickListener { help() }

        // Dash placeholders stay until a number is bound; the format takes the number as two
        // four-character halves.
        binding.otn.text = String.format(NidAppContext.getString(R.string.nid_one_time_number_otn), "----", "----")
        binding.time.text = String.format(NidAppContext.getString(R.string.nid_one_time_number_time), "--")
        binding.description.text = Html.fromHtml(String.format(NidAppContext.getString(R.string.nid_one_time_number_description), "--------"))

        setCancelableProgress(false)

        if (AppUtil.isNaverApp(this)) {
            binding.viewFooter.visibility = View.GONE
        }
    }

    fun updateOTN() {
        if (updateJob?.isActive == true) {
            NidLog.e(TAG, "Already loading One-time Number")
        }

        updateJob = CoroutineScope(Dispatchers.Main).launch {
            if (isFinishing.not()) {
                // The lambda passed to showProgress cancels both jobs, and the dialog is only
                // shown while the activity is not finishing.
                showProgress(NidAppContext.getString(R.string.nid_one_time_number_progress)) {
                    cancelJobs()
                }
            }

            withContext(Dispatchers.IO) {
                delay(1000)
                try {
                    // request a new number when none is held or the current one has expired
                    if (loginNumber == null || loginNumber?.isExpired() == true) {
                        val cookie = NidCookieManager.getInstance().allNidCookie
                        loginNumber = manager.requestOneTimeLoginNumber(
                            this@NidOneTimeNumberActivity,
                            cookie,
                            NidLoginManager.getNaverFullId(),
                            NidLoginManager.getEffectiveId(),
                        )
                    }
                } catch (e: Throwable) {
                    // Any thrown error clears the number, so the null branch below offers a retry.
                    loginNumber = null
                }
            }

            if (isFinishing.not()) {
                hideProgress()
            }

            // retryListener retries, loginListener opens login, and closeListener closes this screen.
            val retryListener = DialogInterface.OnClickListener { _, _ ->
                updateOTN()
            }

            val loginListener = DialogInterface.OnClickListener { _, _ ->
                NidLoginManager.startLoginActivity(
                    this@NidOneTimeNumberActivity,
                    "one_time_number",
                    null
                )
            }

            val closeListener = DialogInterface.OnClickListener { _, _ ->
                finish()
            }

            if (loginNumber != null) {
                when (loginNumber?.getStatus()) {
                    OneTimeNumberResponseStat.ERROR,
                    OneTimeNumberResponseStat.TIMESTAMP_EXPIRE,
                    -> {
                        // For these statuses the number is blanked with eight dashes, so
                        // bindNumber can still split it into two halves, and the time shows zero;
                        // no countdown is started.
                        loginNumber?.setNumber("--------")
                        binding.time.text = String.format(NidAppContext.getString(R.string.nid_one_time_number_time), "0")
                        bindNumber(loginNumber)
                    }
                    OneTimeNumberResponseStat.SUCCESS -> {
                        bindNumber(loginNumber)
                        // Only a successful response starts the once-a-second countdown.
                        startProgress()
                    }
                    OneTimeNumberResponseStat.WRONG_AUTH -> {
                        showErrorMessage(LoginErrorCode.OTNVIEW_WRONG_AUTH)
                    }
                    OneTimeNumberResponseStat.NEEDLOGIN -> {
                        // Stops both jobs before asking the user to log in, so no refresh fires
                        // while the popup is open.
                        cancelJobs()
                        showPopup(R.string.nloginglobal_signin_need_login, loginListener, closeListener)
                    }
                    else -> {
                        // Any other status, including a null status, offers retry or close.
                        showPopup(R.string.nloginglobal_otn_fail_dialog_msg, retryListener, closeListener)
                    }
                }
            } else {
                NidLog.d(TAG, "oneTimeLoginNumber is null")
                showPopup(R.string.nloginglobal_otn_fail_dialog_msg, retryListener, closeListener)
            }
        }
    }

    fun startProgress() {
        progressJob = CoroutineScope(Dispatchers.Main).launch {
            do {
                // A missing number counts as zero seconds, which leads straight to a refresh.
                val time = loginNumber?.getRemainingSeconds() ?: 0L
                showRemainingTime(time.toInt())

                if (time <= 0) {
                    // When time runs out the countdown ends and hands over to updateOTN, which
                    // requests a new number if the held one reports itself expired.
                    updateOTN()
                    return@launch
                }

                delay(1000)
            } while (true)
        }
    }

    private fun bindNumber(user: OneTimeLoginNumber?) {
        if (user == null) return

        val otn = user.getNumber()
        // The effective id shown in the description is derived from the number's full id, not
        // taken from the login manager.
        val effectiveId = NaverAccount.getEffectiveIdFromFullId(user.getFullId())

        // setting one-time number
        if (otn != null && otn.length >= 8) {
            binding.otn.text = String.format(
                NidAppContext.getString(R.string.nid_one_time_number_otn),
                otn.subSequence(0, 4),
                otn.subSequence(4, 8)
            )
        }

        if (effectiveId != null) {
            binding.description.text = Html.fromHtml(String.format(NidAppContext.getString(R.string.nid_one_time_number_description), effectiveId))
        }
    }

    private fun showRemainingTime(seconds: Int) {
        // The progress bar gets the raw seconds, negative values included, while the text below is
        // clamped at zero.
        binding.progress.progress = seconds

        var time: Int = seconds
        if (time < 0) {
            time = 0
        }

        binding.time.text = String.format(
            NidAppContext.getString(R.string.nid_one_time_number_time),
            time.toString()
        )
    }

    private fun close() {
        finish()
    }

    private fun cancelJobs() {
        updateJob?.cancel()
        progressJob?.cancel()
    }

    private fun help() {
        // The device locale is filled into the help URL format before the webview opens.
        val url = String.format(NidAppContext.getString(R.string.nid_url_help_otn), DeviceUtil.getLocale(this))
        NLoginGlobalUIManager.startWebviewActivity(this, url, false)
    }

    companion object {
        private const val TAG = "NidOneTimeNumberActivity"
    }
}
