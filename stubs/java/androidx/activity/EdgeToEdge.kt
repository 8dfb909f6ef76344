/*
 * Stand-in for enableEdgeToEdge of androidx.activity 1.8 (the build has 1.6): lets the window draw
 * behind the system bars, through androidx.core's WindowCompat.
 */
package androidx.activity

import androidx.core.view.WindowCompat

fun ComponentActivity.enableEdgeToEdge() {
    WindowCompat.setDecorFitsSystemWindows(window, false)
}
