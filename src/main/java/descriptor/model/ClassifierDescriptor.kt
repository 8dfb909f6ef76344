/*
 * A named classifier that can be viewed as a ClassDescriptor through asClass.
 */
package descriptor.model

interface ClassifierDescriptor : Named {
	fun asClass(): ClassDescriptor
}
