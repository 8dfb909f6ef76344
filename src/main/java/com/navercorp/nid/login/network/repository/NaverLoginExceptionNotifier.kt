/*
 * Passes a login-request failure to the optional callback only when it is an Exception. Other
 * throwables are dropped.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack

internal fun NaverLoginExceptionNotifier(
    exception: Throwable,
    callback: NaverLoginConnectionCallBack?
) {
    if (exception is Exception) {
        callback?.onExceptionOccured(exception)
    }
}
