package descriptor.model

import function.ViewBindingInflater
import kotlin.reflect.jvm.internal.impl.name.c
import kotlin.reflect.jvm.internal.impl.name.f_2

interface ClassMembers : Annotated {
	fun fqName(): c
	/**
	 * nameFilter maps each f_2 name to a Boolean that selects classes.
	 */
	fun classesByName(nameFilter: ViewBindingInflater<f_2, Boolean>): Collection<ClassSource>
	fun subclasses(): Collection<ClassMembers>
}
