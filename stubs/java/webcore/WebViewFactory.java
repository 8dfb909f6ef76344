/*
 * Stand-in for the other web engine's factory (README "Stand-ins"): that engine is not
 * here, so the factory hands out the system web view (web.view.AndroidWebView).
 */
package webcore;

import android.content.Context;

import web.view.AndroidWebView;
import web.view.WebViewContract;

public final class WebViewFactory {
    private WebViewFactory() {
    }

    public static WebViewContract create(Context context) {
        return new AndroidWebView(context);
    }
}
