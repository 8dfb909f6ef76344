/*
 * Fetches the notice list over HTTP and parses the XML reply into the manager, then hands control
 * back to it. request() starts an HttpSender with responseListener. On success the stream goes
 * through a SAX parser driven by NaverNoticeXmlHandler. Both success and failure end in
 * finishRequest().
 */
package com.nhn.android.navernotice;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;
import java.io.InputStream;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

public class NaverNoticeRequestHandler {
	private Context context;
	private NaverNoticeManager manager;
	
	public void request(String url, Context context, NaverNoticeManager manager) {
		this.context = context;
		this.manager = manager;
		httpSender = new HttpSender(responseListener, "NaverNoticeRequestThread");
		httpSender.request(url);
	}

	private void finishRequest() {
		if (context != null) {
			// Posting to the main looper makes onRequestFinished, which may show dialogs, run on
			// the UI thread; without a context it runs on the current thread.
			Handler handler = new Handler(context.getMainLooper());
			handler.post(new Runnable() {
				public void run() {
					if (manager != null)
					manager.onRequestFinished();
				}
			});
		} else {
			if (manager != null) {
				manager.onRequestFinished();
			}
		}
		if (httpSender != null) {
			httpSender.close();
			httpSender = null;
		}
	}

	private HttpSender.Listener responseListener = new HttpSender.Listener() {
		public void onSuccess(String url, InputStream stream) {
			try {
				XMLReader parser = XMLReaderFactory.createXMLReader();
				// 외부 엔티티를 읽지 않도록 한다. 지원하지 않는 파서는 그대로 둔다.
				try {
					// A parser that does not support a feature throws SAXException, which is
					// ignored so that parsing still goes ahead.
					parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
					parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
				} catch (SAXException e) {
				}
				NaverNoticeXmlHandler handler = new NaverNoticeXmlHandler(manager);
				parser.setContentHandler(handler);
				parser.setErrorHandler(handler);
				parser.parse(new InputSource(stream));
			} catch (SAXException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				// Runs even when parsing throws, so the manager always gets onRequestFinished and
				// can clear its requesting state.
				finishRequest();
			}
		}

		public void onFailure(String url) {
			finishRequest();
		}
	};

	private HttpSender httpSender = null;
}
