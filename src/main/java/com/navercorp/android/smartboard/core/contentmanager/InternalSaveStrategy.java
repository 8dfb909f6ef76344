/*
 * Fallback save strategy used when storage permission is absent. It writes into the app-specific
 * external Pictures directory, using a file name ending in temp. After a successful save it starts
 * PermissionActivity with type 10, unless OptionsManager reports the storage permission request as
 * skipped.
 */
package com.navercorp.android.smartboard.core.contentmanager;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import androidx.annotation.Nullable;

import com.navercorp.android.smartboard.activity.settings.PermissionActivity;
import com.navercorp.android.smartboard.core.OptionsManager;
import app.crashlog.CrashLogger;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class InternalSaveStrategy  extends ContentSaveStrategy {

    public InternalSaveStrategy(Context context) {
        this.context = context;
    }

    @Override
    public void onPostSave() {
        if (!OptionsManager.isStoragePermissionRequestSkipped(context)) {
            Intent i = new Intent(context.getApplicationContext(), PermissionActivity.class);
            // NEW_TASK is required because the activity is started from a non-activity context.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            i.putExtra("type", 10);
            context.startActivity(i);
        }
    }

    @Nullable
    @Override
    final File getSaveDirectory() {
        // getExternalFilesDir returns null when shared storage is unavailable; that case makes
        // onSave fail.
        File parentDirectory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (parentDirectory == null) {
            CrashLogger.logError("DRAW", "cant make folder");
            return null;
        }
        if (!parentDirectory.exists()) {
            if (false == parentDirectory.mkdirs()) {
                CrashLogger.logError("DRAW", "cant make folder");
                return null;
            }
        }
        return parentDirectory;
    }

    @Override
    final String createFileName() {
        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // Uses the same second-resolution timestamp as the gallery strategy, with temp added
        // before the extension.
        return "JPEG_" + timeStamp + "_" + "temp" + ".jpg";
    }
}
