package com.navercorp.nid.login.domain.vo

import androidx.appcompat.app.AppCompatDelegate

/**
 * The login screens' colour scheme; mode is the night mode NidActivityBase forces for it.
 */
enum class NidThemeMode(val mode: Int) {
    DEFAULT(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM),
    DARK(AppCompatDelegate.MODE_NIGHT_YES),
    LIGHT(AppCompatDelegate.MODE_NIGHT_NO),
}
