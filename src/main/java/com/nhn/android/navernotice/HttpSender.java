package com.nhn.android.navernotice;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends one GET request on its own thread and hands the response body to the listener there.
 */
class HttpSender {

	interface Listener {
		void onSuccess(String url, InputStream stream);

		void onFailure(String url);
	}

	private final Listener listener;
	private final String threadName;
	private HttpURLConnection connection;
	/** HTTP status of the last response, -1 while none arrived (no connection). */
	private volatile int responseCode = -1;

	HttpSender(Listener listener, String threadName) {
		this.listener = listener;
		this.threadName = threadName;
	}

	void request(final String url) {
		new Thread(new Runnable() {
			public void run() {
				send(url);
			}
		}, threadName).start();
	}

	private void send(String url) {
		InputStream stream = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			if (NaverNoticeManager.userAgent != null) {
				connection.setRequestProperty("User-Agent", NaverNoticeManager.userAgent);
			}
			responseCode = connection.getResponseCode();
			if (responseCode != HttpURLConnection.HTTP_OK) {
				listener.onFailure(url);
				return;
			}
			stream = connection.getInputStream();
		} catch (IOException e) {
			listener.onFailure(url);
			return;
		}
		listener.onSuccess(url, stream);
	}

	int getResponseCode() {
		return responseCode;
	}

	void close() {
		if (connection != null) {
			connection.disconnect();
			connection = null;
		}
	}
}
