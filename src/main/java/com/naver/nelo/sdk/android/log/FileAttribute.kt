package com.naver.nelo.sdk.android.log

import java.io.Serializable

/**
 * A class which can contain the result of file attribute data.
 */
data class FileAttribute(
    internal var fieldName: String,
    internal var filePath: String,
): Serializable {
    /**
     * Renders as "fieldName: filePath", the form shown inside Log.toString().
     */
    override fun toString(): String {
        return "$fieldName: $filePath"
    }

    companion object {
        private const val serialVersionUID = 5359913588461133630L
    }
}
