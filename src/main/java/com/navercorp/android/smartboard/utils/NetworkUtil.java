/*
 * Reports connectivity and adds headers to HTTP request builders. The availability flag is shared
 * with NetworkChangeCallBack, which writes it from its system callback. isNetworkAvailable returns
 * that cached value while the callback is registered, and otherwise asks ConnectivityManager and
 * refreshes the cache. The header helpers add app and OS identification, and login cookies only
 * for a signed-in user.
 */
package com.navercorp.android.smartboard.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.navercorp.nid.login.NidLoginManager;
import com.nhn.android.login.util.CookieManager;

import okhttp3.Request;

public class NetworkUtil {
  private static boolean callbackRegistered;
  private static boolean networkAvailable;
  private static boolean lollipopOrLater;

  static {
    // Computed once at class load. The cached shortcut below is allowed only on API 21 or later.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      lollipopOrLater = true;
    }
  }

  public static void setNetworkAvailable(boolean available) {
    NetworkUtil.networkAvailable = available;
  }

  public static void setCallbackRegistered(boolean registered) {
    NetworkUtil.callbackRegistered = registered;
  }

  public static boolean isNetworkAvailable(Context context, boolean checkNetwork) {
    // Passing checkNetwork as true forces a fresh query even while the callback is registered.
    if (lollipopOrLater && callbackRegistered && !checkNetwork) {
      return networkAvailable;
    }

    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

    // A connecting network counts as available. A null active network means no connection.
    if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
      networkAvailable = true;
      return true;
    }

    networkAvailable = false;
    return false;
  }

  /**
   * Returns the current network type.
   */
  public static int getNetworkType(Context context) {
    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
    // NetworkChangeCallBack sends these same 0 and 2 values to its listeners.
    if (activeNetInfo != null) {
      if (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        return 1; // wifi
      }
      if (activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        return 2; // mobile
      }
      return 3; // other
    }

    return 0; // disconnected
  }

  public static Request.Builder addAppHeaders(
      Request.Builder requestBuilder, boolean useAppDisplayVer) {
    // With the flag, the OS version header is added alongside the same two headers that
    // addCommonHeaders adds. Without the flag, only those two are added.
    if (useAppDisplayVer) {
      Request.Builder appRequestBuilder
          = requestBuilder.addHeader("X-Naver-Search-AppOsVer", Build.VERSION.RELEASE)
           .addHeader("X-Naver-Search-AppOs", "android")
           .addHeader("X-Naver-Search-AppVer", String.valueOf(100400));
      return appRequestBuilder;
    }
    return addCommonHeaders(requestBuilder);
  }

  public static Request.Builder addCommonHeaders(Request.Builder requestBuilder) {
    return requestBuilder.addHeader("X-Naver-Search-AppOs", "android")
        .addHeader("X-Naver-Search-AppVer", String.valueOf(100400));
  }

  public static Request.Builder addLoginCookies(Request.Builder requestBuilder) {
    // Without a signed-in user, the builder is returned untouched. Otherwise the cookie string is
    // sent whole, and its two session values are also copied into separate headers.
    if (NidLoginManager.INSTANCE.isLoggedIn()) {
      String cookies = CookieManager.getInstance().getCookie("https://static.search.example");
      requestBuilder.addHeader("Cookie", CookieUtil.appendDomain(cookies));
      requestBuilder.addHeader("X-Naver-Search-AppDisplayVer", "1.0.4");
      requestBuilder.addHeader("NID_SES", CookieUtil.getCookieValue(cookies, "NID_SES"));
      requestBuilder.addHeader("NID_AUT", CookieUtil.getCookieValue(cookies, "NID_AUT"));
    }
    return requestBuilder;
  }
}
