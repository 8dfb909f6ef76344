/*
 * Compresses a byte array in one call into a zlib-format deflate stream.
 */
package com.navercorp.pelralin.ntrackersdk.util

import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

internal object DeflateCompressor {

  fun compress(data: ByteArray): ByteArray {
    val deflater = Deflater()
    deflater.setInput(data)

    val outputStream = ByteArrayOutputStream(data.size)

    // Calling finish() before the loop makes deflate emit everything in 4096-byte chunks until
    // finished(); end() then frees the native state.
    deflater.finish()
    val buffer = ByteArray(4096)
    while (!deflater.finished()) {
      val count = deflater.deflate(buffer)
      outputStream.write(buffer, 0, count)
    }
    outputStream.close()

    deflater.end()

    return outputStream.toByteArray()
  }
}
