/*
 * Converts text to and from Base64 in two ways. The in-memory methods use the URL-safe alphabet
 * without line breaks, while the file methods stream through the platform's default flags, which
 * use the standard alphabet and wrap lines. Text written by encodeToFile is therefore meant to be
 * read back by decodeFromFile, not by decodeString. Reading a file never throws; it falls back to
 * the caller's default, while writing a file wraps any failure in UnexpectedSecurityException.
 */
package logbuffer

import android.util.Base64
import android.util.Base64InputStream
import android.util.Base64OutputStream
import app.diagnostics.getLogger
import com.naver.nelo.sdk.android.exceptions.UnexpectedSecurityException
import java.io.BufferedInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

internal object Base64Codec {

    fun decodeFromFile(srcFile: File, defaultResult: String?): String? {
        return try {
            // A missing file returns the fallback silently, without a warning.
            if (!srcFile.exists()) {
                return defaultResult
            }
            FileInputStream(srcFile).use { fis ->
                BufferedInputStream(fis).use { bis ->
                    Base64InputStream(bis, Base64.DEFAULT).use { b64is ->
                        ByteArrayOutputStream().use { baos ->
                            val buffer = ByteArray(1024)
                            var n: Int
                            // Copies the decoded bytes in chunks of up to 1024 until the stream
                            // reports end of input with -1.
                            while (b64is.read(buffer).also { n = it } != -1) {
                                baos.write(buffer, 0, n)
                            }
                            // The bytes become text in the platform's default charset, matching
                            // toByteArray in encodeToFile.
                            String(baos.toByteArray())
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Malformed Base64 and I/O errors both end here, so callers see only the fallback
            // value.
            getLogger().w("decodeFromFile error", UnexpectedSecurityException(e))
            defaultResult
        }
    }

    fun decodeString(s: String): String {
        return String(decodeBase64(s))
    }

    fun decodeBase64(input: String): ByteArray {
        return Base64.decode(input, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    fun encodeBase64(input: ByteArray): String {
        return Base64.encodeToString(input, Base64.URL_SAFE or Base64.NO_WRAP)
    }

    fun encodeString(s: String): String {
        return encodeBase64(s.toByteArray())
    }

    @Throws(UnexpectedSecurityException::class)
    fun encodeToFile(originalString: String, destFile: File) {
        try {
            // Creates the file if it is absent; an existing file is truncated when
            // FileOutputStream opens it.
            destFile.createNewFile()
            // The inner use block closes the Base64 stream first, so the encoder flushes its final
            // padded group before the file is closed.
            FileOutputStream(destFile).use { fos ->
                Base64OutputStream(fos, Base64.DEFAULT).use { b64os ->
                    b64os.write(originalString.toByteArray())
                }
            }
        } catch (e: Exception) {
            throw UnexpectedSecurityException(e)
        }
    }
}
