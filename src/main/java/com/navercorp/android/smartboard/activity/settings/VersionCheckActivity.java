package com.navercorp.android.smartboard.activity.settings;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.urischeme.market.SmartboardMarketMover;

/**
 * The app's version, opened from the general settings page with the result of its update check:
 * when a newer version exists, a button leads to the app's store page.
 */
public class VersionCheckActivity extends BaseSettingsActivity {
    private static final String EXTRA_EXISTS_NEW_VERSION = "exists_new_version";
    private static final String EXTRA_NEW_VERSION_CODE = "new_version_code";

    public static void start(Context context, boolean existsNewVersion, int newVersionCode) {
        Intent intent = new Intent(context, VersionCheckActivity.class);
        intent.putExtra(EXTRA_EXISTS_NEW_VERSION, existsNewVersion);
        intent.putExtra(EXTRA_NEW_VERSION_CODE, newVersionCode);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_version_check);
        initToolbar(R.string.settings_general_current_version, true, true);

        boolean existsNewVersion = getIntent().getBooleanExtra(EXTRA_EXISTS_NEW_VERSION, false);
        TextView stateText = findViewById(R.id.version_state_text);
        View updateButton = findViewById(R.id.version_update_button);
        ((TextView) findViewById(R.id.version_current_text)).setText(getString(R.string.version_check_current, getInstalledVersionName()));
        if (existsNewVersion) {
            stateText.setText(R.string.version_check_update_available);
            updateButton.setVisibility(View.VISIBLE);
            updateButton.setOnClickListener(v -> new SmartboardMarketMover(this).move());
        } else {
            stateText.setText(R.string.version_check_latest);
            updateButton.setVisibility(View.GONE);
        }
    }

    private String getInstalledVersionName() {
        try {
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
