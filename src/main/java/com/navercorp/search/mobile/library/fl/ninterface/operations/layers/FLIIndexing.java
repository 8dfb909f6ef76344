/*
 * Wraps a native indexing operation, storing the handle from nativeInit in nativeHandle when
 * constructed.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIIndexing extends NativeOperation {

    public FLIIndexing() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
