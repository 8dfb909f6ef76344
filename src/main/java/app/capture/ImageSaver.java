/*
 * Saves a bitmap as a JPEG file, with subclasses choosing the directory, the file name and the
 * permission step. saveBitmap writes the file and records it, so getFilePath can report it
 * afterwards.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.Nullable;

import app.crashlog.CrashLogger;

import java.io.File;
import java.io.FileOutputStream;

public abstract class ImageSaver {
    /**
     * Set by saveBitmap and cleared when compression fails.
     */
    File file;
    Context context;

    @Nullable
    public String getFilePath() {
        if (file != null) {
            return file.getPath();
        }
        return null;
    }

    /**
     * Writes at JPEG quality 100. Returns false when there is no directory, when compress fails,
     * or on any exception, which is logged; on success the file is made readable by all.
     */
    public boolean saveBitmap(Bitmap bitmap) {
        try {
            String fileName = createFileName();
            File dir = getDirectory();
            if (dir == null) {
                return false;
            }
            file = new File(dir, fileName);
            try (FileOutputStream fos = new FileOutputStream(file)) {
                // A failed compress leaves an empty or partial file, so no path is reported.
                if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)) {
                    file = null;
                    CrashLogger.logError("DRAW", "error making jpeg file");
                    return false;
                }
                fos.flush();
                fos.close();
            }
            file.setReadable(true, false);

            return true;
        } catch (Exception e) {
            CrashLogger.logError("DRAW", "error making jpeg file");
        }

        return false;
    }

    @Nullable
    abstract File getDirectory();

    abstract String createFileName();

    abstract public void requestPermission();
}
