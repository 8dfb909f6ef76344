package descriptor.model

import kotlin.reflect.jvm.internal.impl.descriptors.e1_2

interface Modifiers : ThemeStorage {
	/**
	 * visibility may be null, so callers must handle that case.
	 */
	val visibility: e1_2?
	fun isOpen(): Boolean
	fun isFinal(): Boolean
	fun isAbstract(): Boolean
}
