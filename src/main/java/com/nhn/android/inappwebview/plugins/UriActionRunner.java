/*
 * Static helpers that hand non-web URIs to other apps through intents. mSchemeMap maps a scheme to
 * the name of a static (Context, String) method of this class, which launchByDefaultUri calls by
 * reflection. launchByUnknowUri falls back to ACTION_VIEW and then ACTION_SEND. The launchers
 * report failure as a false result or a toast.
 */
package com.nhn.android.inappwebview.plugins;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.util.Pair;
import android.webkit.URLUtil;
import android.widget.Toast;

import com.nhn.android.webviewcore.R;

import java.lang.reflect.InvocationTargetException;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

public class UriActionRunner {
    /**
     * Compared ignoring case with a URI's scheme; while null, every view or send intent gets
     * NEW_TASK.
     */
    public static String mSelfScheme;
    /**
     * Values must name public static methods taking (Context, String), since launchByDefaultUri
     * finds them with getMethod. Keys match case-sensitively, so TEL:1 is not found.
     */
    public static Map<String, String> mSchemeMap;

    public UriActionRunner() {
    }

    public static boolean doActionSend(Context context, String url) {
        boolean ret = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_SEND, uri);

            // With mSelfScheme set, a URI without a scheme makes getScheme null, and the resulting
            // exception ends in a false return.
            if (mSelfScheme == null || uri.getScheme().equalsIgnoreCase(mSelfScheme) == false) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
            ret = true;
        } catch (Exception exception) {
        }
        return ret;
    }

    /**
     * Returns true once startActivity returns; no matching app or any other failure gives false.
     */
    public static boolean doActionView(Context context, String url) {
        boolean ret = false;
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);

            if (mSelfScheme == null || uri.getScheme().equalsIgnoreCase(mSelfScheme) == false) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            context.startActivity(intent);
            ret = true;
        } catch (Exception exception) {
        }
        return ret;
    }

    /**
     * Opens the dialer with the number filled in rather than placing the call. It has no entry in
     * mSchemeMap, which sends tel: to doActionView.
     */
    public static boolean doMakeCall(Context context, String url) {
        boolean ret = false;
        try {
            Intent intent = new Intent(android.content.Intent.ACTION_DIAL, Uri.parse(url));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            ret = true;
        } catch (Exception exception) {
        }
        return ret;
    }

    /**
     * Adds CATEGORY_BROWSABLE and clears the explicit component and selector, so only activities
     * that accept browsable intents through their filters can receive the parsed intent.
     */
    public static void doOpenNewIntent(Context context, String url) {
        Intent intent = null;
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (URISyntaxException urisyntaxexception) {
            try {
                urisyntaxexception.printStackTrace();
                Toast.makeText(context, R.string.appcore_msg_wrong_uri_scheme_format, Toast.LENGTH_LONG).show();
            } catch (Exception exception1) {
                Toast.makeText(context, R.string.appcore_msg_no_app_for_uri, Toast.LENGTH_LONG).show();
            }
        } catch (Exception exception) {
            // When the intent names a package with no matching activity, that package's store page
            // opens; otherwise a no-app toast is shown. If parsing failed in another way, intent
            // is null and the inner catch shows the toast.
            try {
                String packageName = intent.getPackage();
                if (packageName != null) {
                    PackageManager packagemanager = context.getPackageManager();
                    List<ResolveInfo> list = packagemanager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    if (list == null || list.isEmpty()) {
                        launchGooglePlay(context, packageName);
                        return;
                    }
                }
                Toast.makeText(context, R.string.appcore_msg_no_app_for_uri, Toast.LENGTH_LONG).show();
            } catch (Exception exception2) {
                Toast.makeText(context, R.string.appcore_msg_no_app_for_uri, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * For example, sms:12345?body=hi%20there starts ACTION_SENDTO on sms:12345 with the extra
     * sms_body set to hi there. Returns false only when starting the activity fails.
     */
    public static boolean doOpenSMS(Context context, String url) {
        //for MMS
        if (url.startsWith("mms://")) {
            return doActionView(context, url);
        }

        GenericUri oGenericUri = new GenericUri(url);
        String sUriString = "sms:";

        // 번호(hier part)를 sms: 뒤에 붙임
        if (oGenericUri.getHierPart() != null) {
            sUriString += oGenericUri.getHierPart();
        }

        // body / sms_body 쿼리 파라미터에서 본문 추출
        Vector params = oGenericUri.getQueryList();
        String bodyText = null;
        if (params != null) {
            if (oGenericUri.getQueryList().size() > 0) {
                for (Iterator it = oGenericUri.getQueryList().iterator(); it.hasNext(); ) {
                    Pair param = (Pair) it.next();
                    // The last body or sms_body parameter wins. One without a value fails to
                    // decode, and the fallback then sets bodyText to null.
                    if (param.first.equals("body") || param.first.equals("sms_body")) {
                        try {
                            bodyText = URLDecoder.decode((String) param.second);
                        } catch (Exception e) {
                            e.printStackTrace();
                            bodyText = (String) param.second;
                        }
                    }
                }
            }
        }

        try {
            Uri smsUri = Uri.parse(sUriString);
            Intent i = new Intent(android.content.Intent.ACTION_SENDTO, smsUri);
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            if (bodyText != null) {
                i.putExtra("sms_body", bodyText);
            }

            context.startActivity(i);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    public static boolean isCustomScheme(String url) {
        return !isLoadableUriByWebView(url) && !isDefaultScheme(url);
    }

    /**
     * The scheme is the text before the first colon; a URL starting with a colon or lacking one is
     * never default.
     */
    public static boolean isDefaultScheme(String url) {
        boolean result;
        int index = url.indexOf(':');
        if (index > 0) {
            String scheme = url.substring(0, index);
            result = mSchemeMap.get(scheme) != null;
        } else {
            result = false;
        }
        return result;
    }

    public static boolean isLoadableUriByWebView(String url) {
        return URLUtil.isValidUrl(url);
    }

    /**
     * For example, sms:12345 gives scheme sms, so doOpenSMS is invoked with (context, url); the
     * receiver argument is ignored for static methods. A void target such as doOpenNewIntent
     * returns null from invoke, which counts as success, and a Boolean is returned as is.
     * Reflection errors and exceptions thrown inside the target give false.
     */
    public static boolean launchByDefaultUri(Context context, String url) {
        boolean result;
        int index = url.indexOf(':');
        if (index <= 0) {
            return false;
        }
        String scheme = url.substring(0, index);
        String methodName = mSchemeMap.get(scheme);
        if (methodName == null) {
            return false;
        }
        try {
            Object invoked = UriActionRunner.class.getMethod(methodName, new Class[]{Context.class,
                    String.class}).invoke(UriActionRunner.class, new Object[]{context, url});
            result = invoked == null || ((Boolean) invoked).booleanValue();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            result = false;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            result = false;
        } catch (InvocationTargetException e) {
            e.printStackTrace();
            result = false;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        }

        return result;
    }

    /**
     * ACTION_SEND is tried only when ACTION_VIEW could not be started.
     */
    public static boolean launchByUnknowUri(Context context, String url) {
        boolean ret = doActionView(context, url);
        if (!ret)
            ret = doActionSend(context, url);
        return ret;
    }

    /**
     * The fallback runs only when the scheme is unmapped or its mapped launcher returned false.
     */
    public static boolean launchByUri(Context context, String url) {
        return launchByDefaultUri(context, url) || launchByUnknowUri(context, url);
    }

    public static boolean launchGooglePlay(Context context, String packageName) {
        boolean success = false;
        try {
            String packageURI = "market://details?id=" + packageName;
            Intent gotoGooglePlay = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(packageURI));
            gotoGooglePlay.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(gotoGooglePlay);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * True when the telephony feature is declared or TelephonyManager reports a phone type other
     * than none. DefaultUriPlugIn uses this to let a tel: link fall back.
     */
    public static boolean supportsTelephony(Context context) {
        PackageManager pkgMgr = context.getPackageManager();
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int callType = tm.getPhoneType();
        boolean systemFeatureTelephony = pkgMgr.hasSystemFeature(PackageManager.FEATURE_TELEPHONY);
        return systemFeatureTelephony || callType != TelephonyManager.PHONE_TYPE_NONE;
    }

    static {
        // tel, mailto, geo and market open a plain ACTION_VIEW, sms and mms build an SMS intent,
        // and intent parses an intent: URI.
        mSchemeMap = new HashMap<>(8);
        mSchemeMap.put("tel", "doActionView");
        mSchemeMap.put("mailto", "doActionView");
        mSchemeMap.put("sms", "doOpenSMS");
        mSchemeMap.put("mms", "doOpenSMS");
        mSchemeMap.put("geo", "doActionView");
        mSchemeMap.put("market", "doActionView");
        mSchemeMap.put("intent", "doOpenNewIntent");
    }

    static class GenericUri {
        String mScheme = null; //스킴
        String mHierPart = null; //호스트 + 파라미터
        String mQuery = null; //스트링 포맷 파라미터(사용하지 않음)
        String mFragment = null; //프래그먼트(사용하지 않음)
        Vector<Pair> mParams = null; // 파라미터

        public GenericUri() {

        }

        public GenericUri(String url) {
            parse(url);
        }

        public String getHierPart() {
            return mHierPart;
        }

        public Vector<Pair> getQueryList() {
            return mParams;
        }

        /**
         * For example, sms:12345?body=a&x gives scheme sms, hier part 12345, and the pairs (body,
         * a) and (x, null). Returns false with nothing set when the string starts with a colon or
         * has none.
         */
        public boolean parse(String url) {

            int p = url.indexOf(':');

            if (p > 0) {
                mScheme = url.substring(0, p);
                int p2 = url.indexOf('?', p + 1);
                if (p2 >= 0) {
                    mHierPart = url.substring(p + 1, p2);

                    StringTokenizer st = new StringTokenizer(url.substring(p2 + 1), "&");
                    // The list exists only if the query has a non-empty token, so sms:1? leaves it
                    // null, which doOpenSMS checks.
                    if (st.hasMoreElements())
                        mParams = new Vector<Pair>();
                    while (st.hasMoreTokens()) {
                        String param = st.nextToken();
                        // Only the text between the first and second = becomes the value: a=b=c
                        // gives b, and a= gives null.
                        String[] nameVal = param.split("[=]");
                        mParams.add(new Pair(nameVal[0], nameVal.length > 1 ? nameVal[1] : null));
                    }
                } else {
                    mHierPart = url.substring(p + 1);
                }
                return true;
            } else {
                // no scheme
                return false;
            }
        }
    }
}
