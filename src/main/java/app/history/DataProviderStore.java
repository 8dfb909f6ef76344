/*
 * Shares one reference-counted database connection per store object, kept in a "DataProvider"
 * folder under the app's files directory, with subclasses supplying the database name, table name
 * and schema. The first successful acquire opens the database and runs the schema, and the release
 * that brings the count to zero closes it. count and clearAll work on the table only while a
 * handle is open, and otherwise return 0 or false. The methods that touch the count or the handle
 * are synchronized on the store.
 */
package app.history;

import android.content.Context;

import com.navercorp.search.mobile.library.dataprovider.DataProviderInterface;

import java.io.File;

public abstract class DataProviderStore<T> {
    /**
     * Native connection handle; 0 means no database is open.
     */
    private long handle;
    /**
     * Number of acquire calls not yet matched by release.
     */
    private int refCount;

    protected abstract String getDbName();

    protected abstract String getSchema();

    protected abstract String getTableName();

    // Opens the database on the first acquisition; later calls only add a reference.
    public synchronized boolean acquire(Context context) {
        boolean result;
        this.refCount++;
        if (this.refCount == 1) {
            result = openDatabase(context);
            // Undo the increment so that the next acquire tries to open the database again.
            if (!result) {
                this.refCount--;
            }
        } else {
            result = true;
        }
        return result;
    }

    public synchronized void release() {
        // Clamped at zero, so an unmatched release still leaves a valid count and the next acquire
        // reopens the database.
        this.refCount = Math.max(this.refCount - 1, 0);
        if (this.refCount == 0) {
            closeHandle();
        }
    }

    protected synchronized long getHandle() {
        return this.handle;
    }

    public synchronized int count() {
        int result;
        int count = 0;
        long selectStmt = 0;
        result = 0;
        if (this.handle == 0) {
            return result;
        }
        try {
            selectStmt = DataProviderInterface.prepareProvider(this.handle, String.format("SELECT COUNT(*) FROM %s", new Object[]{getTableName()}));
            // A step result of 1 means a row is ready to read.
            if (selectStmt != 0 && DataProviderInterface.stepProvider(this.handle, selectStmt) == 1) {
                count = DataProviderInterface.columnProviderInteger(this.handle, selectStmt, 0);
            }
        } catch (Throwable th) {
            // a failed query counts as zero
        }
        DataProviderInterface.finalizeProvider(this.handle, selectStmt);
        result = count;
        return result;
    }

    public synchronized boolean clearAll() {
        if (this.handle == 0) {
            return false;
        }
        if (!DataProviderInterface.executeProvider(this.handle, String.format("DELETE from %s", new Object[]{getTableName()}))) {
            return false;
        }
        return true;
    }

    private synchronized boolean openDatabase(Context context) {
        if (context == null) {
            return false;
        }
        if (this.handle != 0) {
            return true;
        }
        File dbDir = new File(context.getFilesDir(), "DataProvider");
        if (!dbDir.exists()) {
            dbDir.mkdir();
        }
        String rootPath = dbDir.getAbsolutePath();
        long newHandle = DataProviderInterface.openProvider(rootPath, getDbName());
        if (newHandle == 0) {
            return false;
        }
        // The schema runs on every open; if it fails, the new handle is closed and handle stays 0,
        // so acquire reports failure.
        if (!DataProviderInterface.executeProvider(newHandle, getSchema())) {
            DataProviderInterface.closeProvider(newHandle);
            return false;
        }
        this.handle = newHandle;
        return true;
    }

    private synchronized void closeHandle() {
        if (this.handle == 0) {
            return;
        }
        DataProviderInterface.closeProvider(this.handle);
        this.handle = 0;
    }

    protected DataProviderStore() {
        this.refCount = 0;
        this.handle = 0;
    }
}
