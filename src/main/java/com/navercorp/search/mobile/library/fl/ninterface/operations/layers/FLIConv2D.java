/*
 * Wraps a native 2D convolution: the constructor stores the handle from nativeInit, and Padding
 * lists the same and valid modes.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIConv2D extends NativeOperation {

    // Padding Type
    public enum Padding {
        same,
        valid
    }

    public FLIConv2D() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
