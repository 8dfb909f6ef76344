/*
 * Wraps an EditText so it requests focus after a 200 ms delay on the main thread. It also defines
 * maximum lengths for the ID and password fields.
 */
package com.navercorp.nid.login.simple

import android.widget.EditText
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class NidEditText(
        private val editText: EditText,
) {
    fun setFocus() {
        CoroutineScope(Dispatchers.Main).launch {
            delay(200)
            editText.requestFocus()
        }
    }

    enum class Type(val maxLength: Int) {
        ID(20),
        PW(16)
    }

}
