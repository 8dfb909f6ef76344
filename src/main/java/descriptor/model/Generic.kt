/*
 * A model element that carries the ordered list of its type parameters.
 */
package descriptor.model

interface Generic : ModelElement {
	val typeParameters: List<TypeParameter>
}
