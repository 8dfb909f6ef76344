/*
 * Wraps a native dynamic RNN operation, storing its nativeInit handle, and nests RNNCellBase, the
 * abstract NativeOperation parent of the cell classes.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

import base.NativeOperation;

public class FLIDynamicRNN extends base.NativeOperation {

    public FLIDynamicRNN() { nativeHandle = nativeInit(); }

    private static native long nativeInit();

    // Base for RNN cell classes

    public abstract static class RNNCellBase extends NativeOperation {

        /**
         * This constructor is protected and empty, so only subclasses create cells, and they set
         * nativeHandle in their own constructors.
         */
        protected RNNCellBase() {}
    }
}
