package com.navercorp.android.smartboard.activity.settings;

/**
 * Hilt_MainSettingsActivity.inject casts its generated component to this type to fill the
 * activity's fields.
 */
public interface MainSettingsActivity_GeneratedInjector {
  void injectMainSettingsActivity(MainSettingsActivity unsafeCasted);
}
