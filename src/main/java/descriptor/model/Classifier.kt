package descriptor.model

/**
 * What a SimpleType names; a ClassSource is one.
 */
interface Classifier
