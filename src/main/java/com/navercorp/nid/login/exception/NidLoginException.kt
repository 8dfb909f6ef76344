/*
 * Creating an instance immediately throws a plain RuntimeException carrying the given message.
 */
package com.navercorp.nid.login.exception

internal class NidLoginException(message: String?): RuntimeException() {

    init {
        throw RuntimeException(message)
    }
}
