/*
 * Declares the calls a page's JavaScript can make into the app through the bridge named by
 * INTERFACE_NAME, with each method bound by NidAbsJSInterface to a JavaScript name. Seven calls
 * take a nullable JSON string, while reg, auth and cancel take nothing.
 */
package com.navercorp.nid.webkit.js

import androidx.annotation.Keep
import com.navercorp.nid.webkit.annotation.NidAbsJSInterface

/**
 * Keep stops code shrinking from removing or renaming this interface.
 */
@Keep
interface OnNidNaverSignJSListener : OnNidJavaScriptInterface {
    @NidAbsJSInterface(name = "initReg")
    fun initReg(json: String?)

    @NidAbsJSInterface(name = "reg")
    fun reg()

    @NidAbsJSInterface(name = "regAndAuth")
    fun regAndAuth(json: String?)

    @NidAbsJSInterface(name = "auth")
    fun auth()

    @NidAbsJSInterface(name = "initAuth")
    fun initAuth(json: String?)

    @NidAbsJSInterface(name = "singleSignAuth")
    fun singleSignAuth(json: String?)

    @NidAbsJSInterface(name = "isExistCertificates")
    fun isExistCertificates(json: String?)

    @NidAbsJSInterface(name = "certificateVerify")
    fun certificateVerify(json: String?)

    @NidAbsJSInterface(name = "cancel")
    fun cancel()

    @NidAbsJSInterface(name = "invoke")
    fun invoke(json: String?)

    companion object {
        const val INTERFACE_NAME = "NaverSign"
    }
}
