/*
 * Holds a native handle obtained at construction in the inherited nativeHandle field; adds nothing
 * else.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.activations;

import operation.Operation;

public class FLISigmoid extends Operation {

    public FLISigmoid() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
