package com.naver.common.feature.mobile.uns

/**
 * UNS 공지사항 서버 환경
 */
enum class UNSNoticeServerType {
    /** 개발 서버 */
    DEV,

    /** 실서버 */
    REAL
}
