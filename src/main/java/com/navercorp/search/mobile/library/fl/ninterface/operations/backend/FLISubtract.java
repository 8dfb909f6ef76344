/*
 * Stores a native handle from its static init in the nativeHandle field inherited from Operation.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.backend;

import operation.Operation;

public class FLISubtract extends Operation {

    public FLISubtract() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
