/*
 * A visibility that may be null, plus open, final and abstract flags.
 */
package descriptor.model

import kotlin.reflect.jvm.internal.impl.descriptors.Visibility

interface Modifiers : ModelElement {
	val visibility: Visibility?
	fun isOpen(): Boolean
	fun isFinal(): Boolean
	fun isAbstract(): Boolean
}
