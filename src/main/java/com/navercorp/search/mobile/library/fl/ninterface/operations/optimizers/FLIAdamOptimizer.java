/*
 * Wraps a native Adam optimizer, a NativeOptimizer whose constructor stores the handle from
 * nativeInit in nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers;

import base.NativeOptimizer;

public class FLIAdamOptimizer extends NativeOptimizer {

    public FLIAdamOptimizer() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
