/*
 * Creates its native counterpart at construction and keeps the handle in the nativeHandle field
 * from Operation.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.activations;

import operation.Operation;

//operation
public class FLITanh extends Operation {

    public FLITanh() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
