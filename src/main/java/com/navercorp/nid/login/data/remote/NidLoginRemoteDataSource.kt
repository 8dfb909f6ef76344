/*
 * Exposes one suspend method per login API call, each forwarding its arguments to LoginApi inside
 * handleApi so callers get an NidApiResult instead of the raw response. The class keeps no state
 * beyond the injected API, so the calls can be made in any order, and the parameter maps are
 * passed through unchanged.
 */
package com.navercorp.nid.login.data.remote

import app.login.api.LoginApi
import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.base.network.response.handleApi
import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult

/**
 * Wraps the login API calls so that each one returns an [NidApiResult].
 */
internal class NidLoginRemoteDataSource(
    private val loginApi: LoginApi
) {

    /**
     * Check Confident Id
     *
     * The cookie is not sent; only the device id is passed to the API.
     */
    suspend fun checkConfidentId(
        cookie: String,
        deviceId: String
    ): NidApiResult<ConfidentIdList> {
        // Only deviceId reaches the API, where it is sent as the accountName argument.
        return handleApi {
            return@handleApi loginApi.getConfidentIdList(
                accountName = deviceId
            )
        }
    }

    /**
     * Delete Token
     */
    suspend fun deleteToken(
        params: Map<String, String>
    ): NidApiResult<DeleteToken> {
        return handleApi {
            return@handleApi loginApi.deleteToken(
                params = params
            )
        }
    }

    /**
     * Login
     */

    suspend fun getLoginResult(
        params: Map<String, String>
    ): NidApiResult<LoginResult> {

        // The map is forwarded as is, and unlike getLoginResultAndToken this call names no entry
        // point.
        return handleApi {
            return@handleApi loginApi.login(
                params = params
            )
        }
    }

    /**
     * Login through the given entry point.
     */

    suspend fun getLoginResultAndToken(
        entryPoint: String,
        params: Map<String, String>
    ): NidApiResult<LoginResult> {
        // Both entryPoint and params are passed straight through to loginWithEntryPoint.
        return handleApi {
            return@handleApi loginApi.loginWithEntryPoint(
                entryPoint = entryPoint,
                params = params
            )
        }
    }

    /**
     * Logout
     */
    suspend fun getLogoutResult(
        userType: String,
        params: Map<String, String>
    ): NidApiResult<LogoutResult> {
        return handleApi {
            // The userType argument is sent to the API as its xWindowsCookie value.
            return@handleApi loginApi.logout(
                xWindowsCookie = userType,
                params = params
            )
        }
    }
}
