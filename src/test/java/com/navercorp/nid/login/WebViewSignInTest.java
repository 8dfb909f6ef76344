package com.navercorp.nid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.android.smartboard.common.ServerAPIConstants;
import com.navercorp.nid.browser.NidWebBrowserActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.webkit.NidWebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import login.LoginHelper;
import stubs.server.SignInServer;
import testsupport.Stubs;

/**
 * A sign-in that the service answers with a page (a second step): the SDK opens its web page
 * screen on that page, and following the page's confirm link signs the account in there.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewSignInTest {

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, RuntimeEnvironment.getApplication(), "smartboard", "001", true);
    }

    @Test
    public void secondStepPageSignsIn() throws Exception {
        NidLoginActivity login = SignInTest.openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        SignInTest.signIn(login, "guarduser", "guard-password");
        SignInTest.waitFor(() -> shadowOf(login).peekNextStartedActivityForResult() != null);

        Intent intent = shadowOf(login).getNextStartedActivityForResult().intent;
        assertEquals(NidWebBrowserActivity.class.getName(), intent.getComponent().getClassName());
        NidWebBrowserActivity browser = Robolectric.buildActivity(NidWebBrowserActivity.class, intent).setup().get();
        WebView web = (WebView) ((NidWebView) browser.findViewById(R.id.webView)).getView();
        String page = shadowOf(web).getLastLoadedUrl();
        assertTrue(page, page.contains("/login/ext/2step?token="));
        assertFalse(NidLoginManager.INSTANCE.isLoggedIn());

        // the user taps the page's confirm link
        String confirm = link(page);
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, confirm));
        SignInTest.waitFor(browser::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        assertTrue(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals("guarduser", NidLoginManager.INSTANCE.getEffectiveId());
    }

    private static String link(String page) throws Exception {
        try (InputStream in = new URL(ServerAPIConstants.url(page)).openStream()) {
            Matcher m = Pattern.compile("href=\"([^\"]+)\"").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            assertTrue(m.find());
            return m.group(1);
        }
    }
}
