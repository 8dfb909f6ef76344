/*
 * Stores the handle returned by its static native init in the inherited nativeHandle field;
 * nothing more.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.backend;

import operation.Operation;

//operation
public class FLIDivide extends Operation {

    public FLIDivide() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
