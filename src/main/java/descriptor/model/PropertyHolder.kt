/*
 * A generic declaration that holds an ordered list of value parameters.
 */
package descriptor.model

interface PropertyHolder : Declaration, Generic {
	fun parameters(): List<ValueParameter>
}
