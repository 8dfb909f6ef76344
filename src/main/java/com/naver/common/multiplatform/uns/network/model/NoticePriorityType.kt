package com.naver.common.multiplatform.uns.network.model

/**
 * 우선 순위 종류
 */
enum class NoticePriorityType {
    /**
     * 모든 공지를 대상으로 조회
     */
    ALL,

    /**
     * 일반 공지사항만 조회
     */
    NORMAL,

    /**
     * 상단 고정 공지사항만 조회
     */
    PINNED,

    /**
     * 긴급 공지사항만 조회
     */
    EMERGENCY
}
