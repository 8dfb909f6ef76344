/*
 * Looks up resource ids by name, and asks the package manager whether a URI can be viewed and
 * whether a package is installed.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import app.crashlog.CrashLogger;

import java.util.List;

public class IntentUtil {
    /** R.id.%name%, R.layout.%name%, R.xml.%name%, ... */
    public static int getResourceId(Context context, String name, String type, String packageName) {
        try {
            // getIdentifier returns 0 when nothing matches; -1 is returned only when the lookup
            // throws.
            return context.getResources().getIdentifier(name, type, packageName);

        } catch (Exception e) {
            DebugLog.error("CommonUtil", CrashLogger.getStackTraceString(e));
        }

        return -1;
    }

    public static boolean canHandleUri(Context context, String locationUri) {
        // MATCH_DEFAULT_ONLY counts only activities that accept the default category, which
        // startActivity needs for an implicit intent.
        List<ResolveInfo> location = context.getPackageManager().queryIntentActivities(new Intent(Intent.ACTION_VIEW, Uri.parse(locationUri)),
                PackageManager.MATCH_DEFAULT_ONLY);
        return location.size() > 0;
    }

    public static boolean isPackageInstalled( final Context context, final String packageName ) {
        final PackageManager packageManager = context.getPackageManager();

        try {
            // A NameNotFoundException means no package with that name is installed.
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }

        return true;
    }
}
