package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.d1_2
import kotlin.reflect.jvm.internal.impl.descriptors.e1_2

object ProtectedAndPackageVisibility :
    e1_2("protected_and_package", true) {
    override fun d(): e1_2 {
        return d1_2.g_2.c
    }

    /**
     * Returns null only for d1_2.b_2.c, treated as not comparable; other values give 0, 1 or -1.
     */
    override fun a(visibility: e1_2): Int? {
        if (this == visibility) return 0
        // not comparable with this visibility
        if (visibility === d1_2.b_2.c) return null
        return if (d1_2.a.b(visibility)) 1 else -1
    }

    override fun b(): String {
        return "protected/*protected and package*/"
    }
}
