/*
 * Context for a class. It holds the class descriptor and an optional name, while the receiver type
 * and type provider pass to ContextBase. toString prints the inherited type and the descriptor.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: KotlinType,
    override val name: Name?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), NamedContext {

    override fun toString() = "$type: Ctx { $classDescriptor }"

}
