package com.naver.nelo.sdk.android.exceptions

/**
 * A stored batch could not be made ready for sending.
 */
class InvalidDataException(throwable: Throwable?) : Exception(throwable)
