package com.navercorp.nid.idp

/**
 * Answer of IDProviderAction.isUnavailable: status "error" means the provider cannot be used now.
 */
interface IDPStatusCallback {
    fun onResult(status: String, message: String, buttonText: String)
}
