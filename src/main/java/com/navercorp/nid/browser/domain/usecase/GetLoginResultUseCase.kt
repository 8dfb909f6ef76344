/*
 * Turns a login token into a LoginResult by sending the repository's join xauth request and
 * mapping the response.
 */
package com.navercorp.nid.browser.domain.usecase

import com.navercorp.nid.login.api.model.LoginResult
import mapper.OAuthResponseMapper
import repository.NidWebBrowserRepository

internal class GetLoginResultUseCase(
    private val nidWebBrowserRepository: NidWebBrowserRepository
) {
    suspend operator fun invoke(loginToken: String?): LoginResult? {
        // A null token returns null before any request is made.
        val response = nidWebBrowserRepository.requestJoinXauth(loginToken ?: return null)
        return OAuthResponseMapper.map(response)
    }
}
