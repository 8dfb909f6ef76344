/*
 * Describes the screen as one line with height, width, rotation and orientation. Each value comes
 * from its own helper, which catches its errors and returns an empty string or a
 * "ROTATION_UNKNOWN" placeholder.
 */
package app.diagnostics

import android.content.Context
import android.content.res.Configuration
import android.util.DisplayMetrics
import java.lang.reflect.Method

internal object DisplayInfoCollector {

    /**
     * The defaults stay only if a call below throws. A typical result is "0.height: 2400, 0.width:
     * 1080, 0.rotation: ROTATION_0, 0.orientation: PORTRAIT".
     */
    fun collectDisplayInfo(androidContext: Context): String {
        var height: String = ""
        var width: String = ""
        var rotation: String = "ROTATION_UNKNOWN"
        var orientation: String = ""

        try {
            val size = getScreenSize(androidContext)
            // getScreenSize returns height first and width second, and these assignments depend on
            // that order.
            height = size.first
            width = size.second

            rotation = getRotation(androidContext)

            orientation = getOrientation(androidContext)
        } catch (e: Throwable) {
            getLogger().w("collectDisplay error occur", e)
        }

        return "0.height: $height, 0.width: $width, " +
            "0.rotation: $rotation, 0.orientation: $orientation"
    }

    private fun getOrientation(context: Context): String {
        return try {
            // Any value other than landscape or portrait, such as undefined, gives an empty
            // string.
            when (context.resources.configuration.orientation) {
                Configuration.ORIENTATION_LANDSCAPE -> "LANDSCAPE"
                Configuration.ORIENTATION_PORTRAIT -> "PORTRAIT"
                else -> ""
            }
        } catch (e: Throwable) {
            getLogger().w("getOrientation error occur", e)
            ""
        }
    }

    private fun getRotation(context: Context): String {
        return try {
            // Reflection reads the public static DISPLAY_SERVICE field through the context's
            // class, then calls getDisplays on that service and uses the first display. A missing
            // field or method, or a null service failing the !! check, throws and ends in
            // ROTATION_UNKNOWN.
            val displayServiceName: String = context.javaClass.getField("DISPLAY_SERVICE")[null] as String
            val displayService: Any? = context.getSystemService(displayServiceName)
            val getDisplaysMethod: Method = displayService!!.javaClass.getMethod("getDisplays")
            val displays: Array<*>? = getDisplaysMethod.invoke(displayService) as Array<*>?

            if (displays == null || displays.isEmpty()) {
                "ROTATION_UNKNOWN"
            } else {
                val display: Any? = displays[0]

                if (display == null) {
                    "ROTATION_UNKNOWN"
                } else {
                    val getRotationMethod: Method = display.javaClass.getMethod("getRotation")
                    // Codes 0 to 3 map to quarter turns. Any other code is kept in the label, so 5
                    // gives "ROTATION_UNKNOWN_5".
                    when (val intValue = getRotationMethod.invoke(display) as Int) {
                        0 -> "ROTATION_0"
                        1 -> "ROTATION_90"
                        2 -> "ROTATION_180"
                        3 -> "ROTATION_270"
                        else -> "ROTATION_UNKNOWN_$intValue"
                    }
                }
            }
        } catch (e: Throwable) {
            getLogger().w("getRotation error occur", e)
            "ROTATION_UNKNOWN"
        }
    }

    private fun getScreenSize(context: Context): Pair<String, String> {
        return try {
            val displayMetrics: DisplayMetrics? = context.resources.displayMetrics

            // Null display metrics give empty strings for both sizes.
            displayMetrics?.let {
                Pair(it.heightPixels.toString(), it.widthPixels.toString())
            } ?: Pair("", "")
        } catch (e: Throwable) {
            getLogger().w("getScreenSize error occur", e)
            Pair("", "")
        }
    }
}
