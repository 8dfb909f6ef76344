/*
 * Two build phases, which getName maps to the lowercase label that initialize logs.
 */
package com.navercorp.pelralin.ntrackersdk

enum class PelraLinPhase {
    // debug
    DEBUG,

    // release
    RELEASE;

    fun getName(): String =
        when (this) {
            DEBUG -> "debug"
            RELEASE -> "release"
        }
}
