package com.nhn.android.minibrowser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.TextView;

import com.nhn.android.webviewcore.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MiniWebBrowserTest {
    static final String HELP = "https://help.example/support/alias/contents2/smartboard/smartboard_4";
    static final String NEXT = "https://help.example/support/alias/contents2/smartboard/smartboard_1";

    MiniWebBrowser open(String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MiniWebBrowser.class)
                .setData(Uri.parse(url)).putExtra("title", "Help");
        ActivityController<MiniWebBrowser> controller = Robolectric.buildActivity(MiniWebBrowser.class, intent).create().start();
        // pages "load" from here on: the client hears of them and they enter the history
        shadowOf((WebView) controller.get().webFragment.getWebView().getThis()).performSuccessfulPageLoadClientCallbacks();
        return controller.postCreate(null).resume().visible().get();
    }

    @Test
    public void opensTheLinkUnderItsTitleAndMovesThroughItsHistory() {
        MiniWebBrowser browser = open(HELP);
        WebView webView = (WebView) browser.webFragment.getWebView().getThis();
        ShadowWebView page = shadowOf(webView);
        assertEquals(HELP, page.getLastLoadedUrl());
        assertEquals("Help", ((TextView) browser.webFragment.getRootView().findViewById(R.id.title)).getText().toString());

        // the engine's history (Robolectric's WebView keeps what the test puts in)
        page.pushEntryToHistory(HELP);
        browser.webFragment.loadURL(NEXT);
        page.pushEntryToHistory(NEXT);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(browser.findViewById(R.id.webview_backkey).isSelected());
        assertTrue(browser.findViewById(R.id.webview_forwordkey).isSelected());

        browser.findViewById(R.id.webview_backkey).performClick();
        assertEquals(HELP, webView.getUrl());
        browser.findViewById(R.id.webview_forwordkey).performClick();
        assertEquals(NEXT, webView.getUrl());

        ShadowActivity activity = shadowOf(browser);
        browser.findViewById(R.id.webview_gotoKey).performClick();
        Intent external = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());
        assertEquals(NEXT, external.getDataString());

        browser.findViewById(R.id.webview_endkey).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(browser.isFinishing());
        assertEquals(1000, activity.getResultCode());
    }

    @Test
    public void linksThatAreNoWebPagesGoToTheirApps() {
        MiniWebBrowser browser = open(HELP);
        WebView webView = (WebView) browser.webFragment.getWebView().getThis();
        ShadowWebView page = shadowOf(webView);
        ShadowActivity activity = shadowOf(browser);

        assertFalse(page.getWebViewClient().shouldOverrideUrlLoading(webView, NEXT));
        assertEquals(null, activity.getNextStartedActivity());

        assertTrue(page.getWebViewClient().shouldOverrideUrlLoading(webView, "tel:0212345678"));
        Intent call = activity.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:0212345678", call.getDataString());

        browser.webFragment.loadURL("market://details?id=com.example.app");
        assertEquals("market://details?id=com.example.app", activity.getNextStartedActivity().getDataString());
        assertEquals(HELP, page.getLastLoadedUrl());
    }

    @Test
    public void anIntentLinkOpensItsAppOnlyOnce() {
        MiniWebBrowser browser = open(HELP);
        ShadowActivity activity = shadowOf(browser);

        browser.webFragment.loadURL("intent://scan/#Intent;scheme=zxing;package=com.example.scanner;end");
        Intent app = activity.getNextStartedActivity();
        assertEquals("zxing://scan/", app.getDataString());
        assertEquals("com.example.scanner", app.getPackage());
        assertNull(activity.getNextStartedActivity());
    }

    @Test
    public void aCaptureInputWithoutAcceptTypesOpensTheChooserAndACancelAnswersThePage() {
        MiniWebBrowser browser = open(HELP);
        WebView webView = (WebView) browser.webFragment.getWebView().getThis();
        final Uri[][] answer = {new Uri[0]};
        ValueCallback<Uri[]> callback = value -> answer[0] = value;
        WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
            @Override public int getMode() { return MODE_OPEN; }
            @Override public String[] getAcceptTypes() { return new String[0]; }
            @Override public boolean isCaptureEnabled() { return true; }
            @Override public CharSequence getTitle() { return null; }
            @Override public String getFilenameHint() { return null; }
            @Override public Intent createIntent() { return null; }
        };

        assertTrue(shadowOf(webView).getWebChromeClient().onShowFileChooser(webView, callback, params));
        ShadowActivity.IntentForResult chooser = shadowOf(browser).getNextStartedActivityForResult();
        shadowOf(browser).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(answer[0]);
    }
}
