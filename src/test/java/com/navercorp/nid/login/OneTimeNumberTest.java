package com.navercorp.nid.login;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.otn.ui.NidOneTimeNumberActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import login.LoginHelper;
import stubs.server.SignInServer;
import testsupport.Stubs;

/** The one-time number screen, as the login info menu opens it, shows a number the server issued. */
@RunWith(RobolectricTestRunner.class)
public class OneTimeNumberTest {

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, RuntimeEnvironment.getApplication(), "smartboard", "001", true);
    }

    @Test
    public void signedInAccountGetsANumber() {
        NidLoginActivity login = SignInTest.openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        SignInTest.signIn(login, "seconduser", "second-password");
        SignInTest.waitFor(login::isFinishing);

        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NLoginGlobalUIManager.startOtnViewActivity(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        NidOneTimeNumberActivity otn = Robolectric.buildActivity(NidOneTimeNumberActivity.class, intent).setup().get();
        TextView number = otn.findViewById(R.id.nid_activity_one_time_number_otn);
        // the screen waits a second on the main thread before it asks for the number
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        SignInTest.waitFor(() -> number.getText().toString().matches("\\d{4} \\d{4}"));

        assertTrue(number.getText().toString(), number.getText().toString().matches("\\d{4} \\d{4}"));
        assertTrue(Stubs.server().received(SignInServer.prefix() + "/naver.oauth").stream()
                .anyMatch(r -> r.query.contains("mode=req_req_token")));
    }
}
