/*
 * A KotlinType that exposes a non-null lower bound through lowerBound.
 */
package descriptor.model

interface FlexibleType : KotlinType {
	fun lowerBound(): KotlinType
}
