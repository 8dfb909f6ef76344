package com.navercorp.pelralin.ntrackersdk

/**
 * Options passed to initialize(). DISABLE_APP_LIFECYCLE suppresses SessionStart and SessionEnd
 * logs.
 */
enum class PelraLinLoggingOption {
    COLLECT_IAB,
    COLLECT_ADID,
    DISABLE_ADID,

    /**
     * collect Android ID
     */
    COLLECT_ANDROIDID,
    COLLECT_NETWORK_URL_QUERY_STRING,

    /**
     * SessionStart, SessionEnd 로그 전송 막는 처리
     */
    DISABLE_APP_LIFECYCLE
}
