package com.navercorp.nid.idp

/**
 * Outcome of a sign-in with an outside provider: its token, or the provider's result code.
 */
interface IDPCallback {
    fun onFailure(resultCode: Int, message: String?)

    fun onSuccess(idpType: IDPType, token: String?, userId: String?, idToken: String?)
}
