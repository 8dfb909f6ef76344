/*
 * Reads and writes LoginResult as a JSON object whose four values are themselves objects, each
 * handed to the adapter Moshi returns for its type. fromJson collects the values in local
 * variables while scanning keys in any order and skips unknown keys. It builds the result only
 * after endObject, and checks then that the two required members were present. toJson always
 * writes all four keys in the order of the options list.
 */
package com.navercorp.nid.login.data.remote.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class LoginResultJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<LoginResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("login_info", "additional_user_info",
      "oauth_v1_result", "rsakey")

  private val loginInfoAdapter: JsonAdapter<LoginInfo> =
      moshi.adapter(LoginInfo::class.java, emptySet(), "loginInfo")

  private val userInfoAdapter: JsonAdapter<UserInfo> =
      moshi.adapter(UserInfo::class.java, emptySet(), "userInfo")

  private val oAuthAdapter: JsonAdapter<OAuth?> = moshi.adapter(OAuth::class.java, emptySet(),
      "oAuth")

  private val rsaKeyAdapter: JsonAdapter<RSAKey?> = moshi.adapter(RSAKey::class.java, emptySet(),
      "rsaKey")

  public override fun fromJson(reader: JsonReader): LoginResult {
    var loginInfo: LoginInfo? = null
    var userInfo: UserInfo? = null
    var oAuth: OAuth? = null
    var rsaKey: RSAKey? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives the key's index in options, or -1 for a name not listed; "rsakey" maps to
      // 3.
      when (reader.selectName(options)) {
        0 -> loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginInfo",
            "login_info", reader)
        1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "additional_user_info", reader)
        // Optional members accept a JSON null and keep it as null instead of throwing.
        2 -> oAuth = oAuthAdapter.fromJson(reader)
        3 -> rsaKey = rsaKeyAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return LoginResult(
        loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info",
            reader),
        oAuth = oAuth,
        rsaKey = rsaKey
    )
  }

  public override fun toJson(writer: JsonWriter, `value`: LoginResult?) {
    if (`value` == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_info")
    loginInfoAdapter.toJson(writer, `value`.loginInfo)
    writer.name("additional_user_info")
    userInfoAdapter.toJson(writer, `value`.userInfo)
    writer.name("oauth_v1_result")
    oAuthAdapter.toJson(writer, `value`.oAuth)
    writer.name("rsakey")
    rsaKeyAdapter.toJson(writer, `value`.rsaKey)
    writer.endObject()
  }

  /**
   * The capacity 33 is the exact length of the text: 21 for "GeneratedJsonAdapter(", 11 for
   * "LoginResult" and 1 for the closing parenthesis.
   */
  public override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("LoginResult").append(')') }
}
