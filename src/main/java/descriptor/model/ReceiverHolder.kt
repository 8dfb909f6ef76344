/*
 * A named element whose parameters are themselves plain Named elements.
 */
package descriptor.model

interface ReceiverHolder : Named {
	fun parameters(): List<Named>
}
