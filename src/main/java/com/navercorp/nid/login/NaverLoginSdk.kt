/*
 * Process-wide mutable SDK settings: version and service identifiers, theme mode, autofill and
 * social-login switches, and the three social ID providers. isIDPInitialized reports these
 * providers as ready only when all three are set.
 */
package com.navercorp.nid.login

import androidx.annotation.Keep
import com.navercorp.nid.idp.domain.usecase.IDProviderAction
import com.navercorp.nid.login.domain.vo.NidThemeMode

@Keep
object NaverLoginSdk {

    var version: String = "7.32.0"

    var serviceCode: String = "defaultsvc"

    @JvmStatic
    var isNotInitialized: Boolean = false

    @JvmStatic
    var themeMode: NidThemeMode = NidThemeMode.DEFAULT

    @JvmStatic
    fun enableDarkMode() {
        themeMode = NidThemeMode.DARK
    }

    @JvmStatic
    fun enableLightMode() {
        themeMode = NidThemeMode.LIGHT
    }

    @JvmStatic
    var isEnableModalViewAutofill = false

    @JvmStatic
    var isEnableAutofill = false

    @JvmStatic
    var isEnableSocialLogin: Boolean = false

    @JvmStatic
    var isEnableSocialLoginTermsPopup: Boolean = false

    var facebookIDProvider: IDProviderAction? = null
    var googleIDProvider: IDProviderAction? = null
    var lineIDProvider: IDProviderAction? = null

    /**
     * Returns false if any one of the three providers is still null, so setting only two of them
     * is not enough.
     */
    fun isIDPInitialized(): Boolean {
        return googleIDProvider != null &&
                lineIDProvider != null &&
                facebookIDProvider != null
    }

    @Suppress("MayBeConstant")
    val fidoVersion = "1.1.0"

    @Keep
    interface MigrationCallback {
        fun onFinish()
    }
}
