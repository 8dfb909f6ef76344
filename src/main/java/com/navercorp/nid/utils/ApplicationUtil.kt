package com.navercorp.nid.utils

import androidx.annotation.Keep

@Keep
fun String.refine(): String {
    // Removes every whitespace character, including tabs and newlines, not just the ends.
    return this.replace("\\s".toRegex(), "")
}
