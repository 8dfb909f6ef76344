package com.navercorp.android.smartboard.activity.laboratory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.CompoundButton;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import prefs.PreferenceStore;
import testsupport.SettingsRows;

/** Laboratory: the switch page's switch turns the sound effect option on and off; the tabs carry their pages' names. */
@RunWith(RobolectricTestRunner.class)
public class LabListActivityTest {

    @Test
    public void labSwitchTogglesTheSoundEffectOption() {
        LabListActivity screen = SettingsRows.open(R.id.pref_delete_data_text, LabListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        CompoundButton labSwitch = screen.findViewById(R.id.switchView);
        boolean before = OptionsManager.useSoundEffect;
        assertEquals(before, labSwitch.isChecked());

        labSwitch.performClick();

        assertEquals(!before, OptionsManager.useSoundEffect);
        assertEquals(!before, PreferenceStore.getBoolean(screen.getString(R.string.XSMB_sound_enabled), before));
    }

    @Test
    public void labTabsShowTheirPagesNames() {
        LabListActivity screen = SettingsRows.open(R.id.pref_delete_data_text, LabListActivity.class);
        int count = screen.tabLayout.getTabCount();

        assertEquals(screen.getString(R.string.lab_sound_effect), String.valueOf(screen.tabLayout.getTabAt(count - 2).getText()));
        assertEquals(screen.getString(R.string.lab_colors), String.valueOf(screen.tabLayout.getTabAt(count - 1).getText()));
    }
}
