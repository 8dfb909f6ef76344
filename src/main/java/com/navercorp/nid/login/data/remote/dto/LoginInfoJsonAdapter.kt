/*
 * Converts between a JSON object and LoginInfo using Moshi's streaming reader and writer. fromJson
 * walks the object's keys and matches each one against the fixed options list. It holds the values
 * in local nullable variables until the end, when it builds LoginInfo, and toJson writes the same
 * seven keys in a fixed order. Three delegate adapters, fetched once from the Moshi instance in
 * the constructor, handle every value: a non-null String one, a nullable String one and a
 * primitive Long one.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginInfo>() {
  /**
   * The order of these names sets the index that selectName returns, so the when branches below
   * depend on it: "code" is index 1 and "timestamp" is index 6.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("issue_datetype", "code", "text", "title",
      "inapp_view", "redirect_url", "timestamp")

  /**
   * Serves both required string fields, issue_datetype and code.
   */
  private val issueDateTypeAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "issueDateType")

  private val textAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "text")

  private val timestampAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "timestamp")

  public override fun fromJson(reader: JsonReader): LoginInfo {
    var issueDateType: String? = null
    var code: String? = null
    var text: String? = null
    var title: String? = null
    var inAppView: String? = null
    var redirectUrl: String? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for a required key fails at once with unexpectedNull, while a key that never
        // appears is caught later by missingProperty. If a key repeats, the last value wins.
        0 ->
          issueDateType = issueDateTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "issueDateType", "issue_datetype", reader)
        1 -> code = issueDateTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code",
            "code", reader)
        2 -> text = textAdapter.fromJson(reader)
        3 -> title = textAdapter.fromJson(reader)
        4 -> inAppView = textAdapter.fromJson(reader)
        5 -> redirectUrl = textAdapter.fromJson(reader)
        6 -> timestamp = timestampAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
            "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Any required value still null here was absent from the JSON, so construction throws with
    // both the Kotlin and the JSON name. The four nullable text fields just stay null.
    return LoginInfo(
        issueDateType = issueDateType ?: throw Util.missingProperty("issueDateType",
            "issue_datetype", reader),
        code = code ?: throw Util.missingProperty("code", "code", reader),
        text = text,
        title = title,
        inAppView = inAppView,
        redirectUrl = redirectUrl,
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: LoginInfo?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("issue_datetype")
    issueDateTypeAdapter.toJson(writer, `value`.issueDateType)
    writer.name("code")
    issueDateTypeAdapter.toJson(writer, `value`.code)
    writer.name("text")
    textAdapter.toJson(writer, `value`.text)
    writer.name("title")
    textAdapter.toJson(writer, `value`.title)
    writer.name("inapp_view")
    textAdapter.toJson(writer, `value`.inAppView)
    writer.name("redirect_url")
    textAdapter.toJson(writer, `value`.redirectUrl)
    writer.name("timestamp")
    timestampAdapter.toJson(writer, `value`.timestamp)
    writer.endObject()
  }

  public override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("LoginInfo").append(')') }
}
