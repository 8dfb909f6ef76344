/*
 * Wraps a native mean-squared-error loss, and its constructor keeps the handle from nativeInit in
 * nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.losses;

import base.NativeOperation;

public class FLIMeanSquaredError extends NativeOperation {

    public FLIMeanSquaredError() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
