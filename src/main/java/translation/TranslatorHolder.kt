/*
 * Holds a list of v0_2 values, exposed read-only as translators.
 */
package translation

import kotlin.reflect.jvm.internal.impl.types.v0_2

class TranslatorHolder(
    val translators: List<v0_2>,
)
