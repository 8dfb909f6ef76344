/*
 * Wraps a native 2D max-pooling operation: construction stores the handle from nativeInit, and
 * Padding names the same and valid modes.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIMaxPool2D extends NativeOperation {

    // Padding Type
    public enum Padding {
        same,
        valid
    }

    public FLIMaxPool2D() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
