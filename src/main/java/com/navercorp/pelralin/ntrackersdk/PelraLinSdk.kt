package com.navercorp.pelralin.ntrackersdk

import android.content.Context
import http.RequestExecutor as NetworkClient

/**
 * SDK Entry Point
 */
class PelraLinSdk {
  companion object PelraLinSdkCompanion {
    /**
     * 초기화를 수행하는 API
     * @param context context
     * @param appID 앱 ID
     * @param corp 회사 구분
     * @param service 서비스명
     * @param phase SDK 운영/개발 여부
     * @param loggingOptions SDK 로그 출력 범위 옵션
     */
    @JvmStatic
    fun start(
      context: Context?,
      appID: String,
      corp: String,
      service: String,
      phase: PelraLinPhase,
      loggingOptions: Set<PelraLinLoggingOption>,
    ) {
      // Java entry point. It forwards to init and never passes a network client.
      init(
        context,
        appID,
        corp,
        service,
        phase,
        loggingOptions
      )
    }

    /**
     * Synchronized on the companion, so concurrent init calls and registerProvider run one at a
     * time.
     */
    @Synchronized
    fun init(
      context: Context?,
      appID: String,
      corp: String,
      service: String,
      phase: PelraLinPhase = PelraLinPhase.RELEASE,
      loggingOptions: Set<PelraLinLoggingOption> = emptySet(),
      networkClient: NetworkClient? = null
    ) {
      PelraLinCore.initialize(
        context = context,
        appID = appID,
        corp = corp,
        service = service,
        phase = phase,
        loggingOptions = loggingOptions,
        networkClient = networkClient,
      )
    }

    /**
     * The app's rewrite of collector URLs (its server setting), taken before init.
     */
    @JvmStatic
    fun setCollectorUrlMapper(mapper: (String) -> String) {
      PelraLinContext.instance.collectorUrlMapper = mapper
    }

    @JvmStatic
    @Synchronized
    fun registerProvider(provider: ClientIdProvider) {
      PelraLinCore.setCookieProvider(provider)
    }

    /**
     * 주어지는 이벤트 파라미터로 로그를 생성
     *
     * @param event 이벤트 파라미터
     * @param tags 태그 파라미터
     * @param extraParameters 이벤트 파라미터 이외 추가 파라미터
     */
    @JvmStatic
    fun track(
      event: EventParams,
      tags: Map<String, Any>?,
      extraParameters: List<KeyValue>?
    ) {
      // Always sends with immediate = true.
      sendEvent(event, tags, extraParameters)
    }

    /**
     * 주어지는 이벤트 파라미터로 로그를 생성
     *
     * @param event 이벤트 파라미터
     * @param tags 태그 파라미터
     * @param extraParameters 이벤트 파라미터 이외 추가 파라미터
     * @param immediate 즉시 전송 여부
     */
    fun sendEvent(
      event: EventParams,
      tags: Map<String, Any>? = null,
      extraParameters: List<KeyValue>? = null,
      immediate: Boolean = true
    ) {
      val eventData: Map<String, Any> = event.data()
      // Extras are added after the event data, so an extra whose key matches an event key
      // overrides it. Among duplicate extras the last one wins. Example: event {a=1} with extras
      // [a=2, b=3] gives {a=2, b=3}. Null extras leave the event data unchanged.
      val params: Map<String, Any> =
        extraParameters?.let { extras -> eventData + extras.mapNotNull { kv -> kv.value?.let { kv.key to it } } } ?: eventData

      PelraLinCore.logEvent(params, tags, immediate)
    }
  }
}
