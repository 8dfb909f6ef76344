package com.navercorp.nid.login.callback

import androidx.annotation.Keep
import java.util.Locale

/**
 * 언어 설정을 위한 콜백
 */
@Keep
interface NidLanguageCallback {
    /**
     * 언어 설정이 변경 될 시 해당 값이 들어온다.
     */
    fun changeLocale(locale: Locale?)
}
