package com.navercorp.nid.idp

/**
 * The outside sign-in providers the app registered for the login form. A provider's button shows
 * only when its info is given and the provider reports it was initialized; this app registers none.
 */
object NidIDPInjector {
    var lineIdpInfo: IDPInfo? = null
    var lineInitialized: Boolean = false
    var facebookIdpInfo: IDPInfo? = null
    var facebookInitialized: Boolean = false
    var googleIdpInfo: IDPInfo? = null
    var googleInitialized: Boolean = false
}
