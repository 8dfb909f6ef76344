package com.navercorp.nid.utils

import org.json.JSONObject

/** A JSONObject whose missing or null values read as null. */
class NidJSONObject(json: String) : JSONObject(json) {
    fun getStringOrNull(name: String): String? = if (isNull(name)) null else optString(name)
}
