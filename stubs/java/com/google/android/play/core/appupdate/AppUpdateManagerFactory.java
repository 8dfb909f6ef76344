// Stand-in of Play Core's in-app update library (not served here): the update state of the
// installed app as the store would report it. There is no store on this host, so no newer
// version is ever offered.
package com.google.android.play.core.appupdate;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Tasks;
import com.google.android.play.core.install.model.UpdateAvailability;

public final class AppUpdateManagerFactory {
    private AppUpdateManagerFactory() {}

    public static AppUpdateManager create(Context context) {
        final Context appContext = context.getApplicationContext();
        return () -> {
            int installed = 0;
            try {
                PackageInfo info = appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
                installed = info.versionCode;
            } catch (PackageManager.NameNotFoundException ignored) {
            }
            return Tasks.forResult(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, installed));
        };
    }
}
