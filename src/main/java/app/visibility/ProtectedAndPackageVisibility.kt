package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

object ProtectedAndPackageVisibility :
    Visibility("protected_and_package", true) {
    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }

    /**
     * Returns null only for Visibilities.Internal.INSTANCE, treated as not comparable; other values give 0, 1 or -1.
     */
    override fun compareTo(visibility: Visibility): Int? {
        if (this == visibility) return 0
        // not comparable with this visibility
        if (visibility === Visibilities.Internal.INSTANCE) return null
        return if (Visibilities.INSTANCE.isPrivate(visibility)) 1 else -1
    }

    override fun getInternalDisplayName(): String {
        return "protected/*protected and package*/"
    }
}
