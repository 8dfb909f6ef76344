/*
 * Base for objects that each hold a handle to a native layer and forward every public call to a
 * static native method along with that handle. A handle of 0 stands for no native object, and each
 * public method then returns early with a neutral default (nothing, 0 or 0d) without reaching
 * native code. Subclasses assign the handle in their constructors, and the shared field is read
 * directly by sibling code that needs raw handles.
 */
package com.navercorp.search.mobile.library.fl.ninterface.core;

import base.NativeObject;

import java.util.ArrayList;

public abstract class FLILayer extends NativeObject {

    /**
     * Stays 0 until a subclass constructor stores the value from its native init; nothing in this
     * class ever resets it.
     */
    protected long nativeHandle = 0;

    protected FLILayer() {}

    public void clear() {
        if (nativeHandle == 0) {
            return;
        }
        nativeClear(nativeHandle);
    }

    public void connect(ArrayList<FLILayer> others) {
        if (nativeHandle == 0 || others == null) {
            return;
        }
        // Only raw handles cross to native code, and layers whose handle is 0 are dropped, so
        // inputs with handles 5, 0 and 9 reach native code as [5, 9].
        ArrayList<Long> tmp = new ArrayList<>();
        for (FLILayer a : others) {
            if (a.nativeHandle == 0) {
                continue;
            }
            tmp.add(a.nativeHandle);
        }
        nativeConnect(nativeHandle, tmp);
    }

    /**
     * The index is not range-checked here; it goes to native code as given.
     */
    public double getValue(int spatialIndex) {
        if (nativeHandle == 0) {
            return 0d;
        }
        return  nativeGetValue(nativeHandle, spatialIndex);
    }

    public int getValuesLength() {
        if (nativeHandle == 0) {
            return 0;
        }
        return nativeGetValuesLength(nativeHandle);
    }

    public void setShapes(ArrayList<Integer> shapes) {
        if (nativeHandle == 0) {
            return;
        }
        nativeSetShapes(nativeHandle, shapes);
    }

    public double setValue(int spatialIndex, double value) {
        if (nativeHandle == 0) {
            return 0d;
        }
        return nativeSetValue(nativeHandle, spatialIndex, value);
    }

    public void setValues(ArrayList<Double> values) {
        if (nativeHandle == 0) {
            return;
        }
        nativeSetValues(nativeHandle, values);
    }

    private static native void nativeClear(long handle);

    private static native void nativeConnect(long handle,
                                             ArrayList<Long> others);

    private static native double nativeGetValue(long handle,
                                                int spatialIndex);

    private static native int nativeGetValuesLength(long handle);

    private static native void nativeSetShapes(long handle,
                                               ArrayList<Integer> shapes);

    private static native double nativeSetValue(long handle,
                                                int spatialIndex,
                                                double value);

    private static native void nativeSetValues(long handle,
                                               ArrayList<Double> values);

}
