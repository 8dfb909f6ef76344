/*
 * Reads the version header and, only if it is compatible, parses the rest of the same stream as a
 * `PackageFragment` with built-ins extensions registered. The stream is closed afterwards.
 */
package metadata.io

import java.io.InputStream
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.metadata.builtins.BuiltInsProtoBuf
import kotlin.reflect.jvm.internal.impl.protobuf.ExtensionRegistryLite

fun InputStream.readPackageFragment(): Pair<ProtoBuf.PackageFragment?, BinaryVersion> {
    return use {
        val version = BinaryVersion.read(it)

        val proto =
            if (version.isCompatible) {
                val extensionRegistry = ExtensionRegistryLite.newInstance()
                BuiltInsProtoBuf.registerAllExtensions(extensionRegistry)
                ProtoBuf.PackageFragment.parseFrom(it, extensionRegistry)
            } else null

        proto to version
    }
}
