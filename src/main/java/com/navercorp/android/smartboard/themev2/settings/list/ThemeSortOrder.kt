/*
 * Names the two orders a theme list can be sorted by, each with its own string key.
 */
package com.navercorp.android.smartboard.themev2.settings.list

sealed class ThemeSortOrder(val name: String) {
    class Recency : ThemeSortOrder("recency")
    class Popularity : ThemeSortOrder("popularity")
}
