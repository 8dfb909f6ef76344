/*
 * A type provider that also carries an optional name, which may be null.
 */
package typecontext

import kotlin.reflect.jvm.internal.impl.name.Name

interface NamedContext : TypeProvider {
    val name: Name?
}
