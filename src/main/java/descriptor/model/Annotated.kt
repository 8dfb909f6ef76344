/*
 * Declares a model element's annotations, a lookup of one by FqName, and a deprecation flag.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.FqName

interface Annotated : ModelElement {
	val annotations: Collection<ClassDescriptor>
	fun findAnnotation(fqName: FqName): ClassDescriptor?
	fun isDeprecated(): Boolean
}
