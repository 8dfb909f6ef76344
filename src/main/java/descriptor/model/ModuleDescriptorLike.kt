package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.b_2
import kotlin.reflect.jvm.internal.impl.name.f_2

interface ModuleDescriptorLike : Named {
	/**
	 * fullName is kept separate from the name inherited from Named.
	 */
	fun fullName(): f_2
	fun packageFqName(): b_2
}
