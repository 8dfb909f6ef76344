/*
 * A NativeOptimizer subclass whose constructor stores the handle from its own static nativeInit in
 * nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.optimizers;

import base.NativeOptimizer;

public class FLIGDOptimizer extends NativeOptimizer {

    public FLIGDOptimizer() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
