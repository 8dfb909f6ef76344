/*
 * Keeps a native layer handle made at construction; its methods all come from FLILayer.
 */
package com.navercorp.search.mobile.library.fl.ninterface.core;

//layer
public class FLIVariable extends FLILayer {

    public FLIVariable() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
