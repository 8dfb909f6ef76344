/*
 * Maps a LogoutResult to and from a JSON object with two required members, each decoded by the
 * adapter Moshi supplies for LoginInfo or UserInfo. fromJson accepts the keys in any order and
 * ignores extra ones, so a login-shaped body with oauth_v1_result or rsakey still parses. It
 * throws if either required key is missing or holds null. toJson writes both keys in a fixed
 * order.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LogoutResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LogoutResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("login_info", "additional_user_info")

  private val loginInfoAdapter: JsonAdapter<LoginInfo> =
      moshi.adapter(LoginInfo::class.java, emptySet(), "loginInfo")

  private val userInfoAdapter: JsonAdapter<UserInfo> =
      moshi.adapter(UserInfo::class.java, emptySet(), "userInfo")

  public override fun fromJson(reader: JsonReader): LogoutResult {
    var loginInfo: LoginInfo? = null
    var userInfo: UserInfo? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Indexes 0 and 1 follow the order of the options list, so changing that list means
        // renumbering these branches.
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
    return LogoutResult(
        loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info",
            reader)
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: LogoutResult?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_info")
    loginInfoAdapter.toJson(writer, `value`.loginInfo)
    writer.name("additional_user_info")
    userInfoAdapter.toJson(writer, `value`.userInfo)
    writer.endObject()
  }

  /**
   * The capacity 34 equals 21 + 12 + 1, the length of the text built here.
   */
  public override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("LogoutResult").append(')') }
}
