/*
 * Contract for a named entry whose value may be null.
 */
package com.navercorp.pelralin.ntrackersdk

interface KeyValue {
    val key: String
    val value: Any?
}
