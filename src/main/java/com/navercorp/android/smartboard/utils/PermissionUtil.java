/*
 * Checks, requests and decides whether to explain Android runtime permissions for location,
 * storage, audio and camera, and also checks whether the device has a camera. Each permission
 * group is a fixed string array. The has methods check grants on a Context, the request methods
 * open the system dialog with a fixed request code per group, and the rationale methods report
 * whether any permission in a group should be explained first. Callers handle the outcome in their
 * own onRequestPermissionsResult, matching on the request code used here.
 */
package com.navercorp.android.smartboard.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtil {
    /**
     * Coarse and fine location are always requested together. hasLocationPermission needs both to
     * be granted, while the rationale checks need only one of them.
     */
    private static final String[] LOCATION_PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
                                                          Manifest.permission.ACCESS_FINE_LOCATION};

    private static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    private static final String[] AUDIO_PERMISSIONS = {Manifest.permission.RECORD_AUDIO};

    private static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};

    private static final String[] STORAGE_AND_CAMERA_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                    Manifest.permission.CAMERA};

    //위치 관련...
    public static final boolean hasLocationPermission(@NonNull Context context) {
        for(String permission : LOCATION_PERMISSIONS) {
            // Returns false at the first permission that is not granted, so one missing grant out
            // of the two fails the whole check.
            if(ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static final void requestLocationPermission(@NonNull Fragment fragment) {
        // Goes through the Fragment's own requestPermissions, so the result arrives in that
        // fragment's onRequestPermissionsResult with request code 7373.
        fragment.requestPermissions(LOCATION_PERMISSIONS, 7373);
    }

    public static final boolean shouldShowLocationRationale(@NonNull Fragment fragment) {
        for(String permission : LOCATION_PERMISSIONS) {
            // True as soon as any location permission wants a rationale. It is false only when
            // none does, which also covers a permission never asked for and one denied with "don't
            // ask again".
            if(fragment.shouldShowRequestPermissionRationale(permission)) {
                return true;
            }
        }
        return false;
    }

    public static final boolean shouldShowLocationRationale(@NonNull Activity activity) {
        for(String permission : LOCATION_PERMISSIONS) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    //카메라 기능 관련...
    public static final boolean hasCameraFeature(Context context) {
        // Checks a hardware feature, not a permission, so it does not depend on
        // hasCameraPermission.
        if(context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
            return true;
        }

        return false;
    }

    //스토리지 관련...
    public static final boolean hasStoragePermission(@NonNull Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static final void requestStoragePermission(@NonNull Activity activity) {
        // The result reaches the activity's onRequestPermissionsResult with code 9676. Each group
        // has its own code, so a single callback can tell the requests apart.
        ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, 9676);
    }

    public static final boolean shouldShowStorageRationale(@NonNull Activity activity) {
        for(String permission : STORAGE_PERMISSIONS) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    //오디오 관련...
    public static final boolean hasAudioPermission(@NonNull Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static final void requestAudioPermission(@NonNull Activity activity) {
        ActivityCompat.requestPermissions(activity, AUDIO_PERMISSIONS, 9888);
    }

    public static final boolean shouldShowAudioRationale(@NonNull Activity activity) {
        for(String permission : AUDIO_PERMISSIONS) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    //카메라 관련...
    public static final boolean hasCameraPermission(@NonNull Context context) {
        int permission = ActivityCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        return permission == PackageManager.PERMISSION_GRANTED;
    }

    public static final void requestCameraPermission(@NonNull Activity activity) {
        ActivityCompat.requestPermissions(activity, CAMERA_PERMISSIONS, 9797);
    }

    public static final boolean shouldShowCameraRationale(@NonNull Activity activity) {
        for(String permission : CAMERA_PERMISSIONS) {
            if(ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
                return true;
            }
        }
        return false;
    }

    //스토리지 + 카메라 관련...
    public static final void requestStorageAndCameraPermission(@NonNull Activity activity) {
        // Asks for both permissions in one request under code 9898. The callback's grant results
        // follow the array's order: storage first, then camera.
        ActivityCompat.requestPermissions(activity, STORAGE_AND_CAMERA_PERMISSIONS, 9898);
    }
}
