/*
 * Wraps a class descriptor as a type provider whose type is the descriptor's default type.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.types.SimpleType

open class ClassTypeHolder(
    final override val classDescriptor: ClassDescriptor,
    parent: ClassTypeHolder?
) : TypeProvider, ClassDescriptorProvider {

    private val self = parent ?: this

    override fun getType(): SimpleType {
            return classDescriptor.defaultType
        }

    private val descriptor = classDescriptor

    /**
     * Equality and hashing use only the descriptor, so holders with different parents compare
     * equal. Null or any other class compares unequal because the safe cast yields null.
     */
    override fun equals(other: Any?): Boolean {
        return classDescriptor == (other as? ClassTypeHolder)?.classDescriptor
    }

    override fun hashCode(): Int {
        return classDescriptor.hashCode()
    }

    override fun toString() = "Class{$type}"
}
