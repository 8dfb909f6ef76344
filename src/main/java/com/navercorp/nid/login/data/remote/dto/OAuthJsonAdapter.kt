/*
 * Reads and writes OAuth as a JSON object with token and token_secret, both optional. One nullable
 * String adapter serves both fields, so unlike the other adapters here nothing throws for a null
 * or missing value. An empty object yields OAuth(null, null), and unknown keys are skipped.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class OAuthJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<OAuth>() {
  private val options: JsonReader.Options = JsonReader.Options.of("token", "token_secret")

  private val tokenAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "token")

  public override fun fromJson(reader: JsonReader): OAuth {
    var token: String? = null
    var tokenSecret: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> token = tokenAdapter.fromJson(reader)
        1 -> tokenSecret = tokenAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return OAuth(
        token = token,
        tokenSecret = tokenSecret
    )
  }

  /**
   * Only the OAuth object itself must be non-null; its fields go through the nullable String
   * adapter as they are.
   */
  public override fun toJson(writer: JsonWriter, `value`: OAuth?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("token")
    tokenAdapter.toJson(writer, `value`.token)
    writer.name("token_secret")
    tokenAdapter.toJson(writer, `value`.tokenSecret)
    writer.endObject()
  }

  /**
   * The capacity 27 is 21 + 5 + 1, the length of the built text.
   */
  public override fun toString(): String = buildString(27) {
      append("GeneratedJsonAdapter(").append("OAuth").append(')') }
}
