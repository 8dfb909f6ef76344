/*
 * Maps the user-info JSON response onto a data class of nullable strings and turns it into
 * NidUserInfo. toAccountInfo copies the fields, turns the junior, adult and realname strings into
 * booleans, and leaves effectiveId and naverFullId empty. toAccountInfoWithId fills those two ids
 * as well, working them out from the server id and the id the user typed with the NaverAccount
 * helpers.
 */
package com.navercorp.nid.login.data.remote.dto

import com.navercorp.nid.account.NaverAccount
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import naver.login.model.NidUserInfo

@JsonClass(generateAdapter = true)
data class UserInfo(
    @Json(name = "id") val id: String?,
    @Json(name = "id_no") val idNo: String?,
    @Json(name = "id_type") val idType: String?,
    @Json(name = "junior") val junior: String?,
    @Json(name = "nbpterms") val nbpTerms: String?,
    @Json(name = "private_sign") val privateSign: String?,
    @Json(name = "birthday") val birthday: String?,
    @Json(name = "adult") val adult: String?,
    @Json(name = "confidential_id") val confidentialId: String?,
    @Json(name = "realname") val realName: String?,
    @Json(name = "isgroup") val isGroup: String?
) {
    /**
     * Each flag is true only for the exact string "yes". Null, "YES" or any other value gives
     * false, because equals is case-sensitive and is called on the constant, so a null field
     * cannot throw.
     */
    fun toAccountInfo(): NidUserInfo = NidUserInfo(
        id = id,
        idNo = idNo,
        idType = idType,
        isJunior = JUNIOR_YES_TOKEN == junior,
        privateSign = privateSign,
        birthday = birthday,
        isAdult = ADULT_YES_TOKEN == adult,
        confidentialId = confidentialId,
        isRealName = REALNAME_YES_TOKEN == realName,
        isGroup = isGroup,
        effectiveId = "",
        naverFullId = ""
    )

    fun toAccountInfoWithId(userInputId: String): NidUserInfo {

        // The typed id is used, after passing through NaverAccount.getRidOfNaverEmail, only when
        // the server id is null, empty or only whitespace.
        val rid: String = when {
            !id.isNullOrBlank() -> id
            else -> NaverAccount.getRidOfNaverEmail(userInputId)
        }

        val effectiveId: String = when {
            // For a group id, effectiveId is taken from rid by getEffectiveIdFromFullId; any other
            // rid is used unchanged.
            NaverAccount.isGroupId(rid) -> {
                NaverAccount.getEffectiveIdFromFullId(rid)
            }
            else -> rid
        }

        // Prefer the server id unless the input is a group id or the server id is too short; never leave it empty.
        var name = this.id?.let { id ->
            when {
                // Example: server id "ab" has length 2, so the typed id is used instead. ifEmpty
                // brings back the server id only if the typed id was empty. A null server id falls
                // straight through to the typed id.
                NaverAccount.isGroupId(userInputId) || id.length <= 2 -> userInputId
                else -> id
            }.ifEmpty { id }
        } ?: userInputId

        return NidUserInfo(
            id = this.id,
            idNo = this.idNo,
            idType = this.idType,
            privateSign = this.privateSign,
            birthday = this.birthday,
            confidentialId = this.confidentialId,
            isGroup = this.isGroup,
            isJunior = JUNIOR_YES_TOKEN == junior,
            isAdult = ADULT_YES_TOKEN == adult,
            isRealName = REALNAME_YES_TOKEN == realName,
            effectiveId = effectiveId,
            naverFullId = name
        )
    }

    private companion object {
        private const val JUNIOR_YES_TOKEN = "yes"
        private const val ADULT_YES_TOKEN = "yes"
        private const val REALNAME_YES_TOKEN = "yes"
    }
}
