/*
 * Maps the login_info and additional_user_info JSON keys to DeleteToken, handing each nested
 * object to the LoginInfo or UserInfo adapter that Moshi supplies at construction. Reading accepts
 * the keys in any order, skips unknown keys, and requires both keys to be present and non-null.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

// THIS IS A GENERATED CLASS. DO NOT MODIFY DIRECTLY.
internal class DeleteTokenJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeleteToken>() {
  /**
   * selectName returns 0 for login_info and 1 for additional_user_info.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("login_info",
      "additional_user_info")

  private val loginInfoAdapter: JsonAdapter<LoginInfo> =
      moshi.adapter(LoginInfo::class.java, emptySet(), "loginInfo")

  private val userInfoAdapter: JsonAdapter<UserInfo> =
      moshi.adapter(UserInfo::class.java, emptySet(), "userInfo")

  override fun fromJson(reader: JsonReader): DeleteToken {
    var loginInfo: LoginInfo? = null
    var userInfo: UserInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An explicit null fails at once here, while a missing key is caught only after endObject,
        // through missingProperty.
        0 -> loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginInfo",
            "login_info", reader)
        1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "additional_user_info", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return DeleteToken(
        loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: DeleteToken?) {
    // Writing needs a non-null DeleteToken and always emits login_info before
    // additional_user_info.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_info")
    loginInfoAdapter.toJson(writer, value.loginInfo)
    writer.name("additional_user_info")
    userInfoAdapter.toJson(writer, value.userInfo)
    writer.endObject()
  }

  /**
   * 33 is the 21 characters of GeneratedJsonAdapter( plus the 11 of DeleteToken plus the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("DeleteToken").append(')') }
}
