package com.navercorp.nid.utils

/**
 * The device's clock in seconds, as the login records keep it.
 */
object NidTimestamp {

    fun current(): Long = System.currentTimeMillis() / 1000

    fun string(): String = current().toString()
}
