@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.zoom

import com.otaliastudios.zoom.internal.matrix.MatrixController

/**
 * A base class for operations that need to take actions on the [MatrixController],
 * which is obtained from [controllerProvider] on each access.
 */
internal abstract class ZoomMatrixHolder(
        private val controllerProvider: () -> MatrixController
) {
	/**
	 * Calls the provider on every read, so subclasses always get the current controller.
	 */
	protected val controller get() = controllerProvider()

}
