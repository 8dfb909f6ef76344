/*
 * Saves images into a SampleDrawings folder under the shared public Pictures directory. After a
 * save it broadcasts a media-scan request for the new file so that other apps can see it.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import androidx.annotation.Nullable;

import app.crashlog.CrashLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GallerySaveStrategy extends ContentSaveStrategy {
    public GallerySaveStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void onPostSave() {
        // Uses the file set by the preceding onSave, so it must only run after a successful save.
        final Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(Uri.fromFile(file));
        this.context.sendBroadcast(intent);
    }

    @Nullable
    @Override
    final File getSaveDirectory() {
        final File parentDirectory = new File(
                Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES), "SampleDrawings");
        // Creates the folder on first use; if creation fails, null is returned and onSave reports
        // failure.
        if (!parentDirectory.exists()) {
            if (false == parentDirectory.mkdirs()) {
                CrashLogger.logError("DRAW", "cant make external folder");
                return null;
            }
        }
        return parentDirectory;
    }

    @Override
    final String createFileName() {
        // Names have one-second resolution: JPEG_, then the yyyyMMdd_HHmmss timestamp, then _.jpg.
        // Two saves in the same second get the same name, and the second write overwrites the
        // first.
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "JPEG_" + timeStamp + "_" + ".jpg";
    }
}
