/*
 * Flags functions of sealed classes that are hashCode or toString without parameters, or equals
 * whose first parameter's class is java.lang.Object; everything else gives false.
 */
package descriptor.model

fun Declaration.isObjectMethodOverride(): Boolean = containingClass().isSealed() && (this as? FunctionDescriptor)?.matchesObjectMethod() == true

private fun FunctionDescriptor.matchesObjectMethod(): Boolean = when (name.asString()) {
	"hashCode" -> parameters().isEmpty()
	"toString" -> parameters().isEmpty()
	"equals" -> hasObjectParameter()
	else -> false
}

private fun FunctionDescriptor.hasObjectParameter(): Boolean =
	(parameters().firstOrNull()?.type as? SimpleType)?.classifier()?.let { classifier ->
		(classifier as? ClassSource)?.fqName()?.asString() == "java.lang.Object"
	} == true
