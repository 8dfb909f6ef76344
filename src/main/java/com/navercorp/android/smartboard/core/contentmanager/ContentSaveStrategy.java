/*
 * Template for writing a bitmap out as a JPEG file. Subclasses supply the target directory and
 * file name; onSave writes the file and keeps it in the shared file field, and getSavedFilePath
 * reports that field. The path is therefore only meaningful after onSave has run, and onPostSave
 * implementations in subclasses rely on the same field.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;

import app.crashlog.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;

public abstract class ContentSaveStrategy implements ContentSaveInterface {
    Context context;

    File file;

    @Override
    public void onPostSave() {
    }

    @Override
    public boolean onSave(Bitmap bitmap) {
        // Every failure path returns false: a null directory, a compress that reports false, or
        // any exception from opening, writing or closing the stream.
        try {
            String fileName = createFileName();

            // A null directory means the subclass could not find or create its folder.
            final File parentDirectory = getSaveDirectory();
            if (parentDirectory == null) {
                return false;
            }
            file = new File(parentDirectory, fileName);

            // Closing in finally releases the stream even if compress or flush throws; the outer
            // catch then turns that into false.
            final FileOutputStream fos = new FileOutputStream(file);
            final boolean compressed;
            try {
                compressed = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
            } finally {
                fos.close();
            }
            if (!compressed) {
                CrashLogger.logError("DRAW", "error making jpeg file");
                return false;
            }

            // Passing false for ownerOnly makes the file readable by all users, not only the
            // owner; the boolean result is not checked.
            file.setReadable(true, false);
        } catch (Exception e) {
            CrashLogger.logError("DRAW", "error making jpeg file");
            return false;
        }
        return true;
    }

    @Override
    @Nullable
    public String getSavedFilePath() {
        if (file != null) {
            return file.getPath();
        }
        return null;
    }

    /**
     * Returning null here makes onSave fail without writing anything.
     */
    @Nullable
    abstract File getSaveDirectory();

    abstract String createFileName();
}
