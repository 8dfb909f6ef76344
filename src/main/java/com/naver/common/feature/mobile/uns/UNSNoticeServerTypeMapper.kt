/*
 * Maps the public server environment enum one-to-one onto the multiplatform UNSServerType that
 * SdkInitializer takes.
 */
package com.naver.common.feature.mobile.uns

import com.naver.common.multiplatform.uns.UNSServerType

fun UNSNoticeServerType.toUnsServerType(): UNSServerType = when (this) {
    UNSNoticeServerType.DEV -> UNSServerType.DEV
    UNSNoticeServerType.REAL -> UNSServerType.REAL
}
