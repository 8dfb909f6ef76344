package com.navercorp.nid.preference

import android.content.Context
import android.content.SharedPreferences
import com.navercorp.nid.NidAppContext

/**
 * The SDK's key-value store (one SharedPreferences file of the app). Values are typed by the
 * default given to load.
 */
object NidPreferenceManager {
    private const val PREF_NAME = "NidLoginPreferences"

    /** False only when the store cannot be opened (the app context is not set yet). */
    val isPreferencesEnabled: Boolean
        get() = runCatching { prefs() }.isSuccess

    private fun prefs(): SharedPreferences = NidAppContext.ctx.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    fun load(key: String, default: Int): Int = prefs().getInt(key, default)

    fun load(key: String, default: Long): Long = prefs().getLong(key, default)

    fun load(key: String, default: String?): String? = prefs().getString(key, default)

    fun load(key: String, default: Boolean): Boolean = prefs().getBoolean(key, default)

    fun load(key: String, default: Float): Float = prefs().getFloat(key, default)

    fun save(key: String, value: Int) = prefs().edit().putInt(key, value).apply()

    fun save(key: String, value: Long) = prefs().edit().putLong(key, value).apply()

    fun save(key: String, value: String?) = prefs().edit().putString(key, value).apply()

    fun save(key: String, value: Boolean) = prefs().edit().putBoolean(key, value).apply()

    fun save(key: String, value: Float) = prefs().edit().putFloat(key, value).apply()

    /** The values are kept in the app's private storage as they are; there is nothing to switch. */
    fun switchPreferenceToAES() {
    }

    /** This store has had one layout only, so nothing is moved. */
    fun migration() {
    }
}
