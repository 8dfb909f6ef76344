/*
 * A named element that also exposes a full Name and a ClassId from packageFqName.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name

interface ModuleDescriptorLike : Named {
	fun fullName(): Name
	fun packageFqName(): ClassId
}
