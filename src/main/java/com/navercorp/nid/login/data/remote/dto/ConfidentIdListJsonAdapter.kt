/*
 * Converts between ConfidentIdList and JSON objects with ret_msg and ret_data keys, accepting the
 * keys in any order and skipping unknown ones. fromJson gathers both required fields into nullable
 * locals and builds the object only after the whole JSON object has been read.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

// THIS IS A GENERATED CLASS. DO NOT MODIFY DIRECTLY.
internal class ConfidentIdListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ConfidentIdList>() {
  /**
   * The order of the keys here sets what selectName returns: ret_msg gives 0, ret_data gives 1,
   * and any other name gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ret_msg",
      "ret_data")

  private val returnMessageAdapter: JsonAdapter<String> =
      moshi.adapter(String::class.java, emptySet(), "returnMessage")

  private val idListAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
      emptySet(), "idList")

  override fun fromJson(reader: JsonReader): ConfidentIdList {
    var returnMessage: String? = null
    var idList: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A key that is present with a JSON null value fails here through unexpectedNull, and a
        // repeated key keeps its last value.
        0 -> returnMessage = returnMessageAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("returnMessage", "ret_msg", reader)
        1 -> idList = idListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("idList",
            "ret_data", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared is still null at this point, so for an empty object {} the ret_msg
    // check throws first.
    return ConfidentIdList(
        returnMessage = returnMessage ?: throw Util.missingProperty("returnMessage", "ret_msg",
            reader),
        idList = idList ?: throw Util.missingProperty("idList", "ret_data", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ConfidentIdList?) {
    if (value == null) {
      // A null value is rejected, and both fields are always written, ret_msg before ret_data.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ret_msg")
    returnMessageAdapter.toJson(writer, value.returnMessage)
    writer.name("ret_data")
    idListAdapter.toJson(writer, value.idList)
    writer.endObject()
  }

  /**
   * The capacity 37 is the exact length of GeneratedJsonAdapter(ConfidentIdList), that is 21 + 15
   * + 1 characters.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ConfidentIdList").append(')') }
}
