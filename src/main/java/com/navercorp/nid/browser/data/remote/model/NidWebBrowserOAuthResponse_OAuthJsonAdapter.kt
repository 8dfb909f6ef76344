/*
 * Converts NidWebBrowserOAuthResponse.OAuth to and from a JSON object with the keys "token" and
 * "token_secret", using one shared String adapter for both. Neither field is checked: a missing
 * key leaves its value null, and unknown keys are skipped.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NidWebBrowserOAuthResponse_OAuthJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.OAuth>() {

  private val options: JsonReader.Options = JsonReader.Options.of("token", "token_secret")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "token")

  override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.OAuth {
    reader.beginObject()
    var token: String? = null
    var tokenSecret: String? = null
    while (reader.hasNext()) {
      // Indices follow the options order, 0 for "token" and 1 for "token_secret"; a repeated key
      // keeps its last value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> token = stringAdapter.fromJson(reader)
        1 -> tokenSecret = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return NidWebBrowserOAuthResponse.OAuth(
        token = token,
        tokenSecret = tokenSecret
    )
  }

  override fun toJson(writer: JsonWriter, `value`: NidWebBrowserOAuthResponse.OAuth?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    stringAdapter.toJson(writer, value.token)
    writer.name("token_secret")
    stringAdapter.toJson(writer, value.tokenSecret)
    writer.endObject()
  }

  /**
   * Capacity 54 is 21 prefix characters, 32 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("NidWebBrowserOAuthResponse.OAuth").append(')')
  }
}
