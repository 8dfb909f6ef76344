/*
 * A click asks for the READ_PHONE_STATE runtime permission on behalf of the stored activity. The
 * answer goes to that activity's permission callback under requestCode, so both fields must be set
 * before any click.
 */
package com.nhn.android.login.util;

import android.Manifest;
import android.app.Activity;
import androidx.core.app.ActivityCompat;
import android.view.View;

final class PermissionRequestClickListener implements View.OnClickListener {
	Activity activity;
	int requestCode;

	@Override
	public final void onClick(View view) {
		ActivityCompat.requestPermissions(
				this.activity,
				new String[]{Manifest.permission.READ_PHONE_STATE},
				this.requestCode);
	}
}
