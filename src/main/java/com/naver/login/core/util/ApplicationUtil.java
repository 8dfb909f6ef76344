/*
 * Static helpers built on Context and Build. They launch the search app or its store page, and
 * read the app label, package name, device model and OS release. They build a device id capped at
 * 40 characters and two User-Agent strings from package info. They also check whether a given
 * package is installed and whether this app is the search app.
 */
package com.naver.login.core.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;

public class ApplicationUtil {
    private static final String TAG = "ApplicationUtil";

    /**
     * The explicit package intent throws ActivityNotFoundException when the app is absent; the
     * store details page then opens, and a failure there is not caught.
     */
    public static void callNaverApp(Context context) { // 외부 인텐트
        Intent app = new Intent();
        app.setAction(Intent.ACTION_VIEW);
        app.addCategory(Intent.CATEGORY_BROWSABLE);
        app.addCategory(Intent.CATEGORY_DEFAULT);
        app.setData(Uri.parse("naversearchapp://default?version=5"));
        app.setPackage("com.nhn.android.search");

        try {
            context.startActivity(app);
            return;

        } catch (ActivityNotFoundException e) {
            // Need to go to the store
        }

        app = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.nhn.android.search"));
        context.startActivity(app);
    }

    public static String getApplicationName(Context context) {
        // This default is kept when the package lookup throws NameNotFoundException.
        String applicationName = "NAVER"; // 기본값 NAVER

        try {
            applicationName = context.getPackageManager().getApplicationLabel(context.getPackageManager().getApplicationInfo(context.getApplicationInfo().packageName, 0)).toString();

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return applicationName;
    }

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 현재 device(플렛폼)의 Android OS 버전 (예,1.6, 2.2, 3.0 등)
     * 
     * @return 버전 문자열
     */
    public static String getRelease() {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * androidId와 macAddress를 이어 붙여 최대 40자의 unique Application id 생성
     *
     * @param androidId
     * @param macAddress null이면 붙이지 않음
     * @return 40자를 넘으면 앞의 40자만 반환
     */
    public static String getUniqueApplicationId(String androidId, String macAddress) {
        // StringBuilder throws NullPointerException for a null androidId. Example: a 16-character
        // id plus a 17-character MAC gives 33 and is returned whole; 36 plus 17 gives 53, which is
        // cut to the first 40.
        StringBuilder sb = new StringBuilder(androidId);

        if (macAddress != null) {
            sb.append(macAddress);
        }

        if (sb.length() > 40) {
            return sb.subSequence(0, 40).toString();
        }

        return sb.toString();
    }

    /**
     * User-Agent 생성. 각 항목의 공백은 제거한다.
     */
    public static String getUserAgent(Context context) {

        String model = "Model/" + getModel();
        String release = "Android/" + getRelease();
        String appId = "";
        String loginLibVersion = "LoginMod/6.9.2";

        // The base part has no whitespace; for example, release "13" and model "Model A1" yield
        // "Android/13 Model/ModelA1".
        String result = release.replaceAll("\\s", "") + " " + model.replaceAll("\\s", "");

        try {
            String package_name = getPackageName(context);
            PackageInfo piApp = context.getPackageManager().getPackageInfo(package_name, PackageManager.GET_SIGNATURES
                            | PackageManager.GET_META_DATA | PackageManager.GET_GIDS);

            // When the app description is present, it is appended inside the parentheses as appId.
            if (piApp.applicationInfo.loadDescription(context.getPackageManager()) != null) {
                appId = ",appId:" + piApp.applicationInfo.loadDescription(context.getPackageManager());
            }

            // Example: package com.example.app, versionName "1.2", versionCode 12, uid 10123 and
            // no description give "com.example.app/1.2(12,uid:10123)".
            String app = String.format("%s/%s(%d,uid:%d%s)", package_name, piApp.versionName, piApp.versionCode,
                    piApp.applicationInfo.uid, appId);

            result += " " + app.replaceAll("\\s", "");
            result += " " + loginLibVersion.replaceAll("\\s", "");

        }

        catch (Exception e) {
            // A failure before the app segment is added returns only the OS and model part.
            return result;
        }

        return result;
    }

    public static String getUserAgentForNNB(Context context) {
        // _OS keeps its spaces; only the model is stripped of them.
        String _OS = "Android " + getRelease();
        String _MODEL = getModel().replaceAll("\\s", "");

        String _PKG_APP = "unknown";
        String _APP_VERSION = "unknown";
        try {
            String packageName = context.getPackageName();
            PackageInfo piApp = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES
                            | PackageManager.GET_META_DATA | PackageManager.GET_GIDS);
            // Drops the com.nhn.android. prefix; a lookup failure leaves both fields "unknown".
            // Example: com.nhn.android.search at version 1.2 on Android 13 gives "nApps(Android
            // 13; ModelA1; search; 1.2)".
            _PKG_APP = packageName.replace("com.nhn.android.", "");
            _APP_VERSION = piApp.versionName;
        } catch (Exception e) {

        }

        return String.format("nApps(%s; %s; %s; %s)", _OS, _MODEL, _PKG_APP, _APP_VERSION);
    }

    /**
     * Presence is judged by getApplicationInfo succeeding; NameNotFoundException means the package
     * is absent and yields false.
     */
    public static boolean isInstalledFacebookApp(Context context) {
        String packageName = "com.facebook.katana";

        try {
            //noinspection deprecation
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            // We don't have the app
        }

        return false;
    }

    /**
     * True only when this app's own package name equals the search app's.
     */
    public static boolean isNaverApplication(Context context) {
        String compare = "com.nhn.android.search";
        String packageName = getPackageName(context);

        if (compare.equals(packageName)) {
            return true;
        }

        return false;
    }

}
