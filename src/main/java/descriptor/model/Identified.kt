package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.f_2

interface Identified : ThemeStorage {
	/**
	 * name is an f_2, the same type that Named uses.
	 */
	val name: f_2
}
