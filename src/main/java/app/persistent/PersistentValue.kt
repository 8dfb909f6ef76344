/*
 * Keeps one value in SharedPreferences under a fixed key, converting it through a Serializer and
 * holding the last saved or read value in memory. save and getValue both lock on the preferences
 * Future and block on it, so instances sharing that Future take turns. save updates memory first
 * and then writes with apply, while getValue reads storage only while nothing is cached.
 */
package app.persistent

import android.annotation.SuppressLint
import android.content.SharedPreferences
import app.diagnostics.getLogger
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future

@SuppressLint("CommitPrefEdits")
abstract class PersistentValue<T>(
    private val storedPreferences: Future<SharedPreferences>,
    private val persistentKey: String,
    private val serializer: Serializer<T>
) {
    interface Serializer<T> {
        fun defaultValue(): T
        fun serialize(item: T): String
        fun deserialize(value: String): T
    }

    companion object {
        // Prefix for log messages
        private const val TAG = "PersistentIdentity"
    }

    private var cachedValue: T? = null

    fun save(item: T) {
        // Set before the preferences load, so if loading fails getValue still returns this item
        // for the life of the instance.
        cachedValue = item
        synchronized(storedPreferences) {
            var preferences: SharedPreferences? = null
            try {
                preferences = storedPreferences.get()
            } catch (e: ExecutionException) {
                getLogger().d(
                    TAG + "Cannot commit distinct ids from sharedPreferences.",
                    e
                )
            } catch (e: InterruptedException) {
                getLogger().d(
                    TAG + "Cannot commit distinct ids from sharedPreferences.",
                    e
                )
            }

            if (null != preferences) {
                val editor = preferences.edit()
                // cachedValue is null here only if a nullable T saved null; the serializer's
                // default is stored and cached in its place.
                if (null == cachedValue) {
                    cachedValue = serializer.defaultValue()
                }
                editor.putString(persistentKey, serializer.serialize(cachedValue!!))
                // apply queues an asynchronous disk write and returns without waiting for it.
                editor.apply()
            }
        }
    }

    fun getValue(): T {
        if (null == cachedValue) {
            synchronized(storedPreferences) {
                var jsonArrayString: String? = null
                try {
                    val preferences = storedPreferences.get()
                    if (null != preferences) {
                        jsonArrayString = preferences.getString(persistentKey, null)
                    }
                } catch (e: ExecutionException) {
                    getLogger().d(
                        TAG + "Cannot read distinct ids from sharedPreferences.",
                        e
                    )
                } catch (e: InterruptedException) {
                    getLogger().d(
                        TAG + "Cannot read distinct ids from sharedPreferences.",
                        e
                    )
                }

                // A missing key returns the default without caching it, so the next call reads
                // storage again.
                if (null == jsonArrayString) {
                    return serializer.defaultValue()
                }

                cachedValue = serializer.deserialize(jsonArrayString)
            }
        }

        // Non-null here because either it was already cached or it was just deserialized.
        return cachedValue!!
    }
}
