package com.naver.common.multiplatform.uns.di

import com.naver.common.multiplatform.uns.usecase.GetLatestNoticeUseCase
import com.naver.common.multiplatform.uns.usecase.NoticeUseCase

/**
 * Hands out the SDK's use cases.
 */
object UNSUseCaseModule {
    fun getLatestNoticeUseCase(): GetLatestNoticeUseCase = GetLatestNoticeUseCase()

    fun getNoticeUseCase(): NoticeUseCase = NoticeUseCase()
}
