/*
 * Lets a suspending caller signal request start; returns null when no callback was given.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack

internal class RefreshCookieStartCallback(
    private val callback: CommonConnectionCallBack?,
) {
    suspend operator fun invoke(): Unit? = callback?.onRequestStart()
}
