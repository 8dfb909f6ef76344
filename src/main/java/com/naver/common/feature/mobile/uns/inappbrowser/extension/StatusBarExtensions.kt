/*
 * Colors the status bar area to match the light or dark theme and sets the status bar icon
 * contrast to suit it. applySystemBarTheme asks isDarkMode, which follows an explicit app night
 * mode or otherwise the configuration, and then passes the theme color to setStatusBarColor. On
 * Android R and above, the color becomes the decor view background, with top padding equal to the
 * status bar inset. This is applied each time insets are dispatched. Below R, the window status
 * bar color is set directly.
 */
package com.naver.common.feature.mobile.uns.inappbrowser.extension

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.view.View
import android.view.WindowInsets
import androidx.annotation.ColorInt
import androidx.annotation.RequiresApi
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.naver.common.feature.mobile.uns.R

fun Activity.applySystemBarTheme() {
    val darkMode = isDarkMode()
    if (darkMode) {
        setStatusBarColor(ContextCompat.getColor(this, R.color.theme_dark_background))
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        // Turning off light appearance makes the status bar icons draw light, so they stay visible
        // on the dark background.
        insetsController.isAppearanceLightStatusBars = false
    } else if (!darkMode) {
        setStatusBarColor(ContextCompat.getColor(this, R.color.theme_light_background))
        val insetsController = WindowInsetsControllerCompat(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = true
    }
}

fun Activity.isDarkMode(): Boolean {
    val currentNightMode = AppCompatDelegate.getDefaultNightMode()
    // Any mode other than MODE_NIGHT_YES and MODE_NIGHT_NO reads the configuration.
    return if (currentNightMode != AppCompatDelegate.MODE_NIGHT_YES &&
        currentNightMode != AppCompatDelegate.MODE_NIGHT_NO
    ) {
        // 시스템 설정 따름
        val nightFlags =
            resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        // Only the night bits of uiMode are compared, so UI_MODE_NIGHT_NO and
        // UI_MODE_NIGHT_UNDEFINED both give false.
        nightFlags == Configuration.UI_MODE_NIGHT_YES
    } else {
        currentNightMode == AppCompatDelegate.MODE_NIGHT_YES
    }
}

fun Activity.setStatusBarColor(
    @ColorInt color: Int
) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        // The view holds a single insets listener, so this replaces any earlier one. The color and
        // padding are applied when insets are dispatched to the decor view.
        window.decorView.setOnApplyWindowInsetsListener { view, windowInsets ->
            applyStatusBarInsets(
                color = color,
                view = view,
                windowInsets = windowInsets
            )
        }
    } else {
        window.statusBarColor = color
    }
}

@RequiresApi(Build.VERSION_CODES.R)
private fun applyStatusBarInsets(
    @ColorInt color: Int,
    view: View,
    windowInsets: WindowInsets
): WindowInsets {
    val statusBarInsets = windowInsets.getInsets(WindowInsets.Type.statusBars())

    view.setBackgroundColor(color)
    // The top padding moves the decor view's content below the status bar, so the colored
    // background shows in the strip behind it.
    view.setPadding(
        0,
        statusBarInsets.top,
        0,
        0
    )
    // Returns the insets unchanged rather than consumed, so dispatch to child views continues.
    return windowInsets
}
