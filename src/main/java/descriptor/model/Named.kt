package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * The name is a Name, not a String.
 */
interface Named {
	val name: Name
}
