package com.navercorp.nid.login.network.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The password encryption key of a JSON answer ("rsakey").
 */
@Keep
data class RSAKey(
    @SerializedName("nvalue") val nvalue: String?,
    @SerializedName("evalue") val evalue: String?,
    @SerializedName("keyname") val keyName: String?,
)
