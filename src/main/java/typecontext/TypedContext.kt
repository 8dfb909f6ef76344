/*
 * A type provider that also exposes the receiver type it is tied to.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.types.KotlinType

interface TypedContext : TypeProvider {
    val receiverType: KotlinType
}
