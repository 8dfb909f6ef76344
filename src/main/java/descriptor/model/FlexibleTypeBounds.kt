/*
 * A KotlinType whose upper bound may be null and which may be raw.
 */
package descriptor.model

interface FlexibleTypeBounds : KotlinType {
	fun upperBound(): KotlinType?
	fun isRaw(): Boolean
}
