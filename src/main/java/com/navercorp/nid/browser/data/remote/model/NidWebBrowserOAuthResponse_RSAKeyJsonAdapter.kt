/*
 * Converts NidWebBrowserOAuthResponse.RSAKey to and from a JSON object of three string keys:
 * "nvalue", "evalue" and "keyname". fromJson reads whatever keys are present through one String
 * adapter and builds the object with null for any that are missing, with no required-field checks.
 * toJson writes the three keys back in the same order.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NidWebBrowserOAuthResponse_RSAKeyJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.RSAKey>() {

  private val options: JsonReader.Options = JsonReader.Options.of("nvalue", "evalue", "keyname")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "nvalue")

  override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.RSAKey {
    reader.beginObject()
    var nvalue: String? = null
    var evalue: String? = null
    var keyName: String? = null
    while (reader.hasNext()) {
      // The JSON key "keyname" (index 2) lands in keyName, the only field whose property name
      // differs from its key; unrecognised keys are skipped along with their values.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> nvalue = stringAdapter.fromJson(reader)
        1 -> evalue = stringAdapter.fromJson(reader)
        2 -> keyName = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    return NidWebBrowserOAuthResponse.RSAKey(
        nvalue = nvalue,
        evalue = evalue,
        keyName = keyName
    )
  }

  override fun toJson(writer: JsonWriter, `value`: NidWebBrowserOAuthResponse.RSAKey?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("nvalue")
    stringAdapter.toJson(writer, value.nvalue)
    writer.name("evalue")
    stringAdapter.toJson(writer, value.evalue)
    writer.name("keyname")
    stringAdapter.toJson(writer, value.keyName)
    writer.endObject()
  }

  /**
   * 55 characters: 21 for the prefix, 33 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("NidWebBrowserOAuthResponse.RSAKey")
        .append(')')
  }
}
