package app.visibility

import kotlin.reflect.jvm.internal.impl.descriptors.d1_2
import kotlin.reflect.jvm.internal.impl.descriptors.e1_2

/**
 * Does not override a(), so comparison keeps the e1_2 behaviour.
 */
object ProtectedStaticVisibility : e1_2("protected_static", true) {
    override fun d(): e1_2 {
        return d1_2.g_2.c
    }

    override fun b(): String {
        return "protected/*protected static*/"
    }
}
