/*
 * Persists a Long under "logs_cache_size" as its decimal string and reads back -1 when nothing is
 * stored. A stored string that isn't a number makes deserialize throw NumberFormatException.
 */
package app.persistent

import android.content.SharedPreferences
import java.util.concurrent.Future

class LogsCacheSizeValue(storedPreferences: Future<SharedPreferences>) : PersistentValue<Long>(
    storedPreferences, "logs_cache_size",
    object : PersistentValue.Serializer<Long> {
        override fun defaultValue(): Long {
            return -1L
        }

        override fun serialize(item: Long): String {
            return item.toString()
        }

        override fun deserialize(value: String): Long {
            return value.toLong()
        }

    }
)
