/*
 * Forwards a failure to an optional callback, but only when it is an Exception.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal fun CommonExceptionNotifier(
    exception: Throwable,
    callback: CommonConnectionCallBack?
) {
    if (exception is Exception) {
        callback?.onExceptionOccured(exception)
    }
}
