/*
 * A named, annotated declaration with modifiers that can report its containing class.
 */
package descriptor.model

interface Declaration : Annotated, Modifiers, Identified {
	fun containingClass(): ClassSource
}
