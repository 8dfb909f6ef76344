/*
 * Exception type that wraps an underlying connection failure cause.
 */
package com.naver.nelo.sdk.android.exceptions

class ConnectErrorException(throwable: Throwable?) : Exception(throwable)
