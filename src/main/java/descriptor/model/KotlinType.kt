package descriptor.model

/**
 * A type in the descriptor model; FlexibleTypeBounds and SimpleType tell what kind.
 */
interface KotlinType
