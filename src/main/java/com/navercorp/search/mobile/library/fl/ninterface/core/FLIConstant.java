/*
 * Wraps a native layer handle obtained once at construction; all other behavior comes from
 * FLILayer.
 */
package com.navercorp.search.mobile.library.fl.ninterface.core;

public class FLIConstant  extends FLILayer {

    public FLIConstant() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
