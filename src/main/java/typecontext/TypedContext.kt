package typecontext

import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * A type provider that also exposes the type of its receiver.
 */
interface TypedContext : TypeProvider {
    val receiverType: d0_2
}
