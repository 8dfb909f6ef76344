/*
 * Wraps a native average-pooling operation, whose constructor stores the handle returned by
 * nativeInit in the inherited nativeHandle field.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIAveragePool2D extends NativeOperation {

    // Padding Type
    public enum Padding {
        same,
        valid
    }

    public FLIAveragePool2D() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
