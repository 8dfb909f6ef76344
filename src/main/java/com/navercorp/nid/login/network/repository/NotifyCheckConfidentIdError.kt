/*
 * Forwards the error to the callback's onError, and does nothing when the callback is null.
 */
package com.navercorp.nid.login.network.repository

import callback.ErrorCallback

internal fun notifyCheckConfidentIdError(callback: ErrorCallback<*>?, e: Throwable) {
    callback?.onError(e)
}
