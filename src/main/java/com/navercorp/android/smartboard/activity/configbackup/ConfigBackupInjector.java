/*
 * Contract that the generated activity component fulfils to inject dependencies into a
 * ConfigBackupActivity.
 */
package com.navercorp.android.smartboard.activity.configbackup;

public interface ConfigBackupInjector {

    void inject(com.navercorp.android.smartboard.activity.configbackup.ConfigBackupActivity activity);
}
