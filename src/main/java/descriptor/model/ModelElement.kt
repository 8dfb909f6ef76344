package descriptor.model

/**
 * The root of the descriptor model: every element of it is one.
 */
interface ModelElement
