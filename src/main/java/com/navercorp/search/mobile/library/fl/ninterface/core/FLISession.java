/*
 * Wraps a native session handle that is set only through the static create factory, since the
 * constructor is private. freezeVariables and run each reduce a list of layers to their nonzero
 * handles and pass that list with the session handle to native code. destroy releases the native
 * session and zeroes the handle, after which every method returns its default.
 */
package com.navercorp.search.mobile.library.fl.ninterface.core;

import base.NativeObject;

import java.util.ArrayList;

public class FLISession extends NativeObject {

    private long nativeHandle = 0;

    private FLISession() {}

    public static FLISession create() {
        FLISession session = new FLISession();
        // The handle is whatever nativeObtain returns; if that is 0, every later call is a no-op.
        session.nativeHandle = nativeObtain();
        return session;
    }

    public void clear() {
        if (nativeHandle == 0) {
            return;
        }
        nativeClear(nativeHandle);
    }

    public void destroy() {
        if (nativeHandle == 0) {
            return;
        }
        nativeDestroy(nativeHandle);
        // Zeroing here makes a second destroy, and any later call, return early instead of passing
        // a released handle to native code.
        nativeHandle = 0;
    }

    public String freezeVariables(ArrayList<FLILayer> variableVector) {
        if (nativeHandle == 0) {
            return "";
        }
        ArrayList<Long> tmp = new ArrayList<>();
        // Layers with handle 0 are skipped, so the native list can be shorter than the input.
        for (FLILayer a : variableVector) {
            if (a.nativeHandle == 0) {
                continue;
            }
            tmp.add(a.nativeHandle);
        }
        return nativeFreezeVariables(nativeHandle, tmp);
    }

    public long run(ArrayList<FLILayer> resultVector) {

        if (nativeHandle == 0) {
            return 0;
        }

        ArrayList<Long> tmp = new ArrayList<>();
        for (FLILayer a : resultVector) {
            if (a.nativeHandle == 0) {
                continue;
            }
            tmp.add(a.nativeHandle);
        }

        return nativeRuns(nativeHandle, tmp);

    }

    private static native long nativeObtain();

    private static native void nativeClear(long handle);

    private static native void nativeDestroy(long handle);

    private static native String nativeFreezeVariables(long handle, ArrayList<Long> variableVector);

    private static native long nativeRuns(long handle, ArrayList<Long> resultVector);

}
