/*
 * String and key helpers: default substitution for empty values, case-insensitive lookup of keys
 * in the filter lists, regex checks for identifiers and versions, an MD5 hex digest, and Java
 * serialization to and from Base64 text. Failed hashing or (de)serialization is logged and
 * answered with an empty string or null instead of an exception.
 */
package app.diagnostics

import android.text.TextUtils
import app.keyfilter.KeyFilterLists
import logbuffer.Base64Codec
import java.io.ByteArrayOutputStream
import java.io.ByteArrayInputStream
import java.io.ObjectInputStream
import java.io.ObjectOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.regex.Pattern

object StringUtil {

    /**
     * Goes through toString, so orDefault(0, "x") gives "0", while an object whose toString is
     * empty gives the default.
     */
    @JvmStatic
    fun orDefault(obj: Any?, defaultReturn: String): String {
        return if (obj == null) defaultReturn else nonEmptyOrDefault(obj.toString(), defaultReturn)
    }

    /**
     * Only null or zero length counts as empty; whitespace such as "  " is returned unchanged.
     */
    @JvmStatic
    fun nonEmptyOrDefault(obj: String?, defaultReturn: String): String {
        return if (TextUtils.isEmpty(obj)) defaultReturn else obj!!
    }

    /**
     * Both this and isExcludedKey match primaryKeys; they differ only in the second list checked.
     */
    @JvmStatic
    fun isSensitiveKey(key: String): Boolean {
        for (s in KeyFilterLists.primaryKeys) {
            if (key.equals(s, ignoreCase = true)) {
                return true
            }
        }

        for (s in KeyFilterLists.secondaryKeys) {
            if (key.equals(s, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun isEmpty(cs: CharSequence?): Boolean {
        return cs == null || cs.isEmpty()
    }

    @JvmStatic
    fun isNotEmpty(cs: CharSequence?): Boolean {
        return !isEmpty(cs)
    }

    @JvmStatic
    fun isExcludedKey(key: String): Boolean {
        for (s in KeyFilterLists.primaryKeys) {
            if (key.equals(s, ignoreCase = true)) {
                return true
            }
        }

        for (s in KeyFilterLists.excludedKeys) {
            if (key.equals(s, ignoreCase = true)) {
                return true
            }
        }
        return false
    }

    /**
     * The whole key must match: a letter first, then letters, digits, '_' or '-', so "a-1" passes
     * while "1a" and "_a" fail.
     */
    @JvmStatic
    fun isValidIdentifier(key: String?): Boolean {
        if (TextUtils.isEmpty(key)) {
            return false
        }
        val p = Pattern.compile("[a-zA-Z]+[a-zA-Z0-9_-]*")
        return p.matcher(key!!).matches()
    }


    /**
     * The first char must be a letter, digit or '_', later ones may also be '-' or '.': "1.0.0"
     * passes, ".1" and the empty string fail.
     */
    @JvmStatic
    fun isValidVersion(version: String?): Boolean {
        if (version == null) {
            return false
        }
        val p = Pattern.compile("^[a-zA-Z0-9_]+[a-zA-Z0-9-_.]*$")
        return p.matcher(version).matches()
    }

    /**
     * Each byte is masked to 0..255 and left-padded to two lowercase hex digits, e.g. 0x0A gives
     * "0a", so a successful result has 32 chars; if MD5 is unavailable it returns "".
     */
    @JvmStatic
    fun md5(s: String): String {
        try {
            val md5 = MessageDigest.getInstance("MD5")
            md5.update(s.toByteArray())
            val digest = md5.digest()
            val hexString = StringBuilder()
            for (b in digest) {
                hexString.append(StringBuilder(Integer.toHexString(b.toInt() and 0xFF)) .apply {
                    while (length < 2) {
                        insert(0, "0")
                    }
                })
            }
            return hexString.toString()
        } catch (e: NoSuchAlgorithmException) {
            getLogger().w("md5 error", e)
        }
        return ""
    }

    /**
     * base64String转为Java对象
     */
    fun base64ToObject(base64String: String?): Any? {
        if (TextUtils.isEmpty(base64String)) {
            // base64String不能为空
            return null
        }

        // Decoding and readObject share one try, so bad Base64, a truncated stream or an unknown
        // class all end in null.
        try {
            val decodes = Base64Codec.decodeBase64(base64String!!)
            var result: Any? = null
            ByteArrayInputStream(decodes).use { byteInput ->
                ObjectInputStream(byteInput).use { input ->
                    result = input.readObject()
                }
            }
            return result
        } catch (throwable: Throwable) {
            getLogger().w("base64String2Object error", throwable)
            return null
        }
    }

    /**
     * 把Java对象转换为base64String
     *
     * @param javaObject java data object must implements Serializable data type
     * @return base64 string, or null on failure.
     */
    fun objectToBase64(javaObject: Any?): String? {
        if (javaObject == null) {
            // javaObject不能为空
            return null
        }

        try {
            var result: String? = null
            ByteArrayOutputStream().use { byteOutput ->
                ObjectOutputStream(byteOutput).use { obj ->
                    obj.writeObject(javaObject)
                    result = Base64Codec.encodeBase64(byteOutput.toByteArray())
                }
            }
            return result
        } catch (throwable: Throwable) {
            getLogger().w("object2Base64String error", throwable)
            return null
        }
    }

}
