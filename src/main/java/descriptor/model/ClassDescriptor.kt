package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.b_2

/**
 * Members are exposed only as Named; declaration details come from source().
 */
interface ClassDescriptor : ThemeStorage {
	fun source(): ClassSource
	fun isInner(): Boolean
	fun members(): Collection<Named>
	fun classId(): b_2
	fun isCompanion(): Boolean
}
