/*
 * Converts each NidApiResult from the NID login API into its domain model, using one when
 * expression per result type. On Success it unpacks the response body and maps each part with
 * extension converters. On Failure it returns a model whose fields are all null or empty. On
 * Exception it rethrows the carried exception, so callers get either a model or a throw. The
 * mapper keeps no state.
 */
package nid.login.mapper

import com.navercorp.nid.base.network.response.NidApiResult
import com.navercorp.nid.login.data.remote.dto.ConfidentIdList
import com.navercorp.nid.login.data.remote.dto.DeleteToken
import com.navercorp.nid.login.data.remote.dto.LoginResult
import com.navercorp.nid.login.data.remote.dto.LogoutResult
import naver.login.model.NidConfidentIdList
import naver.login.model.NidDeleteToken
import naver.login.model.NidLoginResult
import naver.login.model.NidLogoutResult

/**
 * Response DTO를 도메인 모델로 변환하는 Mapper
 */
object NidResultMapper {

    /**
     * ConfidentIdList Response을 NidConfidentIdList 도메인 모델로 변환
     */
    fun toConfidentIdResult(apiResult: NidApiResult<ConfidentIdList>): NidConfidentIdList {
        // This when has no else branch over the result's subtypes, so a new NidApiResult case will
        // stop it from compiling until that case is handled here.
        return when (apiResult) {
            is NidApiResult.Success -> {
                val data = apiResult.data
                NidConfidentIdList(
                    returnMessage = data.returnMessage,
                    idList = data.idList
                )
            }

            is NidApiResult.Failure -> {
                // A failed call is not treated as an error here. It returns an empty id list
                // rather than null, so callers can iterate without a null check.
                NidConfidentIdList(
                    returnMessage = null,
                    idList = emptyList()
                )
            }

            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * DeleteTokenResponse을 NidDeleteToken 도메인 모델로 변환
     */
    fun toDeleteTokenResult(apiResult: NidApiResult<DeleteToken>): NidDeleteToken {
        return when (apiResult) {
            is NidApiResult.Success -> {
                val loginInfo = apiResult.data.loginInfo
                val userInfo = apiResult.data.userInfo
                NidDeleteToken(
                    loginInfo = loginInfo.toLoginResult(),
                    userInfo = userInfo.toAccountInfo()
                )
            }

            is NidApiResult.Failure -> {
                NidDeleteToken(
                    loginInfo = null,
                    userInfo = null
                )
            }

            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * LoginResponse을 NidLoginResult 도메인 모델로 변환
     */
    fun toLoginResult(userInputId: String, apiResult: NidApiResult<LoginResult>): NidLoginResult {
        // userInputId is not read from the response. It is only passed to toAccountInfoWithId when
        // the call succeeds, and it is ignored on Failure and Exception.
        return when (apiResult) {
            is NidApiResult.Success -> {
                val loginInfo = apiResult.data.loginInfo
                val userInfo = apiResult.data.userInfo
                // oAuth and rsaKey may be absent. The safe calls below then leave oauth and rsaKey
                // null, while loginInfo and userInfo are converted on every success.
                val oAuth = apiResult.data.oAuth
                val rsaKey = apiResult.data.rsaKey
                NidLoginResult(
                    loginInfo = loginInfo.toLoginResult(),
                    userInfo = userInfo.toAccountInfoWithId(userInputId),
                    oauth = oAuth?.toCredentials(),
                    rsaKey = rsaKey?.toKeyParams()
                )
            }

            is NidApiResult.Failure -> {
                // Every field is null here. Nothing carried by the Failure itself reaches the
                // returned model.
                NidLoginResult(
                    loginInfo = null,
                    userInfo = null,
                    oauth = null,
                    rsaKey = null
                )
            }

            is NidApiResult.Exception -> throw apiResult.e
        }
    }

    /**
     * LogoutResponse을 NidLogoutResult 도메인 모델로 변환
     */
    fun toLogoutResult(apiResult: NidApiResult<LogoutResult>): NidLogoutResult {
        return when (apiResult) {
            is NidApiResult.Success -> {
                val loginInfo = apiResult.data.loginInfo
                val userInfo = apiResult.data.userInfo
                NidLogoutResult(
                    loginInfo = loginInfo.toLoginResult(),
                    userInfo = userInfo.toAccountInfo()
                )
            }

            is NidApiResult.Failure -> {
                NidLogoutResult(
                    loginInfo = null,
                    userInfo = null
                )
            }

            is NidApiResult.Exception -> throw apiResult.e
        }
    }
}
