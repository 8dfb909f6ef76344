package com.naver.common.feature.mobile.uns.exception

/**
 * UNSNoticeSdk.initialize() 호출 전에 공지 API를 사용한 경우
 */
class UNSNoticeNotInitializedException : Exception("UNSNoticeSdk.initialize() must be called first")
