/*
 * Runs on its own thread when the progress dialog is cancelled without a caller listener: it logs
 * in developer builds, calls AlbumShareRequester.cancel, and prints any exception.
 */
package com.navercorp.nid.login.popup;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.LoginDefine;
import com.navercorp.nid.login.api.AlbumShareRequester;

final class ProgressCancelTask implements Runnable {
	@Override
	public final void run() {
		try {
			if (LoginDefine.DEVELOPER_VERSION) {
				NidLog.d(NLoginTabletDialog.getTag(), "showProgressDlg() -- canceled");
			}
			AlbumShareRequester.cancel();
			AlbumShareRequester.cancel();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return;
	}
}
