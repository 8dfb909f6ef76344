/*
 * Fetches the latest app notice by building a GET URL from the notice base URL and SDK
 * configuration, then sending it through the shared httpClient. A 404 response becomes null, and
 * any other status is decoded into LatestNoticeResponse. The two methods build the same query and
 * differ only in the notice code and the added update-force flag.
 */
package com.naver.common.multiplatform.uns.network.api

import com.naver.common.multiplatform.uns.di.httpClient
import com.naver.common.multiplatform.uns.network.model.NoticePriorityType
import com.naver.common.multiplatform.uns.usecase.model.UNSNoticeType
import app.config.NoticeUrlProvider
import app.config.SdkConfig
import io.ktor.client.call.body
import io.ktor.client.request.get
import io.ktor.http.HttpStatusCode
import io.ktor.http.URLBuilder
import io.ktor.http.path
import app.notice.model.LatestNoticeResponse

internal class UNSNoticeAPI {
    suspend fun getNormalNotice(): LatestNoticeResponse? {
        // path() sets the URL path to api/v1/services/{serviceCode}/app-notices/latest.
        // serviceCode is sent again below as a query parameter.
        val unsUrl = URLBuilder(NoticeUrlProvider.noticeUrl).apply {
            val serviceCode = SdkConfig.serviceCode
            path("api", "v1", "services", serviceCode, "app-notices", "latest")
            with(parameters) {
                append("serviceCode", serviceCode)
                append("osCode", SdkConfig.osCode)
                append("osVer", SdkConfig.osVersion)
                append("appVer", SdkConfig.appVersion)
                // The enum has no toString override, so this sends the constant name "ALL".
                append("noticePriority", NoticePriorityType.ALL.toString())
                append("appPopupDisplay", true.toString())
                append("appNoticeCode", UNSNoticeType.NORMAL.toString())
            }
        }.build()

        val response = httpClient.get(unsUrl)
        return when (response.status) {
            // A 404 is treated as having no notice to show, so callers must handle the null.
            HttpStatusCode.NotFound -> null
            else -> response.body<LatestNoticeResponse>()
        }
    }

    suspend fun getUpdateNotice(isForce: Boolean): LatestNoticeResponse? {
        val unsUrl = URLBuilder(NoticeUrlProvider.noticeUrl).apply {
            val serviceCode = SdkConfig.serviceCode
            path("api", "v1", "services", serviceCode, "app-notices", "latest")
            with(parameters) {
                append("serviceCode", serviceCode)
                append("osCode", SdkConfig.osCode)
                append("osVer", SdkConfig.osVersion)
                append("appVer", SdkConfig.appVersion)
                append("noticePriority", NoticePriorityType.ALL.toString())
                append("appPopupDisplay", true.toString())
                // Boolean.toString sends "true" or "false". This is the only parameter the
                // normal-notice request lacks.
                append("appUpdateForce", isForce.toString())
                append("appNoticeCode", UNSNoticeType.UPDATE.toString())
            }
        }.build()


        val response = httpClient.get(unsUrl)
        return when (response.status) {
            HttpStatusCode.NotFound -> null
            else -> response.body<LatestNoticeResponse>()
        }
    }
}
