/*
 * Configures crash logging through CrashLogger and turns throwables into stack-trace text.
 * initNeloLog first calls checkDebuggable, which caches the app's debuggable flag in a static
 * field. It then uses that flag to choose between the REAL and DEV project names before calling
 * CrashLogger.init. getStackTraceString works on its own.
 */
package com.navercorp.android.smartboard.log.nelo;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.android.smartboard.utils.CommonUtil;
import app.crashlog.CrashLogger;

import java.io.PrintWriter;
import java.io.StringWriter;

public class NeloUtil {

    /**
     * Null until checkDebuggable succeeds; once set, later calls return at once without asking
     * PackageManager again.
     */
    private static Boolean debuggable = null;

    public static void checkDebuggable(Context context) {
        if (debuggable != null) {
            return;
        }

        ApplicationInfo appinfo;
        try {
            appinfo = context.getPackageManager().getApplicationInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            // A failed lookup leaves the field null, so the next call tries again.
            return;
        }

        if ((appinfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            debuggable = new Boolean(true);
        } else {
            debuggable = new Boolean(false);
        }
    }

    public static boolean initNeloLog(Application application) {
        String projectName;
        String projectVersion;

        NeloUtil.checkDebuggable(application);

        // Only a non-debuggable build whose REAL host type string equals "REAL" gets the REAL
        // project; every other case falls through to DEV.
        if("REAL".equals(ServerAPIConstants.HostType.REAL.toString()) == true
                && debuggable == false) {
            projectName = "YOUR_NELO_PROJECT_REAL";
            projectVersion = CommonUtil.getVersionName(application);
        } else {
            projectName = "YOUR_NELO_PROJECT_DEV";
            projectVersion = CommonUtil.getVersionName(application);
        }

        return CrashLogger.init(application, "log-collector.example", 10006, projectName, projectVersion);
    }

    public static String getStackTraceString(Throwable throwable) {
        StringWriter stringWriter = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stringWriter, true);
        throwable.printStackTrace(printWriter);
        return stringWriter.getBuffer().toString();
    }
}
