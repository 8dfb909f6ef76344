/*
 * Defines the fixed set of in-app browser bar actions, each a singleton that gives a drawable
 * resource id for its enabled look and one for its disabled look. NavigationMenuRow calls one of
 * the two on each render, depending on whether that action is enabled, and passes the object
 * itself back through its click callback.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.component

import androidx.annotation.DrawableRes
import com.naver.common.feature.mobile.uns.R

/**
 * Being sealed, this interface has only the five objects below as implementations, so callers can
 * match them by identity.
 */
sealed interface NavigationMenu {

    /**
     * Returns a plain Int; the annotation lets lint check that callers treat it as a drawable id.
     */
    @DrawableRes
    fun enabledIconResId(): Int

    @DrawableRes
    fun disabledIconResId(): Int

    data object Back : NavigationMenu {
        @DrawableRes
        override fun enabledIconResId(): Int = R.drawable.btn_browser_back_enable

        @DrawableRes
        override fun disabledIconResId(): Int =  R.drawable.btn_browser_back_disable
    }

    data object Next : NavigationMenu {
        @DrawableRes
        override fun enabledIconResId(): Int = R.drawable.btn_browser_next_enable

        @DrawableRes
        override fun disabledIconResId(): Int =  R.drawable.btn_browser_next_disable
    }

    /**
     * NavigationMenuRow always enables Refresh, Share and Close, so their disabled getters are not
     * called from this document's code.
     */
    data object Refresh : NavigationMenu {
        @DrawableRes
        override fun enabledIconResId(): Int = R.drawable.btn_browser_refresh_enable

        @DrawableRes
        override fun disabledIconResId(): Int =  R.drawable.btn_browser_refresh_enable
    }

    data object Share : NavigationMenu {
        @DrawableRes
        override fun enabledIconResId(): Int = R.drawable.btn_browser_share_enable

        @DrawableRes
        override fun disabledIconResId(): Int =  R.drawable.btn_browser_share_enable
    }

    data object Close : NavigationMenu {
        @DrawableRes
        override fun enabledIconResId(): Int = R.drawable.btn_browser_close_enable

        @DrawableRes
        override fun disabledIconResId(): Int =  R.drawable.btn_browser_close_enable
    }
}
