/*
 * Represents a theme list as loading, empty or holding content.
 */
package com.navercorp.android.smartboard.themev2.settings.list

sealed class ThemeListItem {
    object Loading : ThemeListItem()
    object Empty : ThemeListItem()
    object Content : ThemeListItem()
}
