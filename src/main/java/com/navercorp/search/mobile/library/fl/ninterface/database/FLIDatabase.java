/*
 * Owns a handle to a native database object and forwards each call to a static native method
 * together with that handle. The constructor creates the native object and opens it with the given
 * path and key, throwing IllegalStateException if opening fails. The other methods each pass their
 * arguments to one native call and return its result, while close opens, releases and zeroes the
 * handle in a fixed order. Native step codes are mapped to the Step enum; the Java side enforces
 * no ordering among prepare, bind, step, column, finalize, begin, commit and rollback calls.
 */
package com.navercorp.search.mobile.library.fl.ninterface.database;

import base.NativeObject;

public class FLIDatabase extends NativeObject {

    /**
     * 0 when the native object was released by a failed open or by close; every public method
     * checks it first and then returns false, 0, null, an empty string or Step.error without
     * calling native code.
     */
    private long nativeHandle = 0;

    public FLIDatabase(String path, String key) {
        nativeHandle = nativeInit();
        // On a failed open the native object is released and the handle zeroed before throwing, so
        // no native object stays allocated for a construction that returns no instance.
        if (!nativeOpen(nativeHandle, path, key)) {
            nativeDeinit(nativeHandle);
            nativeHandle = 0;
            throw new IllegalStateException("Cannot open database");
        }
    }

    public boolean begin() {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeBegin(nativeHandle);
    }

    /**
     * Indexes here and in the other bind and column methods go to native code unchecked; the Java
     * side does no range validation.
     */
    public boolean bindDouble(int index, double value) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeBindDouble(nativeHandle, index, value);
    }

    public boolean bindInteger(int index, int value) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeBindInteger(nativeHandle, index, value);
    }

    public boolean bindString(int index, String value) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeBindString(nativeHandle, index, value);
    }

    public boolean bindBinaryDouble(int index, double[] value) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeBindBinaryD(nativeHandle, index, value);
    }

    /**
     * Unlike the other column getters, which fall back to 0 or an empty string, this one yields
     * null when the handle is 0.
     */
    public double[] columnBinaryDouble(int index) {
        if (nativeHandle == 0) {
            return null;
        }
        return nativeColumnBinaryD(nativeHandle, index);
    }

    public double columnDouble(int index) {
        if (nativeHandle == 0) {
            return 0;
        }
        return nativeColumnDouble(nativeHandle, index);
    }

    public int columnInteger(int index) {
        if (nativeHandle == 0) {
            return 0;
        }
        return nativeColumnInteger(nativeHandle, index);
    }

    public String columnString(int index) {
        if (nativeHandle == 0) {
            return "";
        }
        return nativeColumnString(nativeHandle, index);
    }

    public boolean commit() {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeCommit(nativeHandle);
    }

    /**
     * Native close runs before native deinit, and the handle is zeroed last so repeated close
     * calls and any later calls return early.
     */
    public void close() {
        if (nativeHandle == 0) {
            return;
        }
        nativeClose(nativeHandle);
        nativeDeinit(nativeHandle);
        nativeHandle = 0;
    }

    public boolean execute(String query) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeExecute(nativeHandle, query);
    }

    public boolean finalizeStatement() {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeFinalize(nativeHandle);
    }

    public boolean prepare(String query) {
        if (nativeHandle == 0) {
            return false;
        }
        return nativePrepare(nativeHandle, query);
    }

    public boolean rollback() {
        if (nativeHandle == 0) {
            return false;
        }
        return nativeRollback(nativeHandle);
    }

    public Step step() {
        if (nativeHandle == 0) {
            return Step.error;
        }
        // Native code 1 maps to done, 2 to row, and any other value, for example 0 or -1, falls
        // through to error.
        int result = nativeStep(nativeHandle);
        if (result == 1) {
            return Step.done;
        } else if (result == 2) {
            return Step.row;
        }
        return Step.error;
    }

    private static native boolean nativeBegin(long handle);

    private static native boolean nativeBindBinaryD(long handle, int index, double[] value);

    private static native boolean nativeBindDouble(long handle, int index, double value);

    private static native boolean nativeBindInteger(long handle, int index, int value);

    private static native boolean nativeBindString(long handle, int index, String value);

    private static native void nativeClose(long handle);

    private static native double[] nativeColumnBinaryD(long handle, int index);

    private static native double nativeColumnDouble(long handle, int index);

    private static native int nativeColumnInteger(long handle, int index);

    private static native String nativeColumnString(long handle, int index);

    private static native boolean nativeCommit(long handle);

    private static native void nativeDeinit(long handle);

    private static native boolean nativeExecute(long handle, String query);

    private static native boolean nativeFinalize(long handle);

    private static native long nativeInit();

    private static native boolean nativeOpen(long handle, String path, String key);

    private static native boolean nativePrepare(long handle, String query);

    private static native boolean nativeRollback(long handle);

    private static native int nativeStep(long handle);

    /**
     * Three outcomes of step; error is also returned without a native call when the handle is 0.
     */
    public enum Step {
        done,
        row,
        error
    }

}
