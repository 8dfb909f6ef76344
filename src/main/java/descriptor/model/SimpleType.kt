/*
 * A KotlinType with a classifier, class names, nullability and ordered type arguments.
 */
package descriptor.model

interface SimpleType : KotlinType {
	fun classFqName(): String
	fun classifier(): Classifier
	fun isNullable(): Boolean
	fun arguments(): List<KotlinType>
	fun simpleName(): String
}
