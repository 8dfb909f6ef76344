/*
 * Defines a package-level Visibility that normalises to protected and displays as public with a
 * package marker.
 */
package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object PackageVisibility : Visibility("package", false) {
    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }

    /**
     * Ranks above private visibilities and below every other non-identical one; never returns
     * null.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this === visibility) return 0
        return if (Visibilities.INSTANCE.isPrivate(visibility)) 1 else -1
    }

    override fun getInternalDisplayName(): String {
        return "public/*package*/"
    }
}
