/*
 * A type provider that also exposes the class descriptor behind it.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor

interface ClassDescriptorProvider : TypeProvider {
    val classDescriptor: ClassDescriptor
}
