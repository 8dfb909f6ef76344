/*
 * A generic function declaration with a return type, an optional receiver, ordered parameters and
 * an infix flag.
 */
package descriptor.model

interface FunctionDescriptor : Declaration, Generic {
	val returnType: KotlinType
	fun receiver(): Named?
	fun parameters(): List<ValueParameter>
	fun isInfix(): Boolean
}
