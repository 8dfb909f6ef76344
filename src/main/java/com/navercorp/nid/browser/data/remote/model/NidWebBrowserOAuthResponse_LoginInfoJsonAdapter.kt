/*
 * Converts NidWebBrowserOAuthResponse.LoginInfo to and from JSON with Moshi, using three adapters
 * built once from the supplied Moshi instance. fromJson scans the object's keys against the
 * options table and collects values in locals. It builds LoginInfo only after the loop, so it can
 * check the required fields once. toJson writes all seven keys in a fixed order. Five fields are
 * required, while inapp_view and redirect_url may be null or absent.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util as JsonErrors

public class NidWebBrowserOAuthResponse_LoginInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.LoginInfo>() {

  /**
   * Each key's position here is the number selectName returns, so the when branches in fromJson
   * must match this list's order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("issue_datetype", "code", "text",
      "title", "inapp_view", "redirect_url", "timestamp")

  /**
   * The last argument is the property name Moshi reports in errors; this one adapter serves all
   * four required string fields.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
      emptySet(), "issueDateType")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "inappView")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.LoginInfo {
    reader.beginObject()
    var issueDateType: String? = null
    var code: String? = null
    var text: String? = null
    var title: String? = null
    var inappView: String? = null
    var redirectUrl: String? = null
    var timestamp: Long? = null
    while (reader.hasNext()) {
      // -1 marks a key not in options; its name and value are both skipped, so unknown keys are
      // ignored. A repeated known key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null for a required field fails here with unexpectedNull, which names
        // both the Kotlin property and the JSON key.
        0 -> issueDateType = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "issueDateType", "issue_datetype", reader)
        1 -> code = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("code",
            "code", reader)
        2 -> text = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("text",
            "text", reader)
        3 -> title = stringAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull("title",
            "title", reader)
        4 -> inappView = nullableStringAdapter.fromJson(reader)
        5 -> redirectUrl = nullableStringAdapter.fromJson(reader)
        6 -> timestamp = longAdapter.fromJson(reader) ?: throw JsonErrors.unexpectedNull(
            "timestamp", "timestamp", reader)
      }
    }
    reader.endObject()
    // A required key that never appeared is still null here and raises missingProperty; for
    // example, an object lacking "timestamp" fails even when the other six keys are present.
    return NidWebBrowserOAuthResponse.LoginInfo(
        issueDateType = issueDateType ?: throw JsonErrors.missingProperty("issueDateType",
            "issue_datetype", reader),
        code = code ?: throw JsonErrors.missingProperty("code", "code", reader),
        text = text ?: throw JsonErrors.missingProperty("text", "text", reader),
        title = title ?: throw JsonErrors.missingProperty("title", "title", reader),
        inappView = inappView,
        redirectUrl = redirectUrl,
        timestamp = timestamp ?: throw JsonErrors.missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, `value`: NidWebBrowserOAuthResponse.LoginInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("issue_datetype")
    stringAdapter.toJson(writer, value.issueDateType)
    writer.name("code")
    stringAdapter.toJson(writer, value.code)
    writer.name("text")
    stringAdapter.toJson(writer, value.text)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("inapp_view")
    nullableStringAdapter.toJson(writer, value.inappView)
    writer.name("redirect_url")
    nullableStringAdapter.toJson(writer, value.redirectUrl)
    writer.name("timestamp")
    longAdapter.toJson(writer, value.timestamp)
    writer.endObject()
  }

  /**
   * Capacity 58 is the exact length: 21 for the prefix, 36 for the class name and 1 for the
   * closing parenthesis.
   */
  public override fun toString(): String = buildString(58) {
      append("GeneratedJsonAdapter(").append("NidWebBrowserOAuthResponse.LoginInfo")
        .append(')')
  }
}
