/*
 * Holds at most one INidNClicks implementation and forwards every send call to it. Each call
 * returns false without sending when init has not been called yet.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep

/**
 * NClicks 기능을 사용하기 위한 클래스
 */
@Keep
object NidNClicks {
    /**
     * Replaced, not merged, by each init call; null until the first one.
     */
    private var nClickInterface: INidNClicks? = null

    @JvmStatic
    @Synchronized
    fun init(nClickInterface: INidNClicks) {
        this.nClickInterface = nClickInterface
    }

    @JvmStatic
    @Synchronized
    fun send(serviceCode: String): Boolean {
        return nClickInterface?.send(serviceCode) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParam(serviceCode: String, parameter: String): Boolean {
        return nClickInterface?.sendWithParam(serviceCode, parameter) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithParamAndUrl(
        serviceCode: String, parameter: String, url: String
    ): Boolean {
        return nClickInterface?.sendWithParamAndUrl(serviceCode, parameter, url) ?: false
    }

    @JvmStatic
    @Synchronized
    fun sendWithTheme(
        serviceCode: String, themeId: String, themeType: String
    ): Boolean {
        return nClickInterface?.sendWithTheme(serviceCode, themeId, themeType) ?: false
    }

    @JvmStatic
    @Synchronized
    fun send(
        serviceCode: String, rank: Int
    ): Boolean {
        return nClickInterface?.send(serviceCode, rank) ?: false
    }

    @JvmStatic
    @Synchronized
    fun send(
        serviceCode: String, tag: String
    ): Boolean {
        return nClickInterface?.send(serviceCode, tag) ?: false
    }
}
