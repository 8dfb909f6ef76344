/*
 * Classifies the running device once, when the class loads, by matching Build.MODEL against a
 * fixed set of model-name prefixes, and caches the results in static flags.
 */
package com.navercorp.android.smartboard.utils;

import android.os.Build;

public class Device {

    private static boolean flagship;
    private static boolean note8;

    static {
        if(Build.MODEL.startsWith("SM-N950")
                || Build.MODEL.startsWith("SM-G950")
                || Build.MODEL.startsWith("SM-G955")
                || Build.MODEL.startsWith("SM-G960")
                || Build.MODEL.startsWith("SM-G965")
        ) {
            flagship = true;
        }

        // note8 is set for a single prefix that is also in the flagship set.
        if(Build.MODEL.startsWith("SM-N950")) {
            note8 = true;
        }
    }

    /**
     * Whether the device model is one of the listed flagship models.
     */
    public static boolean isFlagship() {
        // Constant for the life of the process, because Build.MODEL is read only in the static
        // initializer.
        return flagship;
    }
}
