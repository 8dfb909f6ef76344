package com.navercorp.nid.idp

import com.navercorp.nid.preference.NidPreferenceManager

/**
 * The last outside-provider sign-in tried, so that it can be tried again after a web step.
 */
object IDPPreferenceManager {
    private const val LAST_TRY_ID_PROVIDER = "IDP_LAST_TRY_ID_PROVIDER"
    private const val LAST_TRY_ACCESS_TOKEN = "IDP_LAST_TRY_ACCESS_TOKEN"
    private const val LAST_TRY_USER_ID = "IDP_LAST_TRY_USER_ID"

    var lastTryIdProvider: String?
        get() = NidPreferenceManager.load(LAST_TRY_ID_PROVIDER, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_ID_PROVIDER, value)

    var lastTryAccessToken: String
        get() = NidPreferenceManager.load(LAST_TRY_ACCESS_TOKEN, "") ?: ""
        set(value) = NidPreferenceManager.save(LAST_TRY_ACCESS_TOKEN, value)

    var lastTryUserId: String?
        get() = NidPreferenceManager.load(LAST_TRY_USER_ID, "")
        set(value) = NidPreferenceManager.save(LAST_TRY_USER_ID, value)
}
