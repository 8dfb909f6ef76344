/*
 * Turns a DoubleArray into composite elements and back. Writing emits each double under the
 * descriptor at indices 0 until size. Reading appends each decoded double to a DoubleArrayBuilder,
 * which build() later trims to the final array.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object DoubleArraySerializer : KSerializer<DoubleArray>, PrimitiveArraySerializer<Double, DoubleArray, DoubleArrayBuilder>(Double.serializer()) {

    override fun DoubleArray.collectionSize(): Int {
        return size
    }

    override fun empty(): DoubleArray {
        return DoubleArray(0)
    }

    /**
     * The decoded value is appended at the builder's end, not stored at index, so elements only
     * land in the right slots when they arrive in order.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: DoubleArrayBuilder, checkIndex: Boolean) {
        builder.append(
            decoder.decodeDoubleElement(
                descriptor,
                index
            )
        )
    }

    override fun writeContent(encoder: CompositeEncoder, content: DoubleArray, size: Int) {
        for (i in 0 until size) encoder.encodeDoubleElement(
            descriptor,
            i,
            content[i]
        )
    }

    /**
     * The builder's position starts at this array's size, so newly decoded elements go after the
     * existing contents.
     */
    override fun DoubleArray.toBuilder(): DoubleArrayBuilder {
        return DoubleArrayBuilder(this)
    }
}
