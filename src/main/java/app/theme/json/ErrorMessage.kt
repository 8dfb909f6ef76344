package app.theme.json

import com.google.gson.annotations.SerializedName

/**
 * 错误信息
 */
open class ErrorMessage {
    /**
     * 错误信息
     */
    @SerializedName("error")
    private var error: String = ""
}
