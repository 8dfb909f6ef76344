package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import androidx.appcompat.app.AppCompatActivity;

import com.navercorp.nid.login.NaverLoginSdk;
import com.navercorp.nid.login.SignInTest;
import com.navercorp.nid.login.normal.NidLoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backup.BackupResponse;
import login.LoginHelper;
import stubs.server.ConfigStorageHandler;
import stubs.server.SignInServer;
import testsupport.Stubs;

/**
 * The backup storage client sends the sign-in's session cookies (which the SDK keeps for the
 * sign-in host), so the storage knows the account: a signed-in account with nothing stored gets
 * an empty, successful list.
 */
@RunWith(RobolectricTestRunner.class)
public class StorageSessionTest {
    private Application app;

    @Before
    public void setUp() {
        SignInServer.register(Stubs.server());
        ConfigStorageHandler.register(Stubs.server());
        ConfigStorageHandler.clear();
        app = RuntimeEnvironment.getApplication();
        LoginHelper.initialize(NaverLoginSdk.INSTANCE, app, "smartboard", "001", true);
    }

    @Test
    public void signedInListReachesTheAccount() {
        NidLoginActivity login = SignInTest.openLoginScreen(Robolectric.buildActivity(AppCompatActivity.class).setup().get());
        SignInTest.signIn(login, "keyboarduser", "right-password");
        SignInTest.waitFor(login::isFinishing);

        BackupResponse list = StorageApiProvider.INSTANCE.getApi(app).getConfigList().blockingGet();

        assertEquals(0L, list.getResult().getStatusCode());
        assertNull(list.getResult().getConfig());
        assertEquals(0, list.getResult().getOtherFiles().size());
    }
}
