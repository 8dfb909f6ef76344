package com.nhn.android.navernotice;

import logging.Logger;

/**
 * Click codes of the notice popups (e.g. "upd.later"). The click statistics service is not part of
 * this build, so the codes are only logged.
 */
class NClickSender {
	static void send(String code) {
		Logger.d("NClickSender", code);
	}
}
