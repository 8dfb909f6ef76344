package app.config

import android.content.Context
import com.naver.common.multiplatform.uns.UNSServerType

/**
 * Sets up the UNS notice SDK's configuration for one app and server.
 */
object SdkInitializer {
    fun initialize(
        context: Context,
        appVersionName: String,
        serverType: UNSServerType,
        serviceCode: String,
        localServer: String? = null,
    ) {
        SdkConfig.context = context.applicationContext ?: context
        SdkConfig.appVersion = appVersionName
        SdkConfig.serviceCode = serviceCode
        NoticeUrlProvider.localServer = localServer
        NoticeUrlProvider.noticeUrl = "https://" + NoticeUrlProvider.hostOf(serverType)
    }
}
