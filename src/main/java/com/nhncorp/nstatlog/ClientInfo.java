package com.nhncorp.nstatlog;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * App and device values that AceClient puts in every request, read once when the factory is made.
 * The no-argument form, used by DummyAceClient, leaves them all null.
 */
public class ClientInfo {
    private String appId;
    private String appVersion;
    private String networkId;
    private String screenResolution;
    private String networkProvider;
    private String platform;
    private String deviceModel;

    public ClientInfo() {
    }

    public ClientInfo(String appId, Context context) {
        this.appId = appId;
        this.platform = "Android " + Build.VERSION.RELEASE;
        this.deviceModel = Build.MODEL;
        try {
            this.appVersion = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            this.appVersion = "";
        }
        this.networkId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        this.screenResolution = metrics.widthPixels + "x" + metrics.heightPixels;
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.networkProvider = telephony == null ? null : telephony.getNetworkOperatorName();
    }

    public String getAppId() { return appId; }
    public String getAppVersion() { return appVersion; }
    public String getNetworkId() { return networkId; }
    public String getScreenResolution() { return screenResolution; }
    public String getNetworkProvider() { return networkProvider; }
    public String getPlatform() { return platform; }
    public String getDeviceModel() { return deviceModel; }
}
