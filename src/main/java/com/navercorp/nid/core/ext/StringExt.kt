/*
 * Returns a copy with all whitespace removed, so "a b" becomes "ab".
 */
package com.navercorp.nid.core.ext

import androidx.annotation.Keep

@Keep
fun String.refine(): String = replace("\\s".toRegex(), "")
