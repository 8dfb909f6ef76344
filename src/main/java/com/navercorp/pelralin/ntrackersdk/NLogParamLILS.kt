/*
 * Supplies the lils key-value entry, whose value is a map of state's one-letter code plus any
 * extra entries, which override state on a key clash.
 */
package com.navercorp.pelralin.ntrackersdk

internal data class NLogParamLILS(
    private val state: State,
    private val extra: Map<String, Any>?
) : KeyValue {
    enum class State(val state: String) {
        HIT("h"), START("s"), END("e")
    }

    override val key: String = "lils"

    override val value: Any
        get() {
            return if (extra == null) mapOf(
                "state" to state.state
            ) else mapOf(
                "state" to state.state,
            ) + extra
        }
}
