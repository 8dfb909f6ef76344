package com.naver.nelo.sdk.android.exceptions

/**
 * Reading or writing one of the SDK's own files failed.
 */
class UnexpectedSecurityException(throwable: Throwable?) : Exception(throwable)
