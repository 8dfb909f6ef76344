/*
 * Forwards onRequestStart to the callback, returning null when no callback is given.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal fun NidRepository.Companion.registerOtpStartCoroutine(
        callBack: CommonConnectionCallBack?,
): Unit? {
    return callBack?.onRequestStart()
}
