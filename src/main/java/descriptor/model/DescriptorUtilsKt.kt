/*
 * Tells whether a type has flexible bounds with a non-null, non-raw upper bound.
 */
package descriptor.model

fun KotlinType.isFlexibleNullable(): Boolean = (this as? FlexibleTypeBounds)?.let {
    val upper = it.upperBound()
    upper != null && !it.isRaw()
} == true
