package com.navercorp.android.smartboard.activity.configbackup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.SignInTest;
import com.navercorp.nid.login.normal.NidLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import login.LoginHelper;
import prefs.PreferenceStore;
import stubs.server.ConfigStorageHandler;
import stubs.server.SignInServer;
import testsupport.Stubs;

/**
 * The backup screen, signed in: backs the keyboard's options up to the storage (encrypted with the
 * keybox's backup key) and restores them; with nothing stored, a restore changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigBackupTest {
    private static final String HOR_NUMBER_KEY = "pref_key_show_hor_number_line";

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        ConfigStorageHandler.register(Stubs.server());
        ConfigStorageHandler.clear();
        Application app = RuntimeEnvironment.getApplication();
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);
        NidLoginActivity login = SignInTest.openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        SignInTest.signIn(login, "keyboarduser", "right-password");
        SignInTest.waitFor(login::isFinishing);
    }

    private static void setHorNumberLine(boolean on) {
        PreferenceStore.putBoolean(HOR_NUMBER_KEY, on);
        OptionsManager.showHorNumberLine = on;
    }

    @Test
    public void backedUpOptionComesBackOnRestore() {
        setHorNumberLine(true);
        ConfigBackupActivity screen = Robolectric.buildActivity(ConfigBackupActivity.class).setup().get();
        screen.findViewById(R.id.config_backup_button).performClick();
        SignInTest.waitFor(() -> !screen.upladedEntries.isEmpty());
        assertTrue(screen.upladedEntries.get(0).toString(), screen.upladedEntries.get(0).succeeded);

        setHorNumberLine(false);
        screen.findViewById(R.id.config_restore_button).performClick();
        SignInTest.waitFor(() -> !screen.downloadedEntries.isEmpty());

        assertTrue(screen.downloadedEntries.get(0).succeeded);
        assertTrue(OptionsManager.showHorNumberLine);
        assertTrue(PreferenceStore.getBoolean(HOR_NUMBER_KEY, false));
    }

    @Test
    public void restoreWithNothingStoredKeepsTheOptions() {
        setHorNumberLine(false);
        ConfigBackupActivity screen = Robolectric.buildActivity(ConfigBackupActivity.class).setup().get();
        screen.findViewById(R.id.config_restore_button).performClick();
        SignInTest.waitFor(() -> !screen.downloadedEntries.isEmpty());

        assertFalse(screen.downloadedEntries.get(0).succeeded);
        assertFalse(OptionsManager.showHorNumberLine);
    }
}
