/*
 * Holds a count read from JSON, which stays 0 when the key is absent.
 */
package app.theme.json

import com.google.gson.annotations.SerializedName

open class ThemeCountResponse {
    @SerializedName("count")
    var count: Int = 0
        private set

    @SerializedName("id")
    private var id: Int = -1

}
