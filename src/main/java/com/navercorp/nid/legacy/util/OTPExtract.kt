/*
 * Contract for a pluggable source that returns an OTP string or null.
 */
package com.navercorp.nid.legacy.util

import android.content.Context
import androidx.annotation.Keep

@Keep
interface OTPExtract {
    fun get(context: Context): String?
}
