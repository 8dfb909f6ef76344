/*
 * Saver that writes into the app's external Pictures directory using timestamped JPEG names. On
 * requestPermission it opens PermissionActivity as a new task, but only when the memo option is
 * off.
 */
package app.capture;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;

import androidx.annotation.Nullable;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.activity.settings.PermissionActivity;
import com.navercorp.android.smartboard.core.OptionsManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExternalImageSaver extends ImageSaver {
    public ExternalImageSaver(Context context) {
        this.context = context;
    }

    @Override
    @Nullable
    final File getDirectory() {
        // Returns null when the folder neither exists nor can be created, which makes saveBitmap
        // return false.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            CrashLogger.logError("DRAW", "cant make folder");
            dir = null;
        }
        return dir;
    }

    @Override
    final String createFileName() {
        // Names have one-second resolution, so two saves within the same second get the same name
        // and the later file replaces the earlier one.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        return "JPEG_" + timeStamp + "_" + "temp.jpg";
    }

    @Override
    public void requestPermission() {
        if (!OptionsManager.isMemoEnabled(context)) {
            Intent popup = new Intent(context.getApplicationContext(), PermissionActivity.class);
            // NEW_TASK is needed to start an activity from a non-activity context.
            popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(popup);
        }
    }
}
