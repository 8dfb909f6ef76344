package com.navercorp.nid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;

import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;

import com.navercorp.nid.login.api.NaverNidConnection;
import com.navercorp.nid.login.api.callback.CommonConnectionCallBack;
import com.navercorp.nid.login.api.model.ResponseData;
import com.navercorp.nid.login.cookie.NidCookieManager;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.preference.NidLoginPreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import login.LoginHelper;
import stubs.server.SignInServer;
import prefs.PreferenceStore;
import testsupport.Stubs;

/** Sign-in with ID and password on the SDK's own login screen, as the settings app opens it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInTest {
    private Application app;

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        app = RuntimeEnvironment.getApplication();
        // as the Application does at start
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);
    }

    public static NidLoginActivity openLoginScreen(Activity host) {
        NidLoginManager.INSTANCE.startLoginActivityForResult(host, 7777);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(NidLoginActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<NidLoginActivity> controller = Robolectric.buildActivity(NidLoginActivity.class, intent);
        return controller.setup().get();
    }

    public static void signIn(NidLoginActivity login, String id, String password) {
        ((EditText) login.findViewById(R.id.idText)).setText(id);
        ((EditText) login.findViewById(R.id.passwordText)).setText(password);
        login.findViewById(R.id.button_sign_in).performClick();
    }

    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** From the settings app's Account row: the typed ID and the password dots stay readable in their focused rows. */
    @Test
    public void signInWithIdAndPassword() {
        // the screen loads the options in this test's own sandbox: the autotext defaults, whose native
        // store the other sandbox's tests have loaded, are already in from an earlier run
        PreferenceStore.putBoolean("KEY_FIRST_RUN_AUTOTEXT", false);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class,
                new Intent(app, MainSettingsActivity.class)).setup().get();
        main.findViewById(com.navercorp.android.smartboard.R.id.pref_keyboard_layout).performClick();
        NidLoginActivity login = Robolectric.buildActivity(NidLoginActivity.class,
                shadowOf(main).getNextStartedActivityForResult().intent).setup().get();

        ((EditText) login.findViewById(R.id.idText)).setText("keyboarduser");
        ((EditText) login.findViewById(R.id.passwordText)).setText("right-password");
        for (int[] ids : new int[][] {{R.id.idLayout, R.id.idText}, {R.id.passwordLayout, R.id.passwordText}}) {
            View row = login.findViewById(ids[0]);
            TextView field = login.findViewById(ids[1]);
            row.performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(field.hasFocus());
            // a whole line of text shows in the field, the field inside its row, and its text
            // stands out from the row's focused background
            assertTrue(field.getHeight() - field.getTotalPaddingTop() - field.getTotalPaddingBottom() >= field.getLineHeight());
            assertTrue(field.getTop() >= 0 && field.getBottom() <= row.getHeight());
            Bitmap shot = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
            row.draw(new Canvas(shot));
            assertTrue(ColorUtils.calculateContrast(field.getCurrentTextColor(), shot.getPixel(1, 1)) >= 4.5);
        }
        login.findViewById(R.id.button_sign_in).performClick();
        waitFor(login::isFinishing);

        assertTrue(login.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals("keyboarduser", NidLoginManager.INSTANCE.getNaverFullId());
        assertEquals("keyboarduser", NidLoginManager.INSTANCE.getEffectiveId());
    }

    @Test
    public void wrongPasswordShowsTheSdkError() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NidLoginActivity login = openLoginScreen(host);
        TextView error = login.findViewById(R.id.text_error_message);

        signIn(login, "keyboarduser", "wrong-password");
        waitFor(() -> error.getVisibility() == View.VISIBLE);

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("The ID or password you entered is not correct.", error.getText().toString());
        assertFalse(login.isFinishing());
        assertFalse(NidLoginManager.INSTANCE.isLoggedIn());
    }

    /** The login info screen reopens sign-in with the server's text and no title after a failed token sign-in. */
    @Test
    public void errorWithoutTitleShowsItsToast() {
        Activity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NLoginGlobalUIManager.startNormalSignInActivity(host, true, "keyboarduser", null,
                "Please sign in again.", true, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        NidLoginActivity login = Robolectric.buildActivity(NidLoginActivity.class, intent).setup().get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);

        assertEquals("Please sign in again.", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
    }

    /** An install that still has the SDK's older store keeps its last ID once the app starts. */
    @Test
    public void olderInstallKeepsItsLastId() {
        app.getSharedPreferences("NidLoginPreferences", 0).edit().clear().commit();
        app.getSharedPreferences("NaverLoginPreferenceData", 0).edit().putString("TRY_LOGIN_ID", "olduser").commit();
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);

        assertEquals("olduser", NidLoginPreferenceManager.INSTANCE.getLastTryLoginId());
    }

    /** A cookie refresh that the service answers keeps the login cookies it sets. */
    @Test
    public void refreshKeepsTheNewCookies() {
        NidLoginActivity login = openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        signIn(login, "keyboarduser", "right-password");
        waitFor(login::isFinishing);
        String before = NidCookieManager.getInstance().getNidCookie(false);
        ResponseData[] answer = new ResponseData[1];
        NaverNidConnection.refreshCookie(app, null, false, "refresh_cookie", new CommonConnectionCallBack() {
            @Override
            public void onResult(ResponseData result) {
                answer[0] = result;
            }
        }, LoginDefine.TIMEOUT);
        waitFor(() -> answer[0] != null);

        assertTrue(answer[0].isSuccess());
        assertNotEquals(before, NidCookieManager.getInstance().getNidCookie(false));
        assertTrue(NidCookieManager.getInstance().isExistNidCookie());
    }
}
