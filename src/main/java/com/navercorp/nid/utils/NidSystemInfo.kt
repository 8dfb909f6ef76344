package com.navercorp.nid.utils

import android.content.Context
import android.content.res.Configuration
import android.os.PowerManager
import android.telephony.TelephonyManager
import android.view.accessibility.AccessibilityManager
import androidx.appcompat.app.AppCompatDelegate
import com.navercorp.nid.NidAppContext

/**
 * Device state the login screens adapt to.
 */
object NidSystemInfo {
    @JvmStatic
    fun isAccessibilityEnabled(): Boolean {
        val manager = NidAppContext.ctx.getSystemService(Context.ACCESSIBILITY_SERVICE) as? AccessibilityManager
        return manager?.isEnabled == true && manager.isTouchExplorationEnabled
    }

    @JvmStatic
    fun isDarkMode(context: Context): Boolean =
        AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ||
            (context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

    @JvmStatic
    fun hasSim(): Boolean {
        val manager = NidAppContext.ctx.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        return manager?.simState == TelephonyManager.SIM_STATE_READY
    }

    @JvmStatic
    fun isBatteryOptimization(): Boolean {
        val manager = NidAppContext.ctx.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return manager?.isIgnoringBatteryOptimizations(NidAppContext.ctx.packageName) == false
    }
}
