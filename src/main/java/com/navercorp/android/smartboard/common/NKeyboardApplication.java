/*
 * Application entry point that sets up shared state and third-party SDKs in a fixed order during
 * onCreate. It exposes the application context and a PreferenceStore through static fields, and
 * flushes analytics when the process terminates or its UI is hidden.
 */
package com.navercorp.android.smartboard.common;

import analytics.Analytics;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;

import com.pixplicity.easyprefs.library.Prefs;
import app.crashlog.CrashLogger;
import app.device.DeviceIdHelper;
import login.LoginHelper;
import app.startup.AppInitializer;
import theme.PreferenceStore;
import app.util.DebugLog;
import app.util.FontLoader;
import app.util.NetworkMonitor;

import android.content.Context;
import android.webkit.CookieManager;

import androidx.multidex.MultiDex;

import com.naver.android.keybox.Keybox;
import com.naver.api.security.client.MACManager;
import com.naver.api.util.Type;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.pelralin.ntrackersdk.PelraLinLoggingOption;
import com.navercorp.pelralin.ntrackersdk.PelraLinPhase;

import java.util.HashSet;
import java.util.Set;

public class NKeyboardApplication extends ComposerBase {
    /**
     * Null until onCreate assigns it. Code running before that sees null.
     */
    public static PreferenceStore appRuntime;
    private static Context appContext;

    /**
     * Returns null if called before onCreate has run.
     */
    public static Context getAppContext() {
        return appContext;
    }

    private void initAnalytics() {
        Analytics.init(this);
        AceClientHelper.init(this);
    }

    private void initPushService() {
        // Despite the method name, this only loads fonts through FontLoader.
        FontLoader.initFonts(this);
    }

    /**
     * Selects the production or dev HMAC key by host type, then starts an async server time sync.
     * Any exception is logged through CrashLogger rather than rethrown, so app startup continues.
     * This relies on initLogger having already run in onCreate.
     */
    private void initHmac() {
        try {
            ServerAPIConstants.HostType hostType = ServerAPIConstants.HostType.valueOf("REAL");
            if (hostType == ServerAPIConstants.HostType.REAL) {
                MACManager.initialize(Type.KEY, Keybox.getHmacKey());
            } else {
                MACManager.initialize(Type.KEY, Keybox.getHmacDevKey());
            }
            MACManager.syncWithServerTimeByHttpAsync();
        } catch (Exception e) {
            CrashLogger.logError("MAC_MANAGER", "initHmac error : " + e.getLocalizedMessage(), e);
        }
    }

    private void initPelraLin() {
        // The tracker SDK phase follows DebugLog.debugEnabled. Ad ID collection is turned off, and
        // collector URLs are rewritten through ServerAPIConstants.url.
        PelraLinPhase pelraLinPhase = (DebugLog.debugEnabled) ?
                PelraLinPhase.DEBUG :
                PelraLinPhase.RELEASE;
        Set<PelraLinLoggingOption> loggingOptions = new HashSet<>();
        loggingOptions.add(PelraLinLoggingOption.DISABLE_ADID);
        com.navercorp.pelralin.ntrackersdk.PelraLinSdk.setCollectorUrlMapper(ServerAPIConstants::url);
        com.navercorp.pelralin.ntrackersdk.PelraLinSdk.start(getApplicationContext(),
                "smartboard.android",
                "naver",
                "smartboard",
                pelraLinPhase,
                loggingOptions);

        CookieManager cookieManager = CookieManager.getInstance();
        // The lambda reads the cookie for the portal domain each time the SDK invokes it, so
        // cookies set after startup are still picked up.
        com.navercorp.pelralin.ntrackersdk.PelraLinSdk.registerProvider(() -> {
            return cookieManager.getCookie("portal.example");
        });
    }

    private void initLogin() {
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, getApplicationContext(), "smartboard", "001", true);
    }


    private void initLogger() {
        CrashLogger.init(this);
    }

    private void initDeviceSupport() {
        // Tags crash reports with a hashed device ID, after which user info is attached.
        CrashLogger.setAttribute("DeviceSupportID", DeviceIdHelper.getHashedDeviceId(this));
        CrashLogger.setUserInfo();
    }

    private void initDependencies() {
        AppInitializer.init(this);
    }


    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Runs in attachBaseContext, before onCreate, so classes in secondary dex files are
        // loadable by the time onCreate runs.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before any init call below, so those initializers can use getAppContext().
        appContext = this;
        Keybox.init(this);

        // Configures the Prefs library to use this package's name as the preferences file name in
        // private mode, with the default shared preferences enabled.
        new Prefs.Builder()
                .setContext(this)
                .setMode(Context.MODE_PRIVATE)
                .setPrefsName(getPackageName())
                .setUseDefaultSharedPreference(true)
                .build();

        appRuntime = new PreferenceStore(this);

        // The logger starts first, so failures in later steps such as initHmac can be reported.
        initLogger();
        initPushService();
        initAnalytics();
        initHmac();
        initDependencies();
        NetworkMonitor.getInstance(this).registerCallback();
        initLogin();
        initDeviceSupport();
        initPelraLin();
    }

    @Override
    public void onTerminate() {
        // The Android platform calls onTerminate only in emulated process environments, so on
        // devices the onTrimMemory flush is the one that runs.
        super.onTerminate();
        Analytics.flush();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the UI_HIDDEN level triggers a flush. Every other trim level passes through with no
        // extra action.
        if (level == TRIM_MEMORY_UI_HIDDEN) {
            Analytics.flush();
        }
    }

}
