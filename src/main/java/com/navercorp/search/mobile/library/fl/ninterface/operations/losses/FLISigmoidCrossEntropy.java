/*
 * Wraps a native sigmoid cross-entropy loss, and its constructor keeps the handle from nativeInit
 * in nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.losses;

import base.NativeOperation;

public class FLISigmoidCrossEntropy extends NativeOperation {

    public FLISigmoidCrossEntropy() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
