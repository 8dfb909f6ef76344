/*
 * Wraps a native sparse softmax cross-entropy loss, and its constructor keeps the nativeInit
 * handle in nativeHandle.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.losses;

import base.NativeOperation;

public class FLISparseSoftmaxCrossEntropy extends NativeOperation {

    public FLISparseSoftmaxCrossEntropy() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
