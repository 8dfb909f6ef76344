package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.Name

interface Identified : ModelElement {
	/**
	 * name is a Name, the same type that Named uses.
	 */
	val name: Name
}
