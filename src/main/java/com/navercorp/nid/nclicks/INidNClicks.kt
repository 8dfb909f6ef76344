/*
 * Defines the NClicks sending operations that a host supplies to NidNClicks through init; each
 * returns a Boolean that NidNClicks passes back unchanged.
 */
package com.navercorp.nid.nclicks

import androidx.annotation.Keep

/**
 * NClicks 기능을 사용하기 위한 인터페이스
 */
@Keep
interface INidNClicks {
    fun send(serviceCode: String)                               : Boolean
    /**
     * Differs from the String-tag overload only by parameter type.
     */
    fun send(serviceCode: String, rank: Int)                    : Boolean
    fun send(serviceCode: String, tag: String)                  : Boolean
    fun sendWithParam(serviceCode: String, parameter: String)   : Boolean
    fun sendWithParamAndUrl(serviceCode: String, parameter: String, url: String): Boolean
    fun sendWithTheme(serviceCode: String, themeId: String, themeType: String): Boolean
}
