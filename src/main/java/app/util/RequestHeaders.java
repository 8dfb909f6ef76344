/*
 * Adds HTTP headers to OkHttp request builders for logged-in cookie requests, API calls and search
 * calls. It also keeps two static flags that NetworkMonitor writes and isNetworkConnected reads.
 * Each add method calls addHeader on the builder it is given and returns that same builder, so
 * calls can be chained. OkHttp's addHeader appends rather than replaces, so applying two methods
 * that add the same key sends that key twice.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import com.navercorp.nid.login.NidLoginManager;
import com.navercorp.nid.login.cookie.NidCookieManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class RequestHeaders {
    private static final String HEADER_KEY_COOKIE = "Cookie";
    private static final String HEADER_KEY_USER_AGENT = "user-agent";
    private static final String HEADER_KEY_APP_OS_VER = "X-Naver-Search-AppOsVer";

    private static final String API_HEADER_KEY_CONTENT_TYPE = "content-type";
    private static final String API_HEADER_KEY_COOKIE = "cookie";
    private static final String API_HEADER_KEY_USER_AGENT = "user-agent";

    private static final String HEADER_KEY_NID_SES = "NID_SES";
    private static final String HEADER_KEY_NID_AUT = "NID_AUT";

    public static final String URL_K_STATIC = "https://static.portal.example";

    private static final String HEADER_KEY_APP_OS = "X-Naver-Search-AppOs";
    private static final String HEADER_KEY_APP_DISPLAY_VER = "X-Naver-Search-AppDisplayVer";
    private static final String HEADER_KEY_APP_VER = "X-Naver-Search-AppVer";

    private static final String HEADER_KEY_API_AGENT = "api-agent";

    /**
     * Last known connection state, written by NetworkMonitor's callbacks and by isNetworkConnected
     * whenever it queries the system.
     */
    private static boolean connected = false;

    /**
     * True between NetworkMonitor.registerCallback and unregisterCallback; it decides whether
     * isNetworkConnected trusts connected.
     */
    private static boolean monitoring = false;

    /**
     * 사용자 로그인 후에 필요한 헤더를 추가해준다!
     */
    public static Request.Builder addLoginHeaders(Request.Builder request) {
        // Reads the cookie for the login URL once and derives headers from it: the whole cookie
        // passed through CookieUtil.appendDomain, and the NID_SES and NID_AUT values taken out by
        // name. Nothing is added when no user is logged in.
        if (NidLoginManager.INSTANCE.isLoggedIn()) {
            final String cookieUrl = NidCookieManager.getLoginUrl();

            String cookie = NidCookieManager.getInstance().getCookie(cookieUrl);
            request.addHeader(HEADER_KEY_COOKIE, CookieUtil.appendDomain(cookie));
            request.addHeader(HEADER_KEY_APP_DISPLAY_VER, "1.14.0");
            request.addHeader(HEADER_KEY_NID_SES, CookieUtil.getCookieValue(cookie, HEADER_KEY_NID_SES));
            request.addHeader(HEADER_KEY_NID_AUT, CookieUtil.getCookieValue(cookie, HEADER_KEY_NID_AUT));
        }

        return request;
    }

    /**
     * API 요청에 사용되는 헤더
     */
    public static Request.Builder addApiHeaders(Request.Builder request) {
        // Cookie and content-type are added only for a logged-in user, while the user-agent and
        // api-agent headers go on every request.
        if (NidLoginManager.INSTANCE.isLoggedIn()) {
            request.addHeader(API_HEADER_KEY_COOKIE, NidCookieManager.getInstance().getNaverCookie());
            request.addHeader(API_HEADER_KEY_CONTENT_TYPE, "application/x-www-form-urlencoded");
        }

        request.addHeader(API_HEADER_KEY_USER_AGENT, SystemInfo.getUserAgent());
        request.addHeader(HEADER_KEY_API_AGENT, "YOUR_API_AGENT");

        return request;
    }

    /**
     * 기본적으로 추가되어야 하는 헤더
     */
    public static Request.Builder addSearchHeaders(Request.Builder request) {
        request
                .addHeader(HEADER_KEY_APP_OS, "android")
                .addHeader(HEADER_KEY_APP_VER, String.valueOf(1140006))
                .addHeader(HEADER_KEY_APP_DISPLAY_VER, "1.14.0")
                .addHeader(HEADER_KEY_USER_AGENT, SystemInfo.getUserAgent());

        return request;
    }

    public static Request.Builder addOsVersionHeaders(Request.Builder request, boolean isHanjaImage) {
        // The OS release header is added only when isHanjaImage is true; the search headers are
        // added in both cases.
        if (isHanjaImage) {
            request.addHeader(RequestHeaders.HEADER_KEY_APP_OS_VER, Build.VERSION.RELEASE);
        }
        addSearchHeaders(request);

        return request;
    }

    public static OkHttpClient.Builder configureClient(OkHttpClient.Builder builder) {
        // Returns the builder unchanged, so the client keeps whatever the caller configured.
        return builder;
    }

    /**
     * 현재 연결된 네트워크 타입을 반환한다. (0: 없음, 1: Wi-Fi, 2: 모바일, 3: 기타)
     */
    public static int getNetworkType(Context context) {
        // Starts at 0, so a null active network returns 0. Any type other than Wi-Fi or mobile,
        // such as Ethernet, returns 3. Only the type of the active network is read, not whether it
        // is connected.
        int networkType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        if (activeNetworkInfo != null) {
            if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                networkType = 1;
            } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                networkType = 2;
            } else {
                networkType = 3;
            }
        }

        return networkType;
    }

    public static boolean isNetworkConnected(Context context, boolean isMonitoring) {
        boolean isConnected = false;

        // While monitoring is on and isMonitoring is false, the cached flag is returned without
        // asking the system. In every other case the active network is queried, a network that is
        // still connecting counts as connected, and the answer refreshes the cache. For example,
        // with monitoring off and Wi-Fi still connecting, the method returns true and sets
        // connected to true.
        if (RequestHeaders.monitoring && !isMonitoring) {
            isConnected = connected;
        } else {
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();

            if (activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting()) {
                isConnected = true;
            }

            connected = isConnected;
        }

        return isConnected;
    }

    public static void setConnected(boolean connectedParam) {
        connected = connectedParam;
    }

    public static void setMonitoring(boolean monitoringParam) {
        monitoring = monitoringParam;
    }
}
