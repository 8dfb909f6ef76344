/*
 * A subtype of FLIDynamicRNN.RNNCellBase for the LSTM cell, whose native handle comes from
 * nativeInit at construction.
 */
package com.navercorp.search.mobile.library.fl.ninterface.operations.layers;

public class FLIBasicLSTMCell extends FLIDynamicRNN.RNNCellBase {

    public FLIBasicLSTMCell() {
        nativeHandle = nativeInit();
    }

    private static native long nativeInit();
}
