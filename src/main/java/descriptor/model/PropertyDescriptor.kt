/*
 * A declaration with a type and flags for var and lateinit.
 */
package descriptor.model

interface PropertyDescriptor : Declaration {
	val type: KotlinType
	fun isVar(): Boolean
	fun isLateInit(): Boolean
}
