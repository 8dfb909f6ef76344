package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

/**
 * Context for a class, pairing its class descriptor with a receiver type and an optional name.
 */
class ClassContext(
    private val classDescriptor: ClassDescriptor,
    receiverType: d0_2,
    override val name: f_2?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), NamedContext {

    /**
     * Unlike DeclarationContext, the text starts with the inherited type and then gives the class
     * descriptor.
     */
    override fun toString() = "$type: Ctx { $classDescriptor }"

}
