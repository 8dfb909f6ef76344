/*
 * Builds the entry-point payload sent with a login request. The secondary constructor picks a Type
 * from the shape of the referrer. The payload either passes a SCHEME referrer through unchanged or
 * wraps the referrer in JSON under the key for its type.
 */
package com.navercorp.nid.login.referrer

import android.webkit.URLUtil
import com.navercorp.nid.utils.AppUtil
import org.json.JSONException
import org.json.JSONObject

class NidLoginEntryPoint(private var type: Type, private var referrer: String) {

    private val tag = "LoginEntryPoint"

    enum class Type(val typeValue: String, val referrerKey: String){
        BROWSER("browser", "callbackUrl"),
        NATIVE("native", "entry"),
        THIRD_PARTY("3rdparty", "clientId"),
        SCHEME("scheme", "entry") // referrer를 그대로 넘기는 경우에 사용.
    }

    /**
     * The checks run in order, so a valid URL is BROWSER even if it could also parse as JSON.
     * Anything else, such as "add_account", becomes NATIVE.
     */
    constructor(referrer: String) : this(
        if (referrer.isWebUrl()) Type.BROWSER
        else if (referrer.isJsonObject()) Type.SCHEME
        else Type.NATIVE,
        referrer
    )

    val payload: String? get() {
        if(!AppUtil.isNaverApp()) return null
        if(type == Type.SCHEME) return referrer
        // For example, NATIVE with "add_account" gives {"type":"native","entry":"add_account"}.
        return JSONObject().put("type", type.typeValue).put(type.referrerKey, referrer).toString()
    }
    
    companion object {
        private fun String.isWebUrl(): Boolean {
            return URLUtil.isValidUrl(this)
        }

        private fun String.isJsonObject(): Boolean {
            return try {
                JSONObject(this)
                true
            } catch (e: JSONException) {
                false
            }
        }
    }
}
