package kotlinx.serialization.internal

import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

/**
 * The result of a is nullable, so callers must handle null.
 */
interface z1_2<T : Any> {
    /**
     * Retrieves the serializer for the given [key] class.
     */
    fun a(key: KClass<Any>): KSerializer<T>?
}
