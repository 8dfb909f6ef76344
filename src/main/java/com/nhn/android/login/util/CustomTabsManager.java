/*
 * Finds installed browsers that both handle a plain web link and expose the Custom Tabs service,
 * and opens URLs in a Custom Tab tied to one chosen package. The static query builds a list of
 * enabled packages that pass both checks, and isCustomTabsSupported only tests whether that list
 * is non-empty. launchWithPackage builds a titled Custom Tabs intent, pins it to the package and
 * hands it to launchUrl. launchUrl casts the stored context to Activity, so an instance used for
 * launching must be built with an Activity.
 */
package com.nhn.android.login.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import androidx.browser.customtabs.CustomTabsIntent;

import java.util.ArrayList;
import java.util.List;

public final class CustomTabsManager {

	public final Context context;

    public CustomTabsManager(Context context) {
        this.context = context;
    }

    public static List<PackageInfo> getCustomTabsPackages(Context context) {
        PackageManager pm = context.getPackageManager();
        // A generic http link is used only to discover which apps can view web pages; it is never
        // opened.
        Intent activityIntent = new Intent(
                Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));

        // From M on, MATCH_ALL returns every matching handler rather than only the default ones,
        // so all candidate browsers get checked.
        List<ResolveInfo> resolvedActivityList = pm.queryIntentActivities(activityIntent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PackageManager.MATCH_ALL : 0);
        List<PackageInfo> packagesSupportingCustomTabs = new ArrayList<>();

        for (ResolveInfo info : resolvedActivityList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(info.activityInfo.packageName);
            String packageName = info.activityInfo.packageName;
            // A package that can view the link but offers no Custom Tabs service is skipped.
            if (pm.resolveService(serviceIntent, 0) != null) {
                try {
                	ApplicationInfo applicationInfo = pm.getApplicationInfo(info.activityInfo.packageName, 0);
                	// Disabled apps are left out. If a package lookup throws
                	// NameNotFoundException, the exception is printed and that package is skipped.
                	if (applicationInfo.enabled) {
	                	PackageInfo installedPackageInfo = pm.getPackageInfo(info.activityInfo.packageName, 0);
	                	packagesSupportingCustomTabs.add(installedPackageInfo);
                	}
                } catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
            }
        }
        return packagesSupportingCustomTabs;
    }

    /* Opens the given URL with the Custom Tabs intent. */
    private void launchUrl(CustomTabsIntent keyIntent, String url) {
    	// This throws ClassCastException when the manager was built with a non-Activity context.
    	keyIntent.launchUrl((Activity)this.context, Uri.parse(url));
    }


    public static boolean isCustomTabsSupported(Context context) {
     return getCustomTabsPackages(context).size() > 0;
    }

    public static class CustomTabConst {
    }
    
    public final void launchWithPackage(String packageName, String url) {
    	 CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder()
         	.setShowTitle(true);
    	 
         CustomTabsIntent intent = builder.build();
         // Setting the package on the inner intent makes the tab open in that browser only.
         intent.intent.setPackage(packageName);

         launchUrl(intent, url);
	}
}
