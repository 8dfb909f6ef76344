package com.navercorp.android.smartboard.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.navercorp.nid.login.NaverLoginSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import prefs.PreferenceStore;

/** The Application as Android creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class NKeyboardApplicationTest {

    @Test
    public void startSetsUpTheStoresAndTheSdks() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof NKeyboardApplication);
        assertSame(app, NKeyboardApplication.getAppContext());

        // the settings store (built in onCreate) and the runtime store work
        PreferenceStore.putBoolean("app_test_flag", true);
        assertTrue(PreferenceStore.getBoolean("app_test_flag", false));
        NKeyboardApplication.appRuntime.putInt("app_test_value", 7);
        assertEquals(7, NKeyboardApplication.appRuntime.getInt("app_test_value", 0));

        // the sign-in SDK got the app's service code
        assertEquals("smartboard", NaverLoginSdk.INSTANCE.getServiceCode());
    }
}
