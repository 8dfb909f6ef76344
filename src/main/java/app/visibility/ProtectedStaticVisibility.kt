package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities
import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

/**
 * Does not override compareTo(), so comparison keeps the Visibility behaviour.
 */
object ProtectedStaticVisibility : Visibility("protected_static", true) {
    override fun normalize(): Visibility {
        return Visibilities.Protected.INSTANCE
    }

    override fun getInternalDisplayName(): String {
        return "protected/*protected static*/"
    }
}
