/*
 * Attaches one throwable to another as suppressed by invoking Throwable.addSuppressed
 * reflectively, and supplies a random generator. Both methods are open for subclasses to replace.
 * The lookup runs once, on first use of ReflectionCache, and a null result makes addSuppressed do
 * nothing.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package util

import java.lang.reflect.Method
import kotlin.random.Random

/**
 * Adds suppressed exceptions through reflection, doing nothing where the Java API is missing.
 */
open class ThrowableSuppressor {

    open fun addSuppressed(cause : Throwable, exception : Throwable) {
        ReflectionCache.addSuppressedMethod?.invoke(cause, exception)
    }

    open fun createRandom() : Random {
        return kotlin.random.FallbackThreadLocalRandom()
    }

    private object ReflectionCache {

        val addSuppressedMethod : Method? =
                Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" && it.parameterTypes.last() == Throwable::class.java }

        val getSuppressedMethod : Method? = Throwable::class.java.methods.firstOrNull { it.name == "getSuppressed" }
    }
}
