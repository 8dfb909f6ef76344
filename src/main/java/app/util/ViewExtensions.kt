/*
 * View and unit helpers: dp-to-pixel conversion with the system display density, tinting a switch
 * track, coloring the first match of a substring in a TextView, and focusing a view before showing
 * the soft keyboard.
 */
package app.util

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.StateListDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat

fun Float.dpToPx(): Float {
    return (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f)
}

fun Int.dpToPx(): Int {
    // Adding 0.5 before truncation rounds the result: at density 2.75, 10 dp gives 27.5 + 0.5,
    // which is 28.
    return (this * android.content.res.Resources.getSystem().displayMetrics.density + 0.5f).toInt()
}

fun SwitchCompat.tintSwitchTrack(color: Int) {
    // The track must be a StateListDrawable, or the cast throws. Only the drawable at state index
    // 1 is tinted.
    val porterDuffColorFilter = PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    (trackDrawable as StateListDrawable).getStateDrawable(1)
        ?.colorFilter = porterDuffColorFilter
}

fun TextView.highlightText(highlightMessage: String, highlightColor: Int) {
    // Resets the text as a spannable buffer so the Spannable cast below holds.
    setText(
        SpannableString(text),
        TextView.BufferType.SPANNABLE
    )
    val spannableString = SpannableString(text as Spannable)
    val startLocation = text.indexOf(highlightMessage)
    // If the substring is absent the text is left unstyled, and only the first occurrence is
    // colored.
    if (startLocation != -1) {
        spannableString.setSpan(
            ForegroundColorSpan(highlightColor),
            startLocation, startLocation + highlightMessage.length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        text = spannableString
    }
}

fun View.showKeyboard() {
    val imm = this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Focusability is turned on first so requestFocus can take effect.
    this.isFocusable = true
    this.isFocusableInTouchMode = true
    this.requestFocus()

    // show the keyboard after a short delay, then stop taking focus in touch mode
    this.postDelayed({
        imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT)
        this.isFocusableInTouchMode = false
    }, 250)
}
