package com.navercorp.nid.utils

/**
 * One event without arguments (a click that ThrottleUtil lets through).
 */
interface EventListener {
    fun invoke()
}
