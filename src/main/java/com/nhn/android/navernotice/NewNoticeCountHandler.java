package com.nhn.android.navernotice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.InputStream;

/**
 * Asks the notice server how many notices started since the archive was last opened, and tells
 * the requester on the main thread. A failed request reports nothing.
 */
class NewNoticeCountHandler {
	private HttpSender httpSender;

	void request(final NaverNoticeManager.NewNoticeCountRequestHandler requestHandler, Context context) {
		String url = NaverNoticeManager.getInstance().buildNewCountUrl(NaverNoticeUtils.getCheckedTime(context));
		httpSender = new HttpSender(new HttpSender.Listener() {
			public void onSuccess(String url, InputStream stream) {
				try {
					XMLReader parser = XMLReaderFactory.createXMLReader();
					final NewNoticeCountXMLHandler handler = new NewNoticeCountXMLHandler();
					parser.setContentHandler(handler);
					parser.parse(new InputSource(stream));
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						public void run() {
							requestHandler.onNewNoticeCount(handler.getCount());
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					httpSender.close();
				}
			}

			public void onFailure(String url) {
				httpSender.close();
			}
		}, "NewNoticeCountThread");
		httpSender.request(url);
	}
}
