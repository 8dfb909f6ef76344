package com.naver.common.multiplatform.uns.usecase

import app.config.NoticeUrlProvider
import app.config.SdkConfig

/**
 * The notice list page of the service, shown in the in-app browser.
 */
class NoticeUseCase {
    fun getUrl(): String = NoticeUrlProvider.url(
        "${NoticeUrlProvider.noticeUrl}/services/${SdkConfig.serviceCode}/app-notices" +
            "?osCode=${SdkConfig.osCode}&appVer=${SdkConfig.appVersion}",
    )
}
