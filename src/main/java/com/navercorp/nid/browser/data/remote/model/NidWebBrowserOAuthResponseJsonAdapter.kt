/*
 * Converts NidWebBrowserOAuthResponse to and from JSON by walking the object key by key. The
 * constructor asks Moshi for one nested adapter per property. fromJson matches each key against a
 * fixed options table, hands the value to the matching adapter and skips unknown keys. It then
 * requires that login_info and additional_user_info were present. toJson writes the four keys in a
 * fixed order.
 */
package com.navercorp.nid.browser.data.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class NidWebBrowserOAuthResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NidWebBrowserOAuthResponse>() {
  /**
   * The position of each name is what selectName returns, so this order must match branches 0 to 3
   * in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("login_info",
      "additional_user_info", "oauth_v1_result", "rsakey")

  /**
   * emptySet() means no qualifier annotations. The last argument names the property in error
   * messages.
   */
  private val loginInfoAdapter: JsonAdapter<NidWebBrowserOAuthResponse.LoginInfo> =
      moshi.adapter(NidWebBrowserOAuthResponse.LoginInfo::class.java, emptySet(), "loginInfo")

  private val userInfoAdapter: JsonAdapter<NidWebBrowserOAuthResponse.UserInfo> =
      moshi.adapter(NidWebBrowserOAuthResponse.UserInfo::class.java, emptySet(), "userInfo")

  /**
   * The adapter is typed as nullable because oauth may be absent or null.
   */
  private val oauthAdapter: JsonAdapter<NidWebBrowserOAuthResponse.OAuth?> =
      moshi.adapter(NidWebBrowserOAuthResponse.OAuth::class.java, emptySet(), "oauth")

  private val rsaKeyAdapter: JsonAdapter<NidWebBrowserOAuthResponse.RSAKey?> =
      moshi.adapter(NidWebBrowserOAuthResponse.RSAKey::class.java, emptySet(), "rsaKey")

  override fun fromJson(reader: JsonReader): NidWebBrowserOAuthResponse {
    // null here means "not seen yet". If a key appears twice, the later value wins.
    var loginInfo: NidWebBrowserOAuthResponse.LoginInfo? = null
    var userInfo: NidWebBrowserOAuthResponse.UserInfo? = null
    var oauth: NidWebBrowserOAuthResponse.OAuth? = null
    var rsaKey: NidWebBrowserOAuthResponse.RSAKey? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // Returns -1 for a name not in options. For example, an extra "foo" key goes to the skip
      // branch.
      when (reader.selectName(options)) {
        // A login_info that is present but null throws unexpectedNull here. A login_info that is
        // missing entirely is reported after the loop instead.
        0 -> loginInfo = loginInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("loginInfo",
            "login_info", reader)

        1 -> userInfo = userInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userInfo",
            "additional_user_info", reader)

        // An explicit null is kept as null, unlike the two required fields.
        2 -> oauth = oauthAdapter.fromJson(reader)

        3 -> rsaKey = rsaKeyAdapter.fromJson(reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also skips a whole nested object or array.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If a required key never appeared, the construction throws missingProperty.
    return NidWebBrowserOAuthResponse(
        loginInfo = loginInfo ?: throw Util.missingProperty("loginInfo", "login_info", reader),
        userInfo = userInfo ?: throw Util.missingProperty("userInfo", "additional_user_info",
            reader),
        oauth = oauth,
        rsaKey = rsaKey
    )
  }

  override fun toJson(writer: JsonWriter, value: NidWebBrowserOAuthResponse?) {
    // Only a non-null value can be written. Callers must wrap the adapter in nullSafe() to allow a
    // null one.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("login_info")
    loginInfoAdapter.toJson(writer, value.loginInfo)
    writer.name("additional_user_info")
    userInfoAdapter.toJson(writer, value.userInfo)
    writer.name("oauth_v1_result")
    // A null oauth or rsaKey is passed to its adapter as is.
    oauthAdapter.toJson(writer, value.oauth)
    writer.name("rsakey")
    rsaKeyAdapter.toJson(writer, value.rsaKey)
    writer.endObject()
  }

  /**
   * A capacity of 48 presizes the builder for this short name.
   */
  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NidWebBrowserOAuthResponse").append(')')
    }
}
