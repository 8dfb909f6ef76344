package app.hash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi

// Fails with the given expression text when Moshi returns no adapter.
fun createAdapter(moshi: Moshi, type: Class<*>, typeName: String, errorMessage: String): JsonAdapter<Any> {
    // The empty set means no qualifier annotations. typeName is passed as Moshi's field name.
    val adapter: JsonAdapter<Any>? = moshi.adapter(type, emptySet(), typeName)
    if (adapter == null) {
        throw NullPointerException("$errorMessage must not be null")
    }
    return adapter
}
