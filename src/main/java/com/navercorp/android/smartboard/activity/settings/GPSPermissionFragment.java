/*
 * Shows a switch for using the device location and keeps OptionsManager.gpsPermission in step with
 * both the switch and the runtime location permission. On creation the switch is checked only if
 * the flag is set and the permission is held. While resumed the fragment listens for preference
 * changes: turning the switch on requests the permission when it is missing. The permission result
 * then either sets the flag or unchecks the switch and shows a toast. Any switch change also
 * clears the weather guide entry and resets its show term to zero.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import android.widget.Toast;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.utils.PermissionUtil;
import com.pixplicity.easyprefs.library.Prefs;

public class GPSPermissionFragment extends PreferenceFragmentCompat implements SharedPreferences.OnSharedPreferenceChangeListener {


    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_gps_permission);
    }

    /**
     * super.onCreate runs onCreatePreferences, so the switch already exists when updateSwitchState
     * looks it up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        updateSwitchState(R.string.pref_key_gps_permission, OptionsManager.gpsPermission);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * The switch is checked only when the requested state is true and the location permission is
     * held; a missing preference is ignored.
     */
    private void updateSwitchState(int key, boolean enabled) {
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference(getString(key));
        if (switchPreferenceCompat != null) {
            if (enabled && PermissionUtil.hasLocationPermission(getContext())) {
                switchPreferenceCompat.setChecked(enabled);
            }
            else {
                switchPreferenceCompat.setChecked(false);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The listener is registered only between onResume and onPause, so preference changes made
        // while paused are not handled here.
        getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        super.onPause();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Any changed key that maps to a switch on this screen is handled the same way.
        SwitchPreferenceCompat switchPreferenceCompat = (SwitchPreferenceCompat) findPreference(key);

        if (switchPreferenceCompat != null) {
            boolean isCheckedEnabled = switchPreferenceCompat.isChecked();

            // Every switch change, on or off, removes the KEY_LAST_SHOWING_WEATHER_GUIDE entry and
            // resets the weather show term to zero.
            Prefs.remove("KEY_LAST_SHOWING_WEATHER_GUIDE");
            OptionsManager.setWeatherShowTerm(getContext(), 0L);

            AceClientHelper.sendLogWithValue("v2_setting_location", "v2_use_location", LogAction.tap.toString(), isCheckedEnabled ? "on" : "off");

            // Turning the switch on without permission leaves gpsPermission unchanged until
            // onRequestPermissionsResult; with permission already held it is set at once.
            if (isCheckedEnabled) {
                if (!PermissionUtil.hasLocationPermission(getContext())) {
                    PermissionUtil.requestLocationPermission(this);
                }
                else {
                    OptionsManager.gpsPermission = true;
                }
            }
            else {
                OptionsManager.gpsPermission = isCheckedEnabled;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions,
            @Nullable int[] grantResults) {
        // Only request code 7373 is handled, and only the first grant result is checked.
        if (requestCode == 7373) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                OptionsManager.gpsPermission = true;
            }
            else {
                //권한 획득 실패, 사용 보류
                updateSwitchState(R.string.pref_key_gps_permission, false);
                OptionsManager.gpsPermission = false;

                // When the system would still show a rationale, the plain denial toast is used;
                // otherwise the permanent denial toast is shown.
                if (PermissionUtil.shouldShowLocationRationale(this)) {
                    Toast.makeText(getContext(),
                            R.string.permission_denied_location,
                            Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(getContext(),
                            R.string.permission_permanent_denied_location,
                            Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
