/*
 * Marks the two browser presentation styles, which travel between activities as integer codes.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

interface InAppBrowserType {
    data object Normal : InAppBrowserType
    data object FullModal : InAppBrowserType
}
