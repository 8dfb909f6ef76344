package descriptor.model

/**
 * A type parameter of a Generic declaration.
 */
interface TypeParameter
