/*
 * Wraps a native reshape operation, and the constructor saves the nativeInit result as
 * nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIReshape extends NativeOperation {
    public FLIReshape() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
