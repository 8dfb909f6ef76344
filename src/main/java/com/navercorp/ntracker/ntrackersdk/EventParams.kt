/*
 * Contract for events that supply their fields as a map with non-null values.
 */
package com.navercorp.pelralin.ntrackersdk

interface EventParams {
    fun data(): Map<String, Any>
}
