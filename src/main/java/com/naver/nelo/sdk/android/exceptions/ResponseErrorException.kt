package com.naver.nelo.sdk.android.exceptions

/**
 * The collector answered with a status other than 200.
 */
class ResponseErrorException(message: String?, val httpCode: Int) : Exception(message)
