package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassMembers : Annotated {
	fun fqName(): FqName
	/**
	 * nameFilter maps each Name to a Boolean that selects classes.
	 */
	fun classesByName(nameFilter: (Name) -> Boolean): Collection<ClassSource>
	fun subclasses(): Collection<ClassMembers>
}
