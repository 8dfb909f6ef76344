/*
 * Process-wide entry point: init starts loading the preferences file in the background, and
 * getCache then hands out a PersistentValue for a known key. getCache throws if init has not run,
 * and returns null for empty or unknown keys. Each call builds a new LogsCacheSizeValue, so
 * instances do not share an in-memory cache.
 */
package app.persistent

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import java.util.concurrent.Future

object PersistentLoader {
    private lateinit var storedPreferences: Future<SharedPreferences>

    @SuppressLint("StaticFieldLeak")
    private var appContext: Context? = null

    fun init(context: Context) {
        appContext = context
        storedPreferences = PreferencesLoader().loadPreferences(context, "Nelo_prefs")
    }

    fun getCache(persistentKey: String?): PersistentValue<*>? {
        if (null == appContext) {
            throw RuntimeException("you should call 'PersistentLoader.init()' first")
        }
        if (TextUtils.isEmpty(persistentKey)) {
            return null
        }
        return when (persistentKey) {
            "logs_cache_size" -> {
                LogsCacheSizeValue(
                    storedPreferences
                )
            }
            else -> null
        }
    }
}
