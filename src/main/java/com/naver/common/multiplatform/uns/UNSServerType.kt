package com.naver.common.multiplatform.uns

/**
 * UNS 서버 환경
 */
enum class UNSServerType {
    DEV,
    REAL,
}
