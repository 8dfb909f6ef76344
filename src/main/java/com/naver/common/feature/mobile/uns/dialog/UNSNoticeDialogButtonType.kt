package com.naver.common.feature.mobile.uns.dialog

/**
 * 공지 다이얼로그에서 누른 버튼
 */
enum class UNSNoticeDialogButtonType {
    CONFIRM,
    UPDATE_NOW,
    UPDATE_LATER,
}
