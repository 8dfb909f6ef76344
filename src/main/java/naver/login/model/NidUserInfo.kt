/*
 * User account fields, where only `effectiveId` and `naverFullId` can be reassigned. `isNbpTerms`
 * and `me2DayId` have defaults.
 */
package naver.login.model

data class NidUserInfo(
    val id: String?,
    val idNo: String?,
    val idType: String?,
    val isJunior: Boolean,
    val privateSign: String?,
    val birthday: String?,
    val isAdult: Boolean,
    val confidentialId: String?,
    val isRealName: Boolean,
    val isGroup: String?,
    var effectiveId: String,
    var naverFullId: String,
    val isNbpTerms: Boolean = false,
    val me2DayId: String? = null
)
