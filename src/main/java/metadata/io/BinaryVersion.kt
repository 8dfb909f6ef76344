/*
 * Kotlin metadata binary version that checks compatibility against version 1.0.7 and can be read
 * from a stream.
 */
package metadata.io

import java.io.DataInputStream
import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.deserialization.BinaryVersion as BaseBinaryVersion

class BinaryVersion(vararg numbers: Int) : BaseBinaryVersion(*numbers) {

    val isCompatible: Boolean
        get() {
            return isCompatibleTo(CURRENT_VERSION)
        }

    companion object {
        val CURRENT_VERSION = BinaryVersion(1, 0, 7)

        val INVALID_VERSION = BinaryVersion(*IntArray(0))

        // Reads a count followed by that many version numbers.
        fun read(stream: InputStream): BinaryVersion {
            val dataInput = DataInputStream(stream)
            // The stream holds a big-endian count followed by that many ints, e.g. 3,1,0,7 gives
            // 1.0.7. A count of 0 or less gives an empty range and no numbers.
            val numbers = (1..dataInput.readInt()).map { dataInput.readInt() }.toIntArray()
            return BinaryVersion(*numbers)
        }
    }
}
