package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.configbackup.ConfigBackupActivity;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.SignInTest;
import com.navercorp.nid.login.normal.NidLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import login.LoginHelper;
import stubs.server.SignInServer;
import testsupport.Stubs;

/** Settings backup from the general page: signed out it asks for sign-in first, then it opens. */
@RunWith(RobolectricTestRunner.class)
public class SettingsBackupTest {

    @Test
    public void backupOpensAfterSigningIn() {
        Application app = RuntimeEnvironment.getApplication();
        SignInServer.register(Stubs.server());
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();

        main.findViewById(R.id.pref_backup_to_cloud).performClick();
        Intent login = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(NidLoginActivity.class.getName(), login.getComponent().getClassName());
        NidLoginActivity loginScreen = Robolectric.buildActivity(NidLoginActivity.class, login).setup().get();
        SignInTest.signIn(loginScreen, "keyboarduser", "right-password");
        SignInTest.waitFor(loginScreen::isFinishing);

        main.findViewById(R.id.pref_backup_to_cloud).performClick();
        Intent backup = shadowOf(main).getNextStartedActivity();
        assertEquals(ConfigBackupActivity.class.getName(), backup.getComponent().getClassName());
        ConfigBackupActivity screen = Robolectric.buildActivity(ConfigBackupActivity.class, backup).setup().get();
        assertNotNull(screen.findViewById(R.id.config_backup_button));
    }
}
