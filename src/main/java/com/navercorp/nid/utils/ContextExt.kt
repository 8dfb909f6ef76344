/*
 * Decides whether simple login should start for a context. That happens only when at least one
 * account exists, the UI manager allows it, and the context is not already a
 * NidSimpleLoginActivity.
 */
package com.navercorp.nid.utils

import android.content.Context

import androidx.annotation.Keep

import com.navercorp.nid.NidAppContext
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.simple.NidSimpleLoginActivity

@Keep
fun Context.isStartSimpleLogin(): Boolean {
    try {
        try {
            if (NidAccountManager.getAccountCount() > 0 && NLoginGlobalUIManager.isShowSimpleLogin(this) && !NidSimpleLoginActivity::class.java.isInstance(this)) {
                return true
            }
        } catch (e : SecurityException) {
            // A SecurityException shows a toast naming the authenticator app, and the function
            // then returns false.
            NidAppContext.toast(String.format(NidAppContext.getString(R.string.nid_simple_id_security_exception),
                NidAccountManager.getAuthenticatorAppName(this)))
        }
    } catch (e:Exception) {
        // any other failure means simple login is not started
    }
    return false
}
