/*
 * Wraps a native sequence loss, and its constructor keeps the handle from nativeInit in
 * nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.losses;

import base.NativeOperation;

public class FLISequenceLoss extends NativeOperation {

    public FLISequenceLoss() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
