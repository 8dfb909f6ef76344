/*
 * Groups runtime permissions into arrays, and wraps ContextCompat and ActivityCompat to check
 * them, request the camera permission and ask whether a rationale should be shown. A check returns
 * true only when the permission is granted to the given context. hasCameraFeature instead asks the
 * package manager whether the device has a camera.
 */
package app.util;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionUtil {
    public static final String[] LOCATION_PERMISSIONS = new String[] {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    };

    public static final String[] AUDIO_PERMISSIONS = new String[] {
            Manifest.permission.RECORD_AUDIO
    };

    private static final String[] CAMERA_PERMISSIONS = new String[] {
        Manifest.permission.CAMERA
    };

    public static final String[] CAMERA_PERMISSION_LIST = new String[] {
            Manifest.permission.CAMERA
    };

    public static final boolean hasAudioPermission(@NonNull Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED);
    }

    public static final boolean hasCameraFeature(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        } else {
            return false;
        }
    }

    public static final boolean hasCameraPermission(@NonNull Context context) {
        return (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    /**
     * Both coarse and fine location must be granted; the first one that is missing returns false.
     */
    public static final boolean hasLocationPermission(@NonNull Context context) {
        for (String permission : LOCATION_PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final void requestCameraPermission(@NonNull Activity activity) {
        // The result arrives in the activity's onRequestPermissionsResult, carrying request code
        // 9797.
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 9797);
    }

    /**
     * Returns true as soon as any audio permission needs a rationale. The system reports true only
     * after an earlier denial where the user did not choose to stop being asked.
     */
    public static final boolean shouldShowAudioRationale(@NonNull Activity activity) {
        for (String permission : AUDIO_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean shouldShowCameraRationale(@NonNull Activity activity) {
        for (String permission : CAMERA_PERMISSIONS) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }
}
