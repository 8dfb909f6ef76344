package typecontext

import kotlin.reflect.jvm.internal.impl.name.f_2

/**
 * A type provider that may carry a name, which can be null.
 */
interface NamedContext : TypeProvider {
    val name: f_2?
}
