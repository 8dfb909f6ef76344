/*
 * Collects decoded doubles into a growable array and returns a copy trimmed to the count written.
 * Any array passed in is kept as the prefix, and new values are appended after it.
 */
package kotlinx.serialization.internal

internal class DoubleArrayBuilder(
    bufferWithData: DoubleArray
) : PrimitiveArrayBuilder<DoubleArray>() {

    private var buffer: DoubleArray = bufferWithData

    override var position: Int = bufferWithData.size
        private set

    init {
        ensureCapacity(10)
    }

    public fun append(c: Double) {
        ensureCapacity(position + 1)
        buffer[position++] = c
    }

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            // Capacity at least doubles, so appends cost amortized constant time. For example, an
            // empty start array grows to 10 in init, and the 11th append needs 11, giving max(11,
            // 20) = 20.
            buffer = buffer.copyOf(maxOf(requiredCapacity, buffer.size * 2))
        }
    }

    override fun build(): DoubleArray = buffer.copyOf(position)
}
