/*
 * Runs Weibo login by opening a server login page, either in a Custom Tab or, when none is
 * available, in an in-app WebView activity; both are started for result. The Custom Tab path
 * returns its result through the CustomTabsListener callback onReceive, and the WebView path
 * through onActivityResult. Both pass the type, id and token extras to completeLogin, which checks
 * them and reports success or error through SnsLoginNotifier. A cancel from the user or from the
 * WebView sets RESULT_CANCELED and finishes the activity.
 */
package com.nhn.android.login.ui.activity.sns;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.nhn.android.login.R;
import com.nhn.android.login.callback.CustomTabsListener;
import com.nhn.android.login.logger.Logger;
import com.nhn.android.login.proguard.CustomTabsHelper;
import com.nhn.android.login.proguard.SnsLoginNotifier;
import com.nhn.android.login.proguard.SnsProvider;
import com.nhn.android.login.ui.webview.CustomTabsActivity;
import com.nhn.android.login.ui.webview.NLoginInAppBrowserActivity;
import com.nhn.android.login.util.DeviceAppInfo;

public class NLoginWithWeibo extends Activity implements CustomTabsListener  {

    private static final String logTag = "NLoginWithWeibo";

    /**
     * These request codes let onActivityResult tell the two launch paths apart.
     */
    public static final int WEIBO_CUSTOMTAB_REQUEST_CODE = 100;
    public static final int WEIBO_WEBVIEW_REQUEST_CODE = 101;

    /**
     * Static and rebuilt in every onCreate, so it holds the URL built by the most recently created
     * instance.
     */
    public static String mWeiboUrl;

    static class WeiboLoginUrlBuilder {
        /**
         * Builds an HTTPS login URL with a fixed path. Its query names weibo as the identity
         * provider, carries the device locale from DeviceAppInfo, and uses this app's package name
         * as the callback scheme for returning to the app.
         */
        public static String buildLoginUrl(Context context) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("https")
                    .authority("nid.naver.com")
                    .appendPath("oauth")
                    .appendPath("global")
                    .appendPath("initSNS.nhn")
                    .appendQueryParameter("idp_cd", "weibo")
                    .appendQueryParameter("os", "android")
                    .appendQueryParameter("url", "http://www.naver.com")
                    .appendQueryParameter("locale", DeviceAppInfo.getLocaleString(context))
                    .appendQueryParameter("svctype", "0")
                    .appendQueryParameter("postDataKey", "")
                    .appendQueryParameter("callbackscheme", context.getPackageName());

            return builder.build().toString();
        }
    }


	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Custom Tab results are ignored here because they arrive through onReceive instead.
		if (requestCode == WEIBO_CUSTOMTAB_REQUEST_CODE) {
			return;
		} else {
			// Any result other than RESULT_CANCELED counts as a finished login, and its extras are
			// read from data.
			if (resultCode == RESULT_CANCELED) {
				setResult(RESULT_CANCELED);
                finish();
				return;
			}

            completeLogin(data.getStringExtra("type"), data.getStringExtra("idpid"), data.getStringExtra("token"));
		}
    }

	@Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        mWeiboUrl = WeiboLoginUrlBuilder.buildLoginUrl(this);
		// When the activity is recreated with saved state, the login page is not launched a second
		// time.
		if (savedInstanceState == null) {
			openLoginPage();
		}
	}

    /**
     * 웨이보 로그인 페이지 열기
     *
     * 1. custom tab 시도 (custom tab 을 쓸 수 있는 경우)
     * 2. webview 시도 (custom tab 이 없는 경우)
     *
     */
    private void openLoginPage() {
        Intent intent;
        int REQUEST_CODE;

        /**
         * CustomTab 으로 로그인창 열기
         */
        if (CustomTabsHelper.isCustomTabAvailable(this)) {
            // This activity is set as the helper's listener so that Custom Tab results reach
            // onReceive.
            CustomTabsHelper customTabsHelper = new CustomTabsHelper(this);
            customTabsHelper.setCustomTabsListener(this);

            intent = new Intent(this, CustomTabsActivity.class);
            intent.putExtra("customtab_url", mWeiboUrl);

            REQUEST_CODE = WEIBO_CUSTOMTAB_REQUEST_CODE;

        } else {
            /**
             * webview 로 로그인창 열기
             */
            Logger.logMessage(logTag, "No custom tab in this device. Open WebView");

            intent = new Intent(this, NLoginInAppBrowserActivity.class);
            intent.putExtra("LINK_URL_STRING", mWeiboUrl);
            // With NO_HISTORY, the browser activity is dropped from the back stack once the user
            // leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

            REQUEST_CODE = WEIBO_WEBVIEW_REQUEST_CODE;
        }

        startActivityForResult(intent, REQUEST_CODE);
    }


    /**
     * Custom Tab 에서 돌아온 결과를 처리한다.
     */
    @Override
    public void onReceive(Intent customTabIntent) {

        // The presence of the user_cancel extra alone signals a cancel, whatever its value.
        if (customTabIntent.hasExtra("user_cancel")) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        completeLogin(customTabIntent.getStringExtra("type"), customTabIntent.getStringExtra("idpid"), customTabIntent.getStringExtra("token"));
    }


    /**
     * 받은 값으로 SNS 로그인 결과를 전달한다. 값이 하나라도 비어 있으면 오류를 알린다.
     */
    private void completeLogin(String apiTypeString, String accountId, String access_token) {

        // If any value is empty, a generic connection error is reported, and unlike the success
        // branch, finish is not called here.
        if (TextUtils.isEmpty(apiTypeString)
                || TextUtils.isEmpty(accountId)
                || TextUtils.isEmpty(access_token)) {

            SnsLoginNotifier.notifyError(NLoginWithWeibo.this, getString(R.string.nloginresource_connection_error_exceptional));

        } else {

            // The provider comes from the returned type string through SnsProvider.fromName rather
            // than a fixed Weibo value.
            SnsProvider apiType = SnsProvider.fromName(apiTypeString);
            SnsLoginNotifier.notifySuccess(NLoginWithWeibo.this, apiType, access_token, accountId);

            finish();
        }
    }
}
