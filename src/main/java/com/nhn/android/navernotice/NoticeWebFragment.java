package com.nhn.android.navernotice;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.nhn.android.minibrowser.MiniWebViewFragment;
import com.nhn.webkit.NhnWebView;

/**
 * The web page of a notice. An event notice (display type 2, opened as an event) shows the event
 * bar: closing with "don't show again today" checked keeps the event away until tomorrow.
 */
public class NoticeWebFragment extends MiniWebViewFragment {
	public ViewGroup eventLayout = null;
	public int displayType = 0;
	public boolean isExposed = false;
	public String eventData = null;
	int seq = -1;

	@Override
	public void applyIntent(Intent intent) {
		super.applyIntent(intent);
		displayType = mode;
		isExposed = intent.getBooleanExtra("eventtype", false);
		eventData = intent.getStringExtra("closeOption");
		seq = intent.getIntExtra("seq", -1);
	}

	@Override
	public void onCreatedWebViewLayout(ViewGroup parent, NhnWebView view) {
		super.onCreatedWebViewLayout(parent, view);
		if (eventLayout == null) {
			return;
		}
		eventLayout.findViewById(R.id.navernotice_webview_event_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CheckBox hide = (CheckBox) eventLayout.findViewById(R.id.navernotice_webview_event_hide);
				if (hide.isChecked() && seq != -1) {
					NaverNoticeUtils.setEventCloseTime(getActivity(), seq, NaverNoticeUtils.endOfToday());
				}
				getActivity().finish();
			}
		});
	}
}
