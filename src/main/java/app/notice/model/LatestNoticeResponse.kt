/*
 * Describes the latest notice for kotlinx serialization: its id, title and app notice code, plus
 * optional popup text, link and forced-update version details.
 */
package app.notice.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.naver.common.multiplatform.uns.network.model.LatestNoticeResponse")
data class LatestNoticeResponse(
    val id: Int,
    val title: String,
    val appPopupContent: String?,
    val appNoticeCode: String,
    val appLink: String?,
    val appUpdateForce: Boolean,
    val appUpdateVersionCode: String?,
    val appUpdateVersionName: String?
)
