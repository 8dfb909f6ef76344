/*
 * Context for a callable declaration. It keeps the declaration's descriptor and an optional name,
 * and the receiver type and type provider pass to ContextBase. toString shows only the descriptor.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.KotlinType

class DeclarationContext(
    val declarationDescriptor: CallableDescriptor,
    receiverType: KotlinType,
    override val name: Name?,
    typeProvider: TypeProvider?
) : ContextBase(receiverType, typeProvider), NamedContext {

    override fun toString(): String {
        return "Cxt { $declarationDescriptor }"
    }

}
