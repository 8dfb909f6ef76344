/*
 * Holds whether back and forward navigation are currently possible as Compose snapshot state.
 * Composables that read the getters recompose when a setter or update changes either flag.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.compose.runtime.Stable
import androidx.compose.runtime.mutableStateOf

@Stable
class NavigationState {
    private val canGoBack =  mutableStateOf(false)

    private val canGoForward =  mutableStateOf(false)

    fun getCanGoBack(): Boolean { return canGoBack.value }

    fun getCanGoForward(): Boolean { return canGoForward.value }

    fun setCanGoBack(canGoBackState: Boolean) {
        this.canGoBack.value = canGoBackState
    }

    fun setCanGoForward(canGoForwardState: Boolean) {
        this.canGoForward.value = canGoForwardState
    }

    /**
     * Sets both flags in one call, but each write is still its own state change.
     */
    fun update(canGoBackState: Boolean, canGoForwardState: Boolean) {
        setCanGoBack(canGoBackState)
        setCanGoForward(canGoForwardState)
    }
}
