package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.f_2

interface ValueParameter : Annotated {
	val type: KotlinType
	/**
	 * hasObjectParameter reads the type of the first parameter only.
	 */
	fun declaresDefaultValue(): Boolean
	val name: f_2
}
