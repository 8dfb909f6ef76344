/*
 * Lists loaded notices with expandable bodies. onCreate asks the NoticeLoader singleton to load
 * with this activity as listener, then shows a progress dialog. onNoticesLoaded either builds the
 * list and stamps the current time as the last checked time, or shows an error dialog whose button
 * or cancel finishes the activity. The noticeList field holds the notices whose bodies are
 * expanded. The inner adapter shares it, reading it when binding rows and updating it when a title
 * card is tapped.
 */
package com.nhn.android.navernotice;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.nhn.android.baseapi.CommonBaseFragmentActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import logging.Logger;

public class NaverNoticeArchiveActivity extends CommonBaseFragmentActivity implements NoticeLoader.NoticeLoadListener, DialogInterface.OnClickListener, DialogInterface.OnCancelListener {
	
	/**
	 * Created by showProgressDialog and set back to null by dismissProgress, so dismissing more
	 * than once is harmless.
	 */
	private ProgressDialog progressDialog;
	
	/**
	 * Expanded state is keyed by the notice data rather than the row view, through contains and
	 * remove, so it survives row recycling.
	 */
	private List<NaverNoticeData> noticeList; 
	/**
	 * Rebuilt on each showNoticeList call and handed to the adapter as its backing list.
	 */
	private List<NaverNoticeData> validNotices;
	
	private static final int dividerColor = Color.rgb(220, 220, 221);
	private static final int darkTextColor = Color.rgb(46, 46, 46);
	private static final int grayTextColor = Color.rgb(171, 171, 171);	
	
	/**
	 * Binds each valid notice into a recycled row. A row shows a type label, the title with a new
	 * badge when due, a dotted date, body text, a type-specific action button, and the expanded
	 * state from the outer noticeList.
	 */
	private class NoticeListAdapter extends BaseAdapter {
		
		private Context context;
		private List<NaverNoticeData> notices;
		private LayoutInflater inflater;
		private int layoutResId;
		private long checkedTime;
		
		private NoticeListAdapter(final Context context, final int layoutResId, final List<NaverNoticeData> notices, long checkedTime) {
			this.context = context;
			this.layoutResId = layoutResId;
			this.notices = notices;
			this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.checkedTime = checkedTime;
		}
		
		public void bindItem(final View view, int position) {
				// These guards return before touching the view, so a recycled row would keep its
				// previous content.
				if (notices == null || position >= notices.size()) {
					return;
				}  
				
				final NaverNoticeData noticeData = notices.get(position);
				
				if (noticeData == null) {
					return;
				}
				
				TextView typeTextView = (TextView) (view.findViewById(R.id.naver_notice_type));
				String typeString = getTypeLabel(noticeData.getType());
				
				if (typeString != null) {
					typeTextView.setText(typeString);
				} else {
					typeTextView.setText("");
				}
				
				TextView titleTextView = (TextView) (view.findViewById(R.id.naver_notice_title));
				
				// NaverNoticeUtils.isNewNotice compares the notice with the checked time captured
				// when the adapter was built.
				if (NaverNoticeUtils.isNewNotice(context, noticeData, checkedTime)) {
					titleTextView.setText(titleWithNewBadge(noticeData.getTitle()));
				} else {
					titleTextView.setText(noticeData.getTitle());
				}
				
				TextView dateTextView = (TextView) view.findViewById(R.id.naver_notice_date);
				String dateString = noticeData.getExpsStartDate();
				// dashes in the date are shown as dots
				dateTextView.setText((dateString != null) ? dateString.replace('-', '.') : "");
				
				bindBodyAndButton(view, noticeData);

				// Expansion is read from the shared noticeList, not from the recycled view, so a
				// reused row shows the right state; passing true here adds nothing new because
				// setDetailVisible checks contains first.
				boolean isChecked = noticeList.contains(noticeData);
				CheckBox showButton = (CheckBox) (view.findViewById(R.id.naver_notice_show_button));
				final ViewGroup bodyArea = (ViewGroup) (view.findViewById(R.id.naver_notice_body_area));
				
				showButton.setChecked(isChecked);
				setDetailVisible(isChecked, bodyArea, noticeData);
				
				// The card carries the body view and notice as tags because the shared
				// itemClickListener gets no position. The keys are string resource ids, which
				// satisfies setTag(int, Object)'s need for a resource id.
				final View controlItem = (ViewGroup) (view.findViewById(R.id.naver_notice_title_card));
				controlItem.setTag(R.string.key_body_view, view.findViewById(R.id.naver_notice_body_area));
				controlItem.setTag(R.string.key_notice_data, noticeData);
				controlItem.setOnClickListener(itemClickListener);
		}
		
		private void bindBodyAndButton(final View listItem, NaverNoticeData noticeData) {
			if (listItem == null || noticeData == null) {
				return;
			}
			
			int type = noticeData.getType();
			
			TextView bodyTextView = (TextView) (listItem.findViewById(R.id.naver_notice_body_text));
			
			// Type 4 shows a fixed prompt instead of the body; other types use body, falling back
			// to content when body is empty.
			if (type == 4) {
				bodyTextView.setText(context.getResources().getString(R.string.notice_list_check_details_by_button));
			} else {				
				String body = noticeData.getBody();
				String content = noticeData.getContent();
			
				if (!TextUtils.isEmpty(body)) {
					bodyTextView.setText(body);
				} else {
					bodyTextView.setText(content);
				}
			}
			
			Button button = (Button) (listItem.findViewById(R.id.naver_notice_body_button));
			
			String linkURL = noticeData.getLinkURL();
			
			// A literal "null" string, in any case, counts as no link too, and hides the button
			// for every type, update notices included.
			if (TextUtils.isEmpty(linkURL) || "null".equalsIgnoreCase(linkURL)) {
				button.setVisibility(View.GONE);
			} else {
				switch (type) {
					case 1:
						// normal notice
						boolean isValidLink = !TextUtils.isEmpty(linkURL);
						// The outer check already makes the link non-empty, so here the button
						// hides only when provide is "Y" and NaverNoticeUtils.isValidForDevice
						// rejects the notice.
						if (TextUtils.isEmpty(linkURL) || ("Y".equalsIgnoreCase(noticeData.getProvide()) && !NaverNoticeUtils.isValidForDevice(noticeData)) || !isValidLink) {
							button.setTag(null);
							button.setVisibility(View.GONE);
						} else {
							bindDetailButton(button, linkURL);
						}
						break;
					case 2:
						// update notice
						boolean isNotLatestVersion = !NaverNoticeUtils.isLatestVersion(context, noticeData);
						button.setEnabled(isNotLatestVersion);
						
						if(isNotLatestVersion) {
							button.setText(context.getResources().getString(R.string.notice_list_upadte_latest_version));
							button.setEnabled(true);
							button.setTextColor(darkTextColor);
							button.setTag(noticeData);
							button.setOnClickListener(new View.OnClickListener() {
								
								@Override
								public void onClick(View v) {
									NaverNoticeData item = (NaverNoticeData) v.getTag();
									NaverNoticeUtils.openAppStore(NaverNoticeArchiveActivity.this, item);
								}
							});
						}
						else {
							button.setText(context.getResources().getString(R.string.notice_list_using_latest_version));
							button.setEnabled(false);
							button.setTextColor(grayTextColor);
							// A listener left from an earlier binding may remain, but a disabled
							// button does not fire clicks.
							button.setTag(null);
						}
						// The static NaverNoticeManager.hideUpdateButton flag hides the button
						// whatever the version check gave.
						button.setVisibility(NaverNoticeManager.hideUpdateButton ? View.GONE : View.VISIBLE);
						break;
					default:
						if (!TextUtils.isEmpty(linkURL)) {
							bindDetailButton(button, linkURL);
						} else {
							button.setTag(null);
							button.setVisibility(View.GONE);
						}
						break;
				}
			}
		}
		
		/**
		 * Keeps noticeList and the body visibility in step: true adds the notice once and shows
		 * the body, false removes it and hides the body.
		 */
		private void setDetailVisible(boolean isChecked, final ViewGroup bodyArea, NaverNoticeData noticeData) {
			if (bodyArea == null || noticeData == null) {
				return;
			}
			
			if (isChecked) {
				if (!noticeList.contains(noticeData)) {
					noticeList.add(noticeData);
				}

				bodyArea.setVisibility(View.VISIBLE);
			} else {
				noticeList.remove(noticeData);

				bodyArea.setVisibility(View.GONE);
			}
		}
		
		/**
		 * Types 3 and 4 share the event label; any other type, or a missing context, gives null.
		 */
		public String getTypeLabel(int type) {
			if (context == null) {
				return null;
			}
			Resources res = context.getResources();
			String label = null;
			
			switch (type) {
				case 2:
					label = res.getString(R.string.notice_type_update);
					break;
				case 1:
					label = res.getString(R.string.notice_type_normal);
					break;
				case 3:
				case 4:
					label = res.getString(R.string.notice_type_event);
					break;
				default:
					break;
			}
			return label;
		}
		
		/**
		 * Appends three spaces and puts the badge ImageSpan over only the last one, leaving two
		 * plain spaces after the title; "Notice" becomes "Notice", two spaces, then the icon. A
		 * null or empty title returns null, which TextView shows as empty.
		 */
		public SpannableStringBuilder titleWithNewBadge(String title) {
			if (TextUtils.isEmpty(title)) {
				return null;
			}
			SpannableStringBuilder builder = new SpannableStringBuilder();
			builder.append(title);
			
			SpannableString spannableString = new SpannableString("   ");
			ImageSpan span = new ImageSpan(context, R.drawable.ic_new4);  
			spannableString.setSpan(span, spannableString.length() - 1, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			builder.append(spannableString);
			
			return builder;
		}

		/**
		 * The link travels in the tag so the listener opens the URL of whatever notice the row
		 * currently shows; an empty link returns with the button unchanged.
		 */
		public void bindDetailButton(Button button, String linkURL) {
			if (button == null || TextUtils.isEmpty(linkURL)) {
				return;
			}
			
			button.setText(context.getResources().getString(R.string.notice_list_show_details));
			button.setTag(linkURL);
			button.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String linkURL = (String) v.getTag();
					NaverNoticeUtils.openNoticeLink(NaverNoticeArchiveActivity.this, linkURL);
				}
			});
			button.setVisibility(View.VISIBLE);
		}

		@Override
		public int getCount() {
			return (notices != null) ? notices.size() : 0;
		}

		@Override
		public Object getItem(int position) {
			// Returns the notice title, not the notice object.
			return notices.get(position).getTitle();
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are reused, so bindItem must set every view it touches on each call.
			if (convertView == null) {
				convertView = inflater.inflate(layoutResId, parent, false);
			}
			bindItem(convertView, position);
			return convertView;
		}
		
		/**
		 * One listener is shared by all title cards; it flips the card's checkbox and passes the
		 * new state to setDetailVisible with the tagged body area and notice.
		 */
		View.OnClickListener itemClickListener = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(v == null)
					return;
				
				NaverNoticeData item = (NaverNoticeData) v.getTag(R.string.key_notice_data);
				ViewGroup bodyArea = (ViewGroup) v.getTag(R.string.key_body_view);
				
				if (item == null || bodyArea == null) {
					return;
				}
				
				// Looked up inside the clicked card, so the checkbox must be a descendant of
				// naver_notice_title_card.
				CheckBox showButton = (CheckBox) (v.findViewById(R.id.naver_notice_show_button));
				showButton.setChecked(!showButton.isChecked());

				setDetailVisible(showButton.isChecked(), bodyArea, item);
			}
		};
	}


	/**
	 * 닫기 버튼 설정.
	 */
	private void setupBackButton() {
		Button barButton = (Button)findViewById(R.id.naver_notice_title_back_button);
		barButton.setOnClickListener(backClickListener);
	}
	
	/**
	 * Any exception from dismiss is logged and the reference still cleared, so later calls are
	 * no-ops.
	 */
	private void dismissProgress() {
		try {
			if(progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch(Exception e) {
			Logger.log("dialog exception:", e.toString());
			progressDialog = null;
		}
	}

	private View.OnClickListener backClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The isFinishing check keeps repeated taps from calling finish again.
			if (!isFinishing()) {
				finish();
			}
		}
	};
	
	private void showNoticeList(List<NaverNoticeData> notices) {
		// A list whose examined entries are all invalid still takes the list branch and shows an
		// empty list rather than the no-items message.
		validNotices = new ArrayList<NaverNoticeData>();
		TextView noticeEmptyMsg = (TextView) findViewById(R.id.naver_notice_empty_msg);
		ListView noticeList = (ListView) findViewById(R.id.naver_notice_listview);
		
		if (notices != null && notices.size() > 0) {
			noticeEmptyMsg.setVisibility(View.GONE);
			// Read before saveLastCheckedTime stores the new time, so new badges compare against
			// the previous visit.
			long lastCheckedTime = NaverNoticeUtils.getCheckedTime(this);
			
			int count = notices.size();
			
			// Only the first 30 notices are examined, then filtered by getValidNotice; 40 notices
			// with 5 invalid among the first 30 give 25 rows.
			count = Math.min(count, 30);
			
			for (int i = 0; i < count; i++) {
				NaverNoticeData data = notices.get(i);
				
				if (data.getValidNotice()) {
					validNotices.add(data);
				}
			}
			
			// A 7 dp header and a 4 dp footer in the divider color frame the list; both are added
			// before setAdapter and are not selectable.
			View headerView = new View(this);
			int height = NaverNoticeUtils.toPx(this, 7.0F);
			headerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			headerView.setBackgroundColor(dividerColor);
			noticeList.addHeaderView(headerView, null, false);
			
			View footerView = new View(this);
			height = NaverNoticeUtils.toPx(this, 4.0F);
			footerView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
			footerView.setBackgroundColor(dividerColor);
			noticeList.addFooterView(footerView, null, false);
			
			NoticeListAdapter adapter = new NoticeListAdapter(this, R.layout.naver_notice_archive_list_item, validNotices, lastCheckedTime);
			noticeList.setAdapter(adapter);

		} else {
			noticeList.setVisibility(View.GONE);
			noticeEmptyMsg.setText(getResources().getString(R.string.notice_msg_no_items));
			noticeEmptyMsg.setVisibility(View.VISIBLE);
		}
	}
	
	private void saveLastCheckedTime() {
		Calendar now = Calendar.getInstance();
		// Stores the current time in epoch milliseconds, then asks NaverNoticeManager on the UI
		// thread to recompute its new-notice count.
		NaverNoticeUtils.setCheckedTime(this, now.getTime().getTime());
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NaverNoticeManager.getInstance().notifyNewNoticeCount();
			}
		});
	}
	
	private void showProgressDialog() {
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage(getResources().getString(R.string.notice_msg_please_wait));
		progressDialog.setIndeterminate(true);
		// Cancelling the dialog reaches onCancel, which finishes the activity.
		progressDialog.setOnCancelListener(this);
		progressDialog.show();
		
	}
	
	private void init() {
		// Any exception from the loader is printed and swallowed before the dialog is shown,
		// leaving an empty screen.
		try {
			NoticeLoader loader = NoticeLoader.getInstance();
			loader.setListener(this);
			loader.load(this);
			showProgressDialog();
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onNoticesLoaded(Long error, List<NaverNoticeData> notices) {
		// The dialog is dismissed before the finishing check so it does not outlive the activity.
		dismissProgress();
		if (isFinishing()){
			return;
		}
		if (notices != null) {
			showNoticeList(notices);
			// Runs after showNoticeList has passed the old checked time to the adapter; swapping
			// the order would hand it the time just written.
			saveLastCheckedTime();
		} else {
			// Null notices require a non-null error. Codes 1 and 2 open error dialogs that finish
			// the activity; any other code shows nothing and leaves the screen empty.
			long errorCode = error.longValue();
			// network error
			if(errorCode == 1L) {
				String message = getResources().getString(R.string.notice_popup_error_network);
				NaverNoticeUtils.showErrorDialog(message, this, this);
			}
			// 서버 error(ex. server api response error)
			else if(errorCode == 2L) {
				String message = getResources().getString(R.string.notice_popup_error_server_api);
				NaverNoticeUtils.showErrorDialog(message, this, this);
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.naver_notice_archive_activity);
		
		// Created before init so the adapter and click handling can read it once notices arrive.
		noticeList = new ArrayList<NaverNoticeData>();

		setupBackButton();
		init();
	}
	
	@Override
	protected void onDestroy() {
		if (noticeList != null) {
			noticeList.clear();
		}
		dismissProgress();
		super.onDestroy();
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		finish();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		finish();
	}
	
	@Override
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Instance state is delegated to NaverNoticeUtils static helpers in both directions.
		NaverNoticeUtils.restoreState(savedInstanceState);		
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);	
		NaverNoticeUtils.saveState(outState);		
	}
	

}
