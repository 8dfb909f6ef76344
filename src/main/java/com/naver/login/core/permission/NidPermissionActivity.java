/*
 * Runs a touch-through activity that checks the permissions passed in the launch intent, asks the
 * user for the missing ones, and reports the outcome to the listener on top of a shared static
 * stack. onCreate handles the draw-over-apps permission first, through the system overlay settings
 * screen. requestPermissionsIfNeeded then collects the rest and either reports at once or shows an
 * optional explanation before the runtime request. onRequestPermissionsResult and onActivityResult
 * re-check the real grant state and may show a denial dialog with a settings shortcut. Both end in
 * notifyResult, which pops one listener and finishes the activity.
 */
package com.naver.login.core.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.WindowManager;

import com.naver.login.core.util.ApplicationUtil;
import com.nhn.android.login.R;

import java.util.ArrayList;
import java.util.Deque;

/**
 * 사용자 권한을 요청하는 데 사용됩니다.
 *
 */
public class NidPermissionActivity extends Activity {
    private static final String TAG = "NidPermissionActivity";

    /**
     * Separate request codes keep the runtime request, the app settings screen and the overlay
     * settings screen apart in the result callbacks.
     */
    private static final int REQ_PERMISSION = 900;
    private static final int REQ_PERMISSION_SETTINGS = 901;
    private static final int REQ_PERMISSION_DRAW_OVER = 910;

    /**
     * 권한 요청 결과를 전달받을 리스너 스택
     */
    private static Deque<IPermissionListener> listenerStack;

    private String[] permissions;
    private String title;
    private String message;
    private String negativeButtonText;
    private String deniedTitle;
    private String deniedMessage;
    private String deniedNegativeButtonText;
    private boolean showSettingsButton;
    private String settingsButtonText;
    /**
     * Set in onCreate and used to build the package URI for the overlay settings screen.
     */
    String packageName;

    /**
     * Set once an explanation dialog has been shown, so requestPermissionsIfNeeded does not show
     * one again. For example, after the overlay explanation in onCreate, the return from overlay
     * settings goes straight to the runtime request. The flag is not saved in onSaveInstanceState.
     */
    boolean dialogShowing;

    /**
     * 응용 프로그램 설정 화면으로 이동합니다.
     *
     * @param activity 활동
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // 앱 정보 화면을 엽니다. 데이터는 package: 형식이어야 합니다.
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        // The result returns with REQ_PERMISSION_SETTINGS to whichever activity is passed in. For
        // this activity, that re-runs the check in reporting mode.
        activity.startActivityForResult(intent, REQ_PERMISSION_SETTINGS);
    }

    /**
     * When showDeniedPermissionResolver is true, any denial is reported without asking again. When
     * it is false, denied runtime permissions are requested.
     */
    private void requestPermissionsIfNeeded(boolean showDeniedPermissionResolver) {
        ArrayList<String> deniedPermissionList = new ArrayList<>();
        for (String permission : permissions) {
            boolean isDenied;
            // Draw-over-apps is not a runtime permission, so its state comes from
            // Settings.canDrawOverlays rather than checkSelfPermission.
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                isDenied = !Settings.canDrawOverlays(getApplicationContext());
            } else {
                isDenied = isPermissionDenied(this, permission);
            }

            if (isDenied) {
                deniedPermissionList.add(permission);
            }
        }

        // Three cases end here: nothing denied reports a grant, reporting mode reports the denied
        // list, and a list holding only SYSTEM_ALERT_WINDOW is reported because the runtime dialog
        // cannot grant it. Example: with CAMERA granted and the overlay refused, the list is
        // [SYSTEM_ALERT_WINDOW], so the third case reports it as denied.
        if(deniedPermissionList.isEmpty()) {
            notifyResult(null);
            return;
        } else if(showDeniedPermissionResolver) {
            notifyResult(deniedPermissionList);
            return;
        } else if (deniedPermissionList.size() == 1 && deniedPermissionList.contains(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
            notifyResult(deniedPermissionList);
            return;
        }

        // The explanation cannot be cancelled and its only button starts the request, so the user
        // must go through it. With no message, the request starts immediately.
        if (!dialogShowing && !TextUtils.isEmpty(message)) {
            new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                    .setTitle(title)
                    .setMessage(message)
                    .setCancelable(false)
                    .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            requestPermissions(deniedPermissionList);
                        }
                    })
                    .show();
            dialogShowing = true;
        } else {
            requestPermissions(deniedPermissionList);
        }
    }

    /**
     * 권한이 거부 된 경우
     *
     * @param context    콘텍스트
     * @param permission 권한
     * @return 권하이 거부된 경우 true : 권한이 거부되지 않으면 false
     */
    private static boolean isPermissionDenied(Context context, @NonNull String permission) {
        return !hasPermission(context, permission);
    }

    /**
     * 사용자 결과를 알립니다.
     *
     * @param deniedPermissions 권한이 거부 된 목록 null은 모든 권한이 부여되었음을 의미합니다.
     */
    final void notifyResult(ArrayList<String> deniedPermissions) {
        if (listenerStack != null) {
            // Each notification consumes exactly the top listener, so one run of the activity
            // answers one waiting listener.
            IPermissionListener listener = listenerStack.pop();

            if (NidPermission.isEmpty(deniedPermissions)) {
                listener.onPermissionGranted();
            } else {
                listener.onPermissionDenied(deniedPermissions);
            }

            if (listenerStack.size() == 0) {
                listenerStack = null;
            }
        }
        // finish runs whether or not a listener was present, so the activity closes after every
        // report.
        finish();
    }

    /**
     * 권한 확인
     *
     * @param context    콘텍스트
     * @param permission 권한
     * @return 권한이 이미 부여 된 경우 true, 그렇지 않으면 false
     */
    private static boolean hasPermission(Context context, @NonNull String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    //---- public ------------------------------------
    /**
     * 요청이 거부 된 사용자 에 권한을 요청
     *
     * @param deniedPermissions 거부 된 목록 권한
     */
    public final void requestPermissions(ArrayList<String> deniedPermissions) {
        // Copies the list into the array form ActivityCompat expects. The answer arrives in
        // onRequestPermissionsResult under REQ_PERMISSION.
        int deniedPermissionNum = deniedPermissions.size();
        String[] denieds = new String[deniedPermissionNum];
        for (int i = 0; i < deniedPermissionNum; i++) {
            denieds[i] = deniedPermissions.get(i);
        }

        ActivityCompat.requestPermissions(this, denieds, REQ_PERMISSION);
    }


    //---- Activity Override ------------------------------------
    @Override
    public void finish() {
        //권한 부여를 요구할 때 활동 효과를 제거하십시오.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // On return from app settings, the state is re-checked in reporting mode, so the user
            // is not prompted again for what they left denied.
            case REQ_PERMISSION_SETTINGS : {
                requestPermissionsIfNeeded(true);
            } break;

            // Request code 911 re-runs the check without reporting mode.
            case 911 : {
                requestPermissionsIfNeeded(false);
            } break;

            case REQ_PERMISSION_DRAW_OVER : {
                // On return from overlay settings without the grant, a denial message shows a
                // dialog. From it the user can continue the check for the remaining permissions or
                // open app settings. With no message, or once the grant is present, the check
                // continues directly.
                if (!Settings.canDrawOverlays(getApplicationContext())) {
                    if (!TextUtils.isEmpty(deniedMessage)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);

                        builder.setMessage(deniedMessage)
                                .setCancelable(false)
                                .setNegativeButton(deniedNegativeButtonText, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        requestPermissionsIfNeeded(false);
                                    }
                                });

                        if (showSettingsButton) {
                            // The button label is always the fixed text "Settings", whatever
                            // settingsButtonText held before.
                            settingsButtonText = "Settings";
                            builder.setPositiveButton(settingsButtonText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    openAppSettings(NidPermissionActivity.this);
                                }
                            });
                        }

                        builder.show();
                    } else {
                        requestPermissionsIfNeeded(false);
                    }
                } else {
                    requestPermissionsIfNeeded(false);
                }
            } break;

            default:
            {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before super.onCreate so the activity opens without a transition animation.
        overridePendingTransition(0, 0);
        super.onCreate(savedInstanceState);

        // The window ignores touches and passes them to whatever lies behind it. The dialogs are
        // separate windows and stay usable.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        // A first launch reads the configuration from intent extras. A recreated activity reads
        // the same keys from the state saved in onSaveInstanceState. The settings button is shown
        // by default.
        if (savedInstanceState == null) {
            permissions = getIntent().getStringArrayExtra(NidPermissionDefine.EXTRA_PERMISSIONS);

            title = getIntent().getStringExtra(NidPermissionDefine.EXTRA_TITLE);
            message = getIntent().getStringExtra(NidPermissionDefine.EXTRA_MESSAGE);
            negativeButtonText = getIntent().getStringExtra(NidPermissionDefine.EXTRA_NEGATIVE_BUTTON_TEXT);

            deniedTitle = getIntent().getStringExtra(NidPermissionDefine.EXTRA_DENIED_TITLE);
            deniedMessage = getIntent().getStringExtra(NidPermissionDefine.EXTRA_DENIED_MESSAGE);
            deniedNegativeButtonText = getIntent().getStringExtra(NidPermissionDefine.EXTRA_DENIED_NEGATIVE_BUTTON_TEXT);

            showSettingsButton = getIntent().getBooleanExtra(NidPermissionDefine.EXTRA_SHOW_SETTINGS_BUTTON, true);
        } else {
            permissions = savedInstanceState.getStringArray(NidPermissionDefine.EXTRA_PERMISSIONS);

            title = savedInstanceState.getString(NidPermissionDefine.EXTRA_TITLE);
            message = savedInstanceState.getString(NidPermissionDefine.EXTRA_MESSAGE);
            negativeButtonText = savedInstanceState.getString(NidPermissionDefine.EXTRA_NEGATIVE_BUTTON_TEXT);

            deniedTitle = savedInstanceState.getString(NidPermissionDefine.EXTRA_DENIED_TITLE);
            deniedMessage = savedInstanceState.getString(NidPermissionDefine.EXTRA_DENIED_MESSAGE);
            deniedNegativeButtonText = savedInstanceState.getString(NidPermissionDefine.EXTRA_DENIED_NEGATIVE_BUTTON_TEXT);

            showSettingsButton = savedInstanceState.getBoolean(NidPermissionDefine.EXTRA_SHOW_SETTINGS_BUTTON, true);
        }

        packageName = ApplicationUtil.getPackageName(this);

        boolean needPermissionOverlay = false;
        // Only an overlay permission that is requested and not yet granted sends the flow to the
        // overlay settings screen first.
        for (String permission : permissions) {
            if (permission.equals(Manifest.permission.SYSTEM_ALERT_WINDOW) && !Settings.canDrawOverlays(getApplicationContext())) {
                needPermissionOverlay = true;
                break;
            }
        }

        if (needPermissionOverlay) {
            Uri packageUri = Uri.fromParts("package", packageName, null);
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageUri);

            // Without an explanation message, the overlay settings screen opens at once; otherwise
            // it opens from the dialog's only button.
            if (TextUtils.isEmpty(message)) {
                startActivityForResult(intent, REQ_PERMISSION_DRAW_OVER);
            } else {
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setMessage(message)
                        .setCancelable(false)
                        .setNegativeButton(negativeButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivityForResult(intent, REQ_PERMISSION_DRAW_OVER);
                            }
                        })
                        .show();

                dialogShowing = true;
            }
        } else {
            requestPermissionsIfNeeded(false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        ArrayList<String> deniedPermission = new ArrayList<>();

        // An interrupted request delivers empty arrays, so the full set is re-checked and reported.
        if (permissions.length == 0) {
            requestPermissionsIfNeeded(true);
            return;
        }

        // The grant state is re-read with checkSelfPermission instead of grantResults, so only
        // permissions still denied are listed.
        for (String permission : permissions) {
            if (isPermissionDenied(this, permission)) {
                deniedPermission.add(permission);
            }
        }

        // 모든 권한이 부여되면
        if (deniedPermission.isEmpty()) {
            notifyResult(null);
        } else {
            // With a denial message, reporting waits for the dialog. The negative button reports
            // the list. The settings button reports nothing now and leaves that to the
            // REQ_PERMISSION_SETTINGS return, which re-checks.
            if (!TextUtils.isEmpty(deniedMessage)) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
                builder.setTitle(deniedTitle)
                        .setMessage(deniedMessage)
                        .setCancelable(false)
                        .setNegativeButton(deniedNegativeButtonText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                notifyResult(deniedPermission);
                            }
                        });

                if (showSettingsButton) {
                    settingsButtonText = "Settings";
                    builder.setPositiveButton(settingsButtonText, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            openAppSettings(NidPermissionActivity.this);
                        }
                    });
                }

                builder.show();
            } else {
                notifyResult(deniedPermission);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Stores the configuration under the same keys onCreate reads back. packageName is
        // recomputed in onCreate, and dialogShowing starts over as false.
        outState.putStringArray(NidPermissionDefine.EXTRA_PERMISSIONS, permissions);
        outState.putString(NidPermissionDefine.EXTRA_TITLE, title);
        outState.putString(NidPermissionDefine.EXTRA_MESSAGE, message);
        outState.putString(NidPermissionDefine.EXTRA_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        outState.putString(NidPermissionDefine.EXTRA_DENIED_TITLE, deniedTitle);
        outState.putString(NidPermissionDefine.EXTRA_DENIED_MESSAGE, deniedMessage);
        outState.putString(NidPermissionDefine.EXTRA_DENIED_NEGATIVE_BUTTON_TEXT, deniedNegativeButtonText);
        outState.putBoolean(NidPermissionDefine.EXTRA_SHOW_SETTINGS_BUTTON, showSettingsButton);
        super.onSaveInstanceState(outState);
    }
}
