/*
 * Carries an int setting type code chosen by the sender, read through getSettingType.
 */
package com.navercorp.android.smartboard.events;

public class SettingsEvent {
    int settingType;

    public SettingsEvent(int settingType) {this.settingType = settingType;}

    public int getSettingType() {return settingType;
    }
}
