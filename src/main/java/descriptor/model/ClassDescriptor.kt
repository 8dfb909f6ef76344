/*
 * Describes a class by its ClassSource, ClassId and member names, plus inner and companion flags.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.ClassId

interface ClassDescriptor : ModelElement {
	fun source(): ClassSource
	fun isInner(): Boolean
	fun members(): Collection<Named>
	fun classId(): ClassId
	fun isCompanion(): Boolean
}
