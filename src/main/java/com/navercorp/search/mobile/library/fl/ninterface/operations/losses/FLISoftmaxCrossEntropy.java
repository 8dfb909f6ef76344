/*
 * Wraps a native softmax cross-entropy loss, and its constructor keeps the handle from nativeInit
 * in nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.losses;

import base.NativeOperation;

public class FLISoftmaxCrossEntropy extends NativeOperation {

    public FLISoftmaxCrossEntropy() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
