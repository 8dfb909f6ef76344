/*
 * A declaration carrying a receiver's KotlinType and whether it is marked nullable.
 */
package descriptor.model

interface ReceiverType : Declaration {
	fun isMarkedNullable(): Boolean
	val type: KotlinType
}
