/*
 * Gson fills MyBoxResponse from the user-info JSON reply: a numeric code, a message and an
 * optional nested UserInfo result. The cmsDomain getter reads the domain from that result and
 * gives an empty string when either the result or its domain is null.
 */
package app.mybox.userinfo

import com.google.gson.annotations.SerializedName

class MyBoxResponse {
    class UserInfo {
        @SerializedName("userId")
        lateinit var userId: String

        @SerializedName("userIdx")
        lateinit var userIdx: String

        @SerializedName("cmsDomain")
        var cmsDomain: String? = null

        @SerializedName("cmsPort")
        private var cmsPort: String? = null
            private set

        @SerializedName("agreeTerms")
        var agreeTerms: String? = null

        @SerializedName("acceptTerms")
        var acceptTerms: Boolean = false

        @SerializedName("terms")
        lateinit var terms: List<String>

        @SerializedName("useMobileDownload")
        private var useMobileDownload = false

        @SerializedName("isDormant")
        private var isDormant = false

        @SerializedName("restrictLevel")
        var restrictLevel: Int = 0

    }

    @SerializedName("result")
    var result: UserInfo? = null

    /**
     * Stays -1 when the reply has no "code" field. The fetcher then takes its else branch, where
     * -1 falls outside 2000..2999 and is reported as serverSideFail.
     */
    @SerializedName("code")
    var code: Int = -1

    @SerializedName("message")
    lateinit var message: String

    val cmsDomain: String
        get() {
            return result?.cmsDomain ?: ""
        }
}
