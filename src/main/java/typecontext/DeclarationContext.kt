package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.a_2
import kotlin.reflect.jvm.internal.impl.name.f_2
import kotlin.reflect.jvm.internal.impl.types.d0_2

class DeclarationContext(
    val declarationDescriptor: a_2,
    receiverType: d0_2,
    override val name: f_2?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), NamedContext {

    /**
     * Prints only the declaration descriptor and leaves out the receiver type and the name.
     */
    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }

}
