package permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Device and runtime-permission checks for the web views' file uploads.
 */
public class PermissionHelper {

    private static final int REQUEST_CODE = 0x7E;

    public interface PermissionListener {
        void onResult(int requestCode, boolean granted, String[] permissions);
    }

    public static boolean isExternalStorageAvailable(Context context) {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasCamera(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    public static boolean hasMicrophone(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_MICROPHONE);
    }

    public static void requestStoragePermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    public static void requestAudioPermission(Activity activity, PermissionListener listener) {
        request(activity, listener, Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Asks the system for the permissions not yet granted and tells the listener at once whether
     * all of them were already granted.
     */
    static void request(Activity activity, PermissionListener listener, String... permissions) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (!missing.isEmpty()) {
            ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
        }
        if (listener != null) {
            listener.onResult(REQUEST_CODE, missing.isEmpty(), permissions);
        }
    }
}
