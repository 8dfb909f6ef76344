/*
 * Enumerates two notice kinds, NORMAL and UPDATE, with no extra data.
 */
package com.naver.common.multiplatform.uns.usecase.model

enum class UNSNoticeType {
    NORMAL,
    UPDATE
}
