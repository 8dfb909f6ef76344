/*
 * Maps each log project to its id string and builds a module version label from the login SDK
 * version, adding the FIDO version only for FIDO.
 */
package com.navercorp.nid.nelo

import androidx.annotation.Keep

import com.navercorp.nid.login.NaverLoginSdk

@Keep
enum class NeloProject(val id: String) {
    FIDO("NID_FIDO_SDK_ANDROID"),

    NAVER_LOGIN("NID_LOGIN_SDK_ANDROID"),

    NID_SDK_ANDROID_REAL("Pc2900d_nid-sdk-android-real"),
    NID_SDK_ANDROID_DEV("Pc2900d_nid-sdk-android-dev");

    fun toModuleVersion(): String {
        val module = "LoginMod_"
        // FIDO yields LoginMod_, the SDK version, -FIDO_ and the FIDO version; NAVER_LOGIN appends
        // -nonFIDO; the other entries get only the prefix and version.
        return when (this) {
            FIDO -> module + NaverLoginSdk.version + "-FIDO_" + NaverLoginSdk.fidoVersion
            NAVER_LOGIN -> module + NaverLoginSdk.version + "-nonFIDO"
            else -> module + NaverLoginSdk.version
        }
    }
}
