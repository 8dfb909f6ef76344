/*
 * Package name constants for the sample app, three Naver app package variants, and the Facebook,
 * Chrome and WebView apps.
 */
package com.navercorp.nid

import androidx.annotation.Keep

@Keep
class NidConstants {
    @Keep
    companion object {
        const val PACKAGE_NAME_NID_SAMPLE = "com.navercorp.nid.sample"
        val naverappPackageNameList =
            listOf(
                "com.nhn.android.search",
                "com.nhn.android.search.universe",
                "com.nhn.android.search.demo",
            )

        /**
         * Same value as the first entry of naverappPackageNameList.
         */
        const val naverAppPackageName = "com.nhn.android.search"
        const val facebookPackageName = "com.facebook.katana"
        const val chromePackageName = "com.android.chrome"
        const val webViewPackageName = "com.google.android.webview"
    }
}
