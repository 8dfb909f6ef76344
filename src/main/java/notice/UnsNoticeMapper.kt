/*
 * Converts a latest-notice response into a UNSNotice, mapping popup content to message and the app
 * link to the update link.
 */
package notice

import com.naver.common.multiplatform.uns.usecase.model.UNSNoticeType
import app.notice.model.LatestNoticeResponse

/**
 * The notice type is looked up by name from appNoticeCode.
 */
internal fun LatestNoticeResponse.toUnsNotice() =
    UNSNotice(
        id = id,
        title = title,
        message = appPopupContent,
        type = UNSNoticeType.valueOf(appNoticeCode),
        appUpdateLink = appLink,
        isForceUpdate = appUpdateForce,
        appUpdateVersionCode = appUpdateVersionCode,
        appUpdateVersionName = appUpdateVersionName
    )
