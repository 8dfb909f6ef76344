package com.naver.common.feature.mobile.uns

import android.content.Context

import app.config.SdkInitializer
import com.naver.common.feature.mobile.uns.dialog.DialogActivityTracker

/**
 * 업데이트 공지사항 SDK 초기화 전담 객체.
 *
 * **ENTRY_POINT**: UNS SDK 연동의 공개 API
 */
object UNSNoticeSdk {
    private var initialized = false

    /**
     * SDK를 초기화하고 사용할 준비를 합니다.
     *
     * @param context 애플리케이션 컨텍스트
     * @param appVersionName 업데이트 공지를 수행할 앱의 버전명 (예: "1.0", "2.5.3")
     * @param serviceCode UNS 서비스 코드 (할당받은 서비스의 고유 코드)
     * @param serverType UNS 서버 환경 (DEV 또는 REAL)
     * @param localServer UNS 서버 대신 응답할 서버 (scheme://host:port), 없으면 null
     */
    @JvmStatic
    @JvmOverloads
    fun initialize(
        context: Context,
        appVersionName: String,
        serviceCode: String,
        serverType: UNSNoticeServerType,
        localServer: String? = null,
    ) {
        // Any dialog-tracking state is cleared, so a repeated initialize starts with no activity
        // marked.
        DialogActivityTracker.clear()
        SdkInitializer.initialize(
            context,
            appVersionName,
            serverType.toUnsServerType(),
            serviceCode,
            localServer,
        )
        // Set only after SdkInitializer.initialize returns, so if it throws on the first call the
        // SDK stays uninitialized.
        initialized = true
    }

    /** SDK 초기화 여부 확인. 클라이언트 모듈(UNSNoticeCenter 등)에서 초기화 전 호출을 방어할 때 사용합니다. */
    fun isInitialized(): Boolean = initialized
}
