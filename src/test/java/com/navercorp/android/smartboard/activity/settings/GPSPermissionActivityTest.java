package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.preference.SwitchPreferenceCompat;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The location setting: its switch decides whether the keyboard may use the location. */
@RunWith(RobolectricTestRunner.class)
public class GPSPermissionActivityTest {

    @After
    public void keepTheOptionOff() {
        OptionsManager.gpsPermission = false;
    }

    private static GPSPermissionFragment open() {
        GPSPermissionActivity activity = Robolectric.buildActivity(GPSPermissionActivity.class).setup().get();
        return (GPSPermissionFragment) activity.getSupportFragmentManager().findFragmentById(R.id.settings_container);
    }

    private static SwitchPreferenceCompat locationSwitch(GPSPermissionFragment fragment) {
        return fragment.findPreference(fragment.getString(R.string.pref_key_gps_permission));
    }

    @Test
    public void switchedOnWithPermissionReachesTheKeyboardOptions() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        GPSPermissionFragment fragment = open();
        SwitchPreferenceCompat locationSwitch = locationSwitch(fragment);
        assertFalse(locationSwitch.isChecked());

        locationSwitch.performClick();
        assertTrue(OptionsManager.gpsPermission);

        OptionsManager.gpsPermission = false;
        OptionsManager.loadOptions(app);
        assertTrue(OptionsManager.gpsPermission);
    }

    @Test
    public void switchedOnWithoutPermissionAsksAndTurnsOffWhenRefused() {
        OptionsManager.gpsPermission = false;
        GPSPermissionFragment fragment = open();
        SwitchPreferenceCompat locationSwitch = locationSwitch(fragment);

        locationSwitch.performClick();
        String[] asked = shadowOf(fragment.requireActivity()).getLastRequestedPermission().requestedPermissions;
        assertTrue(java.util.Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertFalse(OptionsManager.gpsPermission);

        fragment.onRequestPermissionsResult(7373, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertFalse(locationSwitch.isChecked());
        assertFalse(OptionsManager.gpsPermission);
    }
}
