/*
 * Loads the nelo-ndklite library on first companion use and declares init, which that library
 * implements.
 */
package com.naver.nelo.sdk.android.ndk

import com.naver.nelo.sdk.android.logger.Logger

/**
 * NELO NDK Lite NativeLogger
 */
class NeloNdkLite {
    companion object {
        @JvmStatic
        external fun init(logger: Logger, crashCallback: Boolean, projectVersion: String?)
        init {
            System.loadLibrary("nelo-ndklite")
        }
    }
}
