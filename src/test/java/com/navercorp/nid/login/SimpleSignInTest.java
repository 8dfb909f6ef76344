package com.navercorp.nid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.callback.LogoutEventCallback;
import com.navercorp.nid.login.info.NidLoginInfoActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.simple.NidSimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

import login.LoginHelper;
import stubs.server.SignInServer;
import testsupport.Stubs;

/**
 * After a sign-in the account is saved for simple sign-in: the login info screen lists it, sign
 * out keeps it, and one tap on the simple sign-in screen signs it in again with its saved token.
 */
@RunWith(RobolectricTestRunner.class)
public class SimpleSignInTest {

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, RuntimeEnvironment.getApplication(), "smartboard", "001", true);
    }

    private static Activity host() {
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    @Test
    public void loginInfoLogoutAndSimpleSignIn() {
        NidLoginActivity login = SignInTest.openLoginScreen(host());
        SignInTest.signIn(login, "keyboarduser", "right-password");
        SignInTest.waitFor(login::isFinishing);
        assertEquals(1, NidAccountManager.getAccountCount());

        // login info lists the signed-in account
        Activity infoHost = host();
        NidLoginManager.INSTANCE.startLoginInfoActivityForResult(infoHost, 7777);
        Intent infoIntent = shadowOf(infoHost).getNextStartedActivityForResult().intent;
        NidLoginInfoActivity info = Robolectric.buildActivity(NidLoginInfoActivity.class, infoIntent).setup().get();
        RecyclerView accounts = info.findViewById(R.id.recycler_view);
        assertEquals(1, accounts.getAdapter().getItemCount());
        assertEquals("keyboarduser", ((TextView) accounts.getChildAt(0).findViewById(R.id.idText)).getText().toString());

        // sign out, keeping the saved id
        AtomicBoolean loggedOut = new AtomicBoolean();
        NidLoginManager.INSTANCE.nonBlockingLogout(info, true, new LogoutEventCallback() {
            @Override
            public void onLogoutStart() {
            }

            @Override
            public void onLogoutResult(boolean isSuccess) {
                loggedOut.set(isSuccess);
            }
        });
        SignInTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInTest.waitFor(loggedOut::get);
        assertTrue(loggedOut.get());
        assertFalse(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals(1, NidAccountManager.getAccountCount());

        // the sign-in the app opens is now the simple one; a tap on the saved id signs it in
        Activity simpleHost = host();
        NidLoginManager.INSTANCE.startLoginActivityForResult(simpleHost, 7777);
        Intent simpleIntent = shadowOf(simpleHost).getNextStartedActivityForResult().intent;
        assertEquals(NidSimpleLoginActivity.class.getName(), simpleIntent.getComponent().getClassName());
        NidSimpleLoginActivity simple = Robolectric.buildActivity(NidSimpleLoginActivity.class, simpleIntent).setup().get();
        RecyclerView saved = simple.findViewById(R.id.recycler_view);
        saved.getChildAt(0).performClick();
        SignInTest.waitFor(simple::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(simple).getResultCode());
        assertTrue(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals("keyboarduser", NidLoginManager.INSTANCE.getEffectiveId());
    }
}
