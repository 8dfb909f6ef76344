package com.navercorp.nid.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.nid.account.NidAccountManager;
import com.navercorp.nid.login.info.NidLoginInfoActivity;
import com.navercorp.nid.login.normal.NidLoginActivity;
import com.navercorp.nid.login.simple.NidSimpleLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import stubs.server.SignInServer;
import prefs.PreferenceStore;
import testsupport.Stubs;

/**
 * From the settings app's Account row: after a sign-in the account is saved for simple sign-in;
 * the row then opens the login info screen, whose menu signs out and keeps the ID, and one tap on
 * the simple sign-in screen signs it in again with its saved token.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SimpleSignInTest {
    private MainSettingsActivity main;

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        // the screen loads the options in this test's own sandbox: the autotext defaults, whose native
        // store the other sandbox's tests have loaded, are already in from an earlier run
        PreferenceStore.putBoolean("KEY_FIRST_RUN_AUTOTEXT", false);
        main = Robolectric.buildActivity(MainSettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
    }

    private View accountRow() {
        return main.findViewById(com.navercorp.android.smartboard.R.id.pref_keyboard_layout);
    }

    private static String label(View entry) {
        return ((TextView) ((ViewGroup) entry).getChildAt(0)).getText().toString();
    }

    @Test
    public void signInMenuLogoutAndSimpleSignIn() {
        accountRow().performClick();
        Intent loginIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NidLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        NidLoginActivity login = Robolectric.buildActivity(NidLoginActivity.class, loginIntent).setup().get();
        SignInTest.signIn(login, "keyboarduser", "right-password");
        SignInTest.waitFor(login::isFinishing);
        assertEquals(1, NidAccountManager.getAccountCount());

        // signed in, the row opens the login info screen, which lists the account
        accountRow().performClick();
        Intent infoIntent = shadowOf(main).getNextStartedActivity();
        NidLoginInfoActivity info = Robolectric.buildActivity(NidLoginInfoActivity.class, infoIntent).setup().get();
        RecyclerView accounts = info.findViewById(R.id.recycler_view);
        assertEquals(1, accounts.getAdapter().getItemCount());
        View row = accounts.getChildAt(0);
        assertEquals("keyboarduser", ((TextView) row.findViewById(R.id.idText)).getText().toString());
        // its menu button shows against the row
        View menuIcon = row.findViewById(R.id.menu), button = row.findViewById(R.id.buttonLayout);
        Bitmap shot = Bitmap.createBitmap(row.getWidth(), row.getHeight(), Bitmap.Config.ARGB_8888);
        row.draw(new Canvas(shot));
        int x = button.getLeft() + menuIcon.getLeft() + menuIcon.getWidth() / 2;
        assertNotEquals(shot.getPixel(x, 1), shot.getPixel(x, button.getTop() + menuIcon.getTop() + menuIcon.getHeight() / 2));

        // its menu (an ID without a simple-login token): labelled entries one under another, the
        // account entry for this service
        row.findViewById(R.id.buttonLayout).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        View content = menu.getContentView();
        content.measure(View.MeasureSpec.makeMeasureSpec(menu.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        content.layout(0, 0, content.getMeasuredWidth(), content.getMeasuredHeight());
        View logout = content.findViewById(R.id.logout);
        View option = content.findViewById(R.id.option);
        assertEquals("Sign out", label(logout));
        assertEquals(View.VISIBLE, content.findViewById(R.id.account).getVisibility());
        assertEquals("Account", label(option));
        assertEquals(View.GONE, content.findViewById(R.id.otn).getVisibility());
        assertTrue(logout.getHeight() > 0 && logout.getBottom() <= option.getTop());

        // Sign out keeps the saved id
        logout.performClick();
        SignInTest.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SignInTest.waitFor(() -> !NidLoginManager.INSTANCE.isLoggedIn());
        assertFalse(menu.isShowing());
        assertFalse(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals(1, NidAccountManager.getAccountCount());

        // the sign-in the row opens is now the simple one; a tap on the saved id signs it in
        accountRow().performClick();
        Intent simpleIntent = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NidSimpleLoginActivity.class.getName(), simpleIntent.getComponent().getClassName());
        NidSimpleLoginActivity simple = Robolectric.buildActivity(NidSimpleLoginActivity.class, simpleIntent).setup().get();
        RecyclerView saved = simple.findViewById(R.id.recycler_view);
        saved.getChildAt(0).performClick();
        SignInTest.waitFor(simple::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(simple).getResultCode());
        assertTrue(NidLoginManager.INSTANCE.isLoggedIn());
        assertEquals("keyboarduser", NidLoginManager.INSTANCE.getEffectiveId());
    }

    /** No saved id is left: the screen opens the sign-in form, and backing out of it leaves the screen too. */
    @Test
    public void backingOutOfTheFormWithNoSavedIdClosesTheScreen() {
        assertEquals(0, NidAccountManager.getAccountCount());
        ActivityController<NidSimpleLoginActivity> controller = Robolectric.buildActivity(NidSimpleLoginActivity.class,
                NidSimpleLoginActivity.getIntent(main)).setup();
        NidSimpleLoginActivity simple = controller.get();
        Intent form = shadowOf(simple).getNextStartedActivityForResult().intent;
        assertEquals(NidLoginActivity.class.getName(), form.getComponent().getClassName());

        // the user backs out of the form without signing in
        controller.pause();
        shadowOf(simple).receiveResult(form, Activity.RESULT_CANCELED, null);
        controller.resume();
        ShadowLooper.idleMainLooper();

        assertTrue(simple.isFinishing());
        assertEquals(null, shadowOf(simple).getNextStartedActivityForResult());
    }
}
