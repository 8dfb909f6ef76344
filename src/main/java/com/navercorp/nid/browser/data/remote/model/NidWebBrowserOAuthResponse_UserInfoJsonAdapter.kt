/*
 * Converts NidWebBrowserOAuthResponse.UserInfo to and from a JSON object of eleven keys, all read
 * and written as strings through one shared String adapter. fromJson gathers values into locals
 * while scanning keys, then passes them all to the constructor, so key order in the input does not
 * matter and any absent key yields null. toJson emits the keys in options order and maps each
 * property back to its snake_case or lowercase JSON name.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class NidWebBrowserOAuthResponse_UserInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<NidWebBrowserOAuthResponse.UserInfo>() {

  /**
   * Position in this list is the index selectName returns; for example, "confidential_id" is 8 and
   * "isgroup" is 10, matching the when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "id_no", "id_type",
      "junior", "nbpterms", "private_sign", "birthday", "adult", "confidential_id", "realname",
      "isgroup")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse.UserInfo {
    reader.beginObject()
    var id: String? = null
    var idNo: String? = null
    var idType: String? = null
    var junior: String? = null
    var nbpterms: String? = null
    var privateSign: String? = null
    var birthday: String? = null
    var adult: String? = null
    var confidentialId: String? = null
    var realname: String? = null
    var isgroup: String? = null
    while (reader.hasNext()) {
      // Unknown keys (-1) are skipped along with their values; a key seen twice keeps the last
      // value read.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> id = stringAdapter.fromJson(reader)
        1 -> idNo = stringAdapter.fromJson(reader)
        2 -> idType = stringAdapter.fromJson(reader)
        3 -> junior = stringAdapter.fromJson(reader)
        4 -> nbpterms = stringAdapter.fromJson(reader)
        5 -> privateSign = stringAdapter.fromJson(reader)
        6 -> birthday = stringAdapter.fromJson(reader)
        7 -> adult = stringAdapter.fromJson(reader)
        8 -> confidentialId = stringAdapter.fromJson(reader)
        9 -> realname = stringAdapter.fromJson(reader)
        10 -> isgroup = stringAdapter.fromJson(reader)
      }
    }
    reader.endObject()
    // The locals realname and isgroup feed the properties realName and isGroup; no field is
    // required, so no missingProperty check happens here.
    return NidWebBrowserOAuthResponse.UserInfo(
        id = id,
        idNo = idNo,
        idType = idType,
        junior = junior,
        nbpterms = nbpterms,
        privateSign = privateSign,
        birthday = birthday,
        adult = adult,
        confidentialId = confidentialId,
        realName = realname,
        isGroup = isgroup
    )
  }

  override fun toJson(writer: JsonWriter, `value`: NidWebBrowserOAuthResponse.UserInfo?): Unit {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value.id)
    writer.name("id_no")
    stringAdapter.toJson(writer, value.idNo)
    writer.name("id_type")
    stringAdapter.toJson(writer, value.idType)
    writer.name("junior")
    stringAdapter.toJson(writer, value.junior)
    writer.name("nbpterms")
    stringAdapter.toJson(writer, value.nbpterms)
    writer.name("private_sign")
    stringAdapter.toJson(writer, value.privateSign)
    writer.name("birthday")
    stringAdapter.toJson(writer, value.birthday)
    writer.name("adult")
    stringAdapter.toJson(writer, value.adult)
    writer.name("confidential_id")
    stringAdapter.toJson(writer, value.confidentialId)
    // realName is written under "realname" and isGroup under "isgroup", the same keys fromJson
    // reads them from.
    writer.name("realname")
    stringAdapter.toJson(writer, value.realName)
    writer.name("isgroup")
    stringAdapter.toJson(writer, value.isGroup)
    writer.endObject()
  }

  /**
   * Capacity 57 is 21 prefix characters, 35 for the class name and 1 for the parenthesis.
   */
  public override fun toString(): String = buildString(57) {
      append("GeneratedJsonAdapter(").append("NidWebBrowserOAuthResponse.UserInfo")
        .append(')')
  }
}
