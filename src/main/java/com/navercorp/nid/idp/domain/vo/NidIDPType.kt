/*
 * Lists the supported ID providers with their display names, and parses a name back into a
 * constant, falling back to NONE.
 */
package com.navercorp.nid.idp.domain.vo

import androidx.annotation.Keep

@Keep
enum class NidIDPType(val idpName: String) {
    NONE("None"),
    FACEBOOK("Facebook"),
    LINE("LINE"),
    GOOGLE("Google"), ;

    companion object {
        @Keep
        fun from(name: String?): NidIDPType {
            name ?: return NONE
            NidIDPType.values().forEach {
                // Compares against the constant name rather than idpName, so "GOOGLE" gives GOOGLE
                // while "Google" gives NONE.
                if (name == it.name) {
                    return it
                }
            }
            return NONE
        }
    }
}
