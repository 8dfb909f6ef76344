/*
 * Stores a native layer handle created at construction and inherits every method from FLILayer.
 */
package com.navercorp.search.mobile.library.fl.ninterface.core;

public class FLIPlaceholder extends FLILayer {

    public FLIPlaceholder() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();

}
