/*
 * Thin wrappers over Resources and PackageManager that turn lookup failures into fallback values:
 * -1 for resource IDs, null for the version name and false for package presence. The URI check
 * reports whether any activity can resolve a view intent.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.navercorp.android.smartboard.log.nelo.NeloUtil;

import java.util.List;

public class CommonUtil {

    /**
     * Returns getIdentifier's result, which is 0 when nothing matches; -1 only signals that the
     * lookup itself threw. subDir is passed as the package argument.
     */
    public static int getResourceId(Context context, String name, String defType, String subDir) {
        try {
            return context.getResources().getIdentifier(name, defType, subDir);
        } catch (Exception e) {
            DebugLogger.error("CommonUtil", NeloUtil.getStackTraceString(e));
            return -1;
        }
    }

    /**
     * Returns null if the app's own package cannot be found.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            PackageInfo version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            versionName = version.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLogger.error("CommonUtil", NeloUtil.getStackTraceString(e));
        }

        return versionName;
    }

    /**
     * A package counts as installed when getPackageInfo succeeds; GET_ACTIVITIES only widens the
     * information fetched. On Android versions with package-visibility rules, packages hidden from
     * this app also report false.
     */
    public static boolean isPackageInstalled(Context context, String packageName) {
        PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Check if there is any apps that can handle the url.(implicit intent)
     */
    public static boolean canHandleUri(Context context, String url) {
        PackageManager packageManager = context.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // MATCH_DEFAULT_ONLY counts only activities that accept CATEGORY_DEFAULT, which are the
        // ones startActivity could launch for this implicit intent.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return resolveInfoList.size() > 0;
    }
}
