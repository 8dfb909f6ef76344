/*
 * Describes one class declaration: its supertypes, constructors, fields, nested and outer classes,
 * receiver types, kind flags and origin, on top of classifier, modifier and type-parameter data.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.load.java.structure.LightClassOriginKind
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassSource : Classifier, Modifiers, Generic {
	fun supertypes(): Collection<SimpleType>
	fun constructors(): Collection<FunctionDescriptor>
	fun superclasses(): Collection<SimpleType>
	fun nestedClassNames(): Collection<Name>
	fun propertyHolders(): Collection<PropertyHolder>
	fun receiverTypes(): Collection<ReceiverType>
	fun isEnum(): Boolean
	fun isInterface(): Boolean
	fun isDataClass(): Boolean
	fun isSealed(): Boolean
	fun isExpect(): Boolean
	/**
	 * Nullable, so callers must handle a class that has no FqName.
	 */
	fun fqName(): FqName?
	val fields: Collection<PropertyDescriptor>
	fun outerClass(): ClassSource?
	fun isSingleton(): Boolean
	fun originKind(): LightClassOriginKind?
}
