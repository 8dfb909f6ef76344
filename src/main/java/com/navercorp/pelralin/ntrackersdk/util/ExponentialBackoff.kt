/*
 * Produces a growing sequence of delays. Each nextBackoff call returns the current delay, then
 * multiplies it by backoffMultiplier, truncates the result to Long and caps it at maxBackoff when
 * that is positive. reset goes back to the initial delay.
 */
package com.navercorp.pelralin.ntrackersdk.util

import kotlin.math.min

class ExponentialBackoff {

    private var currentBackoff: Long
    private var initialBackoff: Long = 0
    private var backoffMultiplier = 0f

    /** Maximum backoff; values of zero or less disable the cap. */
    private var maxBackoff: Long = 0

    constructor(initialBackoff: Long, backoffMultiplier: Float, maxBackoff: Long) {
        require(initialBackoff >= 0) { "initialBackoff cannot be negative" }
        require(backoffMultiplier >= 0.0f) { "backoffMultiplier cannot be negative" }
        this.initialBackoff = initialBackoff
        this.backoffMultiplier = backoffMultiplier
        this.maxBackoff = maxBackoff
        currentBackoff = this.initialBackoff
    }

    fun nextBackoff(): Long {
        return try {
            currentBackoff
        } finally {
            // The finally block runs after the return value is taken, so the caller gets the old
            // value. For example, 1000, 2.0 and a cap of 5000 give 1000, 2000, 4000, 5000, 5000.
            currentBackoff = (currentBackoff * backoffMultiplier).toLong()
            if (maxBackoff > 0) {
                currentBackoff = min(maxBackoff, currentBackoff)
            }
        }
    }

    fun reset() {
        currentBackoff = initialBackoff
    }
}
