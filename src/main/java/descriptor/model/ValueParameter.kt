/*
 * An annotated parameter with a name, a type and a default-value flag.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.Name

interface ValueParameter : Annotated {
	val type: KotlinType
	fun declaresDefaultValue(): Boolean
	val name: Name
}
