/*
 * Wraps a native gradient-descent optimizer, and the constructor keeps the handle from nativeInit
 * in the inherited nativeHandle field.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers;

import base.NativeOptimizer;

public class FLIGradientDescentOptimizer extends NativeOptimizer {

    public FLIGradientDescentOptimizer() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
