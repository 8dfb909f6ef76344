/*
 * Gives an EditText input focus, first making it focusable in touch mode on Android 8.1 and older.
 */
package com.navercorp.nid.login.ext

import android.os.Build
import android.widget.EditText
import androidx.annotation.Keep

@Keep
internal fun EditText.requestFocusTextView() {
    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
        isFocusableInTouchMode = true;
    }
    requestFocus();
}
