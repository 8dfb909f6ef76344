/*
 * Turns a LongArray into composite elements and back. Writing emits each long under the descriptor
 * at indices 0 until size. Reading passes each decoded long to a LongArrayBuilder's append, and
 * the builder holds values until the array is built.
 */
package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.CompositeEncoder

internal object LongArraySerializer : KSerializer<LongArray>, PrimitiveArraySerializer<Long, LongArray, LongArrayBuilder>(Long.serializer()) {

    protected override fun LongArray.collectionSize(): Int {
        return size
    }

    override fun empty(): LongArray {
        return LongArray(0)
    }

    /**
     * The decoded value goes to builder.append rather than being stored at index, so the order in
     * which elements are decoded decides their order in the result.
     */
    override fun readElement(decoder: CompositeDecoder, index: Int, builder: LongArrayBuilder, checkIndex: Boolean) {
        builder.append(
            decoder.decodeLongElement(
                descriptor,
                index
            )
        )
    }

    override fun writeContent(encoder: CompositeEncoder, content: LongArray, size: Int) {
        for (i in 0 until size) encoder.encodeLongElement(
            descriptor,
            i,
            content[i]
        )
    }

    /**
     * The current array is handed to the builder as its starting contents.
     */
    override fun LongArray.toBuilder(): LongArrayBuilder {
        return LongArrayBuilder(this)
    }
}
