package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.f_2

/**
 * The name is an f_2, not a String.
 */
interface Named {
	val name: f_2
}
