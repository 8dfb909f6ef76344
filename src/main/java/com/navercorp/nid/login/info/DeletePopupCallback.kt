/*
 * Handles the delete action of a DeletePopup for one stored account id. It shows a progress
 * message on the main thread and then asks NidAccountManager, on the IO dispatcher, to remove the
 * account. Two AccountManager callbacks are prepared for this: one reads a Boolean future and the
 * other reads KEY_BOOLEAN_RESULT from a Bundle future, and both follow the same path back onto the
 * main thread. When removal reports back, a failure toast is shown if the result is false. After
 * that, either a logout request is sent for the currently logged-in id, with LogoutCallback
 * handling its outcome, or the activity's list is simply refreshed.
 */
package com.navercorp.nid.login.info

import android.accounts.AccountManager
import android.accounts.AccountManagerCallback
import android.os.Bundle
import app.popup.DeletePopup
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.NaverLoginConnection
import com.navercorp.nid.login.cookie.NidCookieManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

internal class DeletePopupCallback(
    private val activity: NidLoginInfoActivity,
    private val isCurrentLogin: Boolean,
    private val id: String
) : DeletePopup.Callback {
    override fun onClickDelete() {
        CoroutineScope(Dispatchers.Main).launch {
            activity.showProgress(R.string.nloginglobal_deleting_token)

            // One LogoutCallback is shared by both completion paths, so whichever path runs
            // refreshes the same activity after logout.
            val logoutCallback = LogoutCallback(activity)
            val callback: AccountManagerCallback<Boolean> = AccountManagerCallback { future ->
                var result = false

                // result stays false when reading the future throws, so any failure is reported as
                // a failed delete and the follow-up step still runs.
                try {
                    result = future.result
                } catch (e: Throwable) {
                    // Throwables that are not Exceptions are not logged, but they still leave
                    // result false.
                    if (e is Exception) {
                        NidLog.w("NidLoginInfoActivity", e)
                    }
                }

                // The UI work is moved back to the main dispatcher, whatever thread invoked the
                // callback.
                CoroutineScope(Dispatchers.Main).launch {
                    activity.hideProgress()
                    if (!result) {
                        NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                    }

                    // The failure toast and the logout are not exclusive: the current login is
                    // logged out even when removal failed.
                    if (isCurrentLogin) {
                        NaverLoginConnection.requestLogout(
                            activity, NidCookieManager.getInstance().allNidCookie, id, false, true, logoutCallback, null
                        )
                    } else {
                        activity.updateView()
                    }
                }
            }

            val bundleCallback: AccountManagerCallback<Bundle> = AccountManagerCallback { future ->
                var result = false

                try {
                    val bundle = future.result
                    // If the bundle has no KEY_BOOLEAN_RESULT, result stays false and the delete
                    // is treated as failed.
                    if (bundle.containsKey(AccountManager.KEY_BOOLEAN_RESULT)) {
                        result = bundle.getBoolean(AccountManager.KEY_BOOLEAN_RESULT)
                    }
                } catch (e: Throwable) {
                    if (e is java.lang.Exception) {
                        NidLog.w("NidLoginInfoActivity", e)
                    }
                }

                CoroutineScope(Dispatchers.Main).launch {
                    activity.hideProgress()
                    if (!result) {
                        NidAppContext.toast(R.string.nloginglobal_logout_toast_id_delete_fail)
                    }

                    if (isCurrentLogin) {
                        NaverLoginConnection.requestLogout(
                            activity,
                            NidCookieManager.getInstance().allNidCookie,
                            id,
                            false,
                            true,
                            logoutCallback,
                            null
                        )
                    } else {
                        activity.updateView()
                    }
                }
            }

            // Only the removal call runs on IO; its outcome is handled in callback or
            // bundleCallback rather than here.
            withContext(Dispatchers.IO) {
                NidAccountManager.removeAccount(
                    activity, id, true, callback, bundleCallback, null
                )
            }
        }
    }
}
