/*
 * Holds one injected OTPExtract and delegates to it; getOTP returns null until inject has been
 * called.
 */
package com.navercorp.nid.legacy.util

import android.content.Context
import androidx.annotation.Keep

@Keep
object OTPUtil {
    /** interface 구현체를 넣어줌 */
    private var instance: OTPExtract? = null


    @JvmStatic
    @Synchronized
    fun getOTP(context: Context): String? {
        return instance?.get(context)
    }

    @JvmStatic
    @Synchronized
    fun inject(extract: OTPExtract) {
        instance = extract
    }
}
