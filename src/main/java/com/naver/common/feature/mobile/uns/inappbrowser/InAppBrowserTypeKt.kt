package com.naver.common.feature.mobile.uns.inappbrowser

/**
 * InAppBrowser 타입을 코드로 변환
 *
 * @return 타입에 해당하는 정수 코드
 */
public fun InAppBrowserType.toCode(): Int {
    return if (this != InAppBrowserType.Normal) 1 else 0
}

/**
 * 코드를 InAppBrowser 타입으로 변환
 *
 * @return 코드에 해당하는 타입 객체
 */
public fun Int.fromCode(): InAppBrowserType {
    // Unknown codes fall back to FullModal, not Normal.
    return when (this) {
        0 -> InAppBrowserType.Normal
        1 -> InAppBrowserType.FullModal
        else -> InAppBrowserType.FullModal
    }
}
