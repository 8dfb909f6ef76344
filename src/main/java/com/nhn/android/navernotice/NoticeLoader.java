package com.nhn.android.navernotice;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

import java.io.InputStream;
import java.util.List;

/**
 * Loads the notice list for the archive. The listener hears on the main thread either the
 * notices (each marked valid when it is meant for this device) or an error: 1 when the server
 * could not be reached, 2 when it answered with an error or an unreadable list.
 */
public class NoticeLoader {

	public interface NoticeLoadListener {
		void onNoticesLoaded(Long error, List<NaverNoticeData> notices);
	}

	private static NoticeLoader instance = null;
	private NoticeLoadListener listener;
	private HttpSender httpSender;

	public static synchronized NoticeLoader getInstance() {
		if (instance == null) {
			instance = new NoticeLoader();
		}
		return instance;
	}

	public void setListener(NoticeLoadListener listener) {
		this.listener = listener;
	}

	public void load(Context context) {
		NaverNoticeManager manager = NaverNoticeManager.getInstance();
		if (manager.context == null) {
			manager.context = context.getApplicationContext();
		}
		if (NaverNoticeManager.appId == null) {
			deliver(2L, null);
			return;
		}
		final HttpSender[] self = new HttpSender[1];
		final HttpSender sender = new HttpSender(new HttpSender.Listener() {
			public void onSuccess(String url, InputStream stream) {
				try {
					XMLReader parser = XMLReaderFactory.createXMLReader();
					NaverNoticeXmlHandler handler = new NaverNoticeXmlHandler(null);
					parser.setContentHandler(handler);
					parser.parse(new InputSource(stream));
					List<NaverNoticeData> notices = handler.getNoticeList();
					for (NaverNoticeData data : notices) {
						data.setValidNotice(NaverNoticeUtils.isValidForDevice(data));
					}
					deliver(null, notices);
				} catch (Exception e) {
					deliver(2L, null);
				} finally {
					self[0].close();
				}
			}

			public void onFailure(String url) {
				deliver(self[0].getResponseCode() == -1 ? 1L : 2L, null);
				self[0].close();
			}
		}, "NoticeLoaderThread");
		httpSender = sender;
		self[0] = sender;
		sender.request(manager.buildRequestUrl());
	}

	private void deliver(final Long error, final List<NaverNoticeData> notices) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.onNoticesLoaded(error, notices);
				}
			}
		});
	}
}
