/*
 * Checks and requests Android runtime permissions in groups, each addressed by a request code that
 * indexes permissionNames, deniedFlags and permissionGroups (0 camera, 1 contacts, 2 location, 3
 * mic, 4 storage, 5 file attach). requestPermissions answers at once when the group is already
 * granted or is flagged as denied; otherwise it asks the system and parks the receiver in
 * pendingResults. The Activity must forward its result to onRequestPermissionsResult, which
 * removes the receiver, decides whether all were granted and updates deniedFlags. lastRequestTime
 * links the two halves so the reply can be timed.
 */
package com.nhn.android.system;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import androidx.core.app.ActivityCompat;
import android.widget.Toast;

import com.nhn.android.searchserviceapi.R;

import java.util.HashMap;
import java.util.Map;

public class RuntimePermissions {
    /**
     * Indexed by request code; markPermissionRequested uses the entry as its preference key, so
     * code 3 writes the key mic.
     */
    public static final String[] permissionNames = {
            "camera", "contact", "gps", "mic", "storage", "file_attach"
    };
    /**
     * Set per request code by onRequestPermissionsResult; while an entry is true,
     * requestPermissions reports denial without asking the system.
     */
    public static final boolean[] deniedFlags = {
            false, false, false, false, false, false, false
    };
    /**
     * Read by onRequestPermissionsResult to time the reply; one value serves every request code.
     */
    static long lastRequestTime = 0;
    private static String[] PHONE_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] CAMERA_PERMISSIONS = {
            Manifest.permission.CAMERA
    };
    private static String[] CONTACT_PERMISSIONS = {
            Manifest.permission.READ_CONTACTS,
            Manifest.permission.WRITE_CONTACTS
    };
    private static String[] LOCATION_PERMISSIONS = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
    };
    private static String[] MIC_PERMISSIONS = {
            Manifest.permission.RECORD_AUDIO
    };
    private static String[] STORAGE_PERMISSIONS = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    private static String[] CAMERA_MIC_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };
    /**
     * Holds at most one receiver per request code until its result arrives.
     */
    static Map<Integer, OnPermissionResult> pendingResults = new HashMap<Integer, OnPermissionResult>();
    /**
     * Ordered by request code, matching permissionNames.
     */
    static String[][] permissionGroups = {
            CAMERA_PERMISSIONS,
            CONTACT_PERMISSIONS,
            LOCATION_PERMISSIONS,
            MIC_PERMISSIONS,
            STORAGE_PERMISSIONS,
            CAMERA_MIC_PERMISSIONS // file attach
    };

    public static boolean hasCameraPermission(Context context) {
        return hasPermissions(context, CAMERA_PERMISSIONS);
    }

    public static boolean hasMicPermission(Context context) {
        return hasPermissions(context, MIC_PERMISSIONS);

    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermissions(context, STORAGE_PERMISSIONS);
    }

    public static boolean requestMicPermission(Activity ac, OnPermissionResult receiver) {
        return requestPermissions(ac, 3, MIC_PERMISSIONS, receiver);
    }

    public static boolean requestCameraPermission(Activity ac, OnPermissionResult receiver) {
        return requestPermissions(ac, 0, CAMERA_PERMISSIONS, receiver);
    }

    public static boolean requestLocationPermission(Activity ac, OnPermissionResult receiver) {
        return requestPermissions(ac, 2, LOCATION_PERMISSIONS, receiver);
    }


    /**
     * Below Android M permissions are granted at install, so every check passes. Otherwise one
     * denied entry fails the whole group, and an empty array passes.
     */
    public static boolean hasPermissions(Context ctx, String[] perms) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        for (String perm : perms) {
            if (ActivityCompat.checkSelfPermission(ctx, perm) == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 동일 퍼미션 그룹의 퍼미션 요청이 거부 되었는지 여부를 반환 합니다.
     */
    public static boolean wasPermissionDenied(Activity ac, int requestCode, String[] permissions) {
        // Only requestCode is consulted; the activity and the permissions array do not affect the
        // answer.
        return deniedFlags[requestCode];

    }

    /**
     * @param ac
     * @param requestCode
     * @param permissions
     * @param receiver
     * @return false if a request with the same code is already pending
     */
    public static boolean requestPermissions(Activity ac, int requestCode, final String[] permissions, OnPermissionResult receiver) {
        // Both early exits call the receiver synchronously and never store it, so no later
        // callback follows for them.
        if (hasPermissions(ac, permissions)) {
            receiver.onResult(requestCode, true, permissions);
            return true;
        }

        if (wasPermissionDenied(ac, requestCode, permissions)) {
            receiver.onResult(requestCode, false, permissions);
            return true;
        }

        markPermissionRequested(ac, requestCode);
        // Taken right before the system request, so the timing in onRequestPermissionsResult
        // excludes the preference write above.
        lastRequestTime = System.currentTimeMillis();

        if (shouldShowRationale(ac, permissions)) {
            ActivityCompat.requestPermissions(ac, permissions, requestCode);
        } else {
            ActivityCompat.requestPermissions(ac, permissions, requestCode);
        }

        // The system request has already been sent here. If another receiver already waits on this
        // code, this one is not stored and false is returned, so the earlier receiver gets the
        // result.
        if (pendingResults.get(requestCode) != null) {
            // TODO 이미 있으면 어떻게 해야 하는거지?..
            // 실패(콜백이 한개인데 이미 누군가 필요한 경우이므로)
            return false;
        }

        pendingResults.put(requestCode, receiver);
        return true;
    }

    public static boolean shouldShowRationale(Activity ac, String[] permissions) {
        for (String perm : permissions) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(ac, perm)) {
                return true;
            }
        }

        return false;
    }

    public static void onRequestPermissionsResult(int requestCode,
                                                  final String[] permissions, int[] grantResults) {
        // Removing the receiver frees the code for the next request; a result with no stored
        // receiver is ignored and leaves deniedFlags unchanged.
        final OnPermissionResult receiver = pendingResults.remove(requestCode);
        if (receiver != null) {
            boolean granted = grantResults.length > 0;
            // An empty grantResults (a cancelled request) leaves granted false.
            for (int i = 0; i < grantResults.length; i++) {
                // Every entry must be PERMISSION_GRANTED: for {GRANTED, DENIED} the second entry
                // clears granted.
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }

            // a denial arriving this quickly means the system did not show the dialog
            long responseTime = System.currentTimeMillis() - lastRequestTime;
            // A denial 120 ms after the request sets the flag, so later calls with this code
            // report denial without asking. A denial after 2 s, a grant or an empty result clears
            // it.
            if (!granted && grantResults.length > 0 && responseTime < 300) {
                deniedFlags[requestCode] = true;
            } else {
                deniedFlags[requestCode] = false;
            }


            receiver.onResult(requestCode, granted, permissions);
        }
    }

    /**
     * Stores 1 under the group's name in the private permissions preferences, and commit writes
     * synchronously. permCode must be 0 to 5, or the name lookup throws
     * ArrayIndexOutOfBoundsException.
     */
    public static void markPermissionRequested(Context ctx, int permCode) {
        SharedPreferences prefs = ctx.getSharedPreferences("permissions", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(permissionNames[permCode], 1);
        editor.commit();
    }

    public static void showDeniedToast(Context ctx, int permCode) {
        // Codes without their own case, such as 1 (contacts), fall back to the generic denial
        // message.
        int messageRes = R.string.appcore_toast_deny_perm;

        switch (permCode) {
            case 0:
                messageRes = R.string.appcore_toast_deny_camera;
                break;
            case 2:
                messageRes = R.string.appcore_toast_deny_location;
                break;
            case 3:
                messageRes = R.string.appcore_toast_deny_mic;
                break;
            case 4:
                messageRes = R.string.appcore_toast_deny_storage;
                break;
            case 5:
                messageRes = R.string.appcore_toast_deny_file_attach;
                break;
            default:
                messageRes = R.string.appcore_toast_deny_perm;
                break;
        }

        Toast.makeText(ctx, messageRes, Toast.LENGTH_LONG).show();
    }

    /**
     * Receives the outcome either synchronously from requestPermissions or later from
     * onRequestPermissionsResult; accepted is true only when every permission in the group is
     * granted.
     */
    public static interface OnPermissionResult {
        public void onResult(int requestCode, boolean accepted, String[] permissions);
    }
}
