package com.navercorp.ntracker.ntrackersdk

/**
 * A single key paired with a value that may be null.
 */
interface KeyValue {
    val key: String
    val value: Any?
}
