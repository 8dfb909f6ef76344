/*
 * Wraps a native squeeze operation, and the constructor saves the nativeInit result as
 * nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLISqueeze extends NativeOperation {
    public FLISqueeze() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
