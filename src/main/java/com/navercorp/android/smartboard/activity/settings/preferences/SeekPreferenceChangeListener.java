/*
 * Callback interface with one method that passes a seek bar value as a String.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

public interface SeekPreferenceChangeListener {
    void OnSeekBarChange(String value);
}
