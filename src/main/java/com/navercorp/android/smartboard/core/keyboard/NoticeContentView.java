/*
 * Plays a sequence of notices in a ViewPager, each for its own duration, and reports completion to
 * a listener after the last one. setNotice drops notices whose non-empty link neither starts with
 * "http" nor passes ResourceUtil.isAvailable. If nothing is left it calls the listener right away;
 * otherwise it resets the pager to page 0 and schedules the first advance. Tapping a title logs
 * the click and opens the link as a web link or an app link. The function button completes early
 * and posts SHOW_FEATURE_TOOLBAR on the default EventBus.
 */
package com.navercorp.android.smartboard.core.keyboard;

import org.greenrobot.eventbus.EventBus;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import b4.NoticeData;
import b4.NoticeItem;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.ClickTracker;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.Iterator;
import java.util.List;

import x4.ListUtils;
import x4.ResourceUtil;
import x4.UrlOpener;
import x4.FontManager;

public class NoticeContentView extends BaseToolbarView {

	@BindView
	AppCompatImageView showFunctionButton;
	@BindView
	ViewPager noticePager;

	private List<NoticeItem> notices;
	private NoticePagerAdapter pagerAdapter;
	private NoticeCompleteListener completeListener;

	/**
	 * Index of the page on screen; autoScrollTask increments it before each advance, and both
	 * setNotice and the end of the sequence reset it to 0.
	 */
	private int currentIndex = 0;

	public interface NoticeCompleteListener {
		void onComplete();
	}

	/**
	 * Example with three notices of durations d0, d1, d2: setNotice schedules the first run after
	 * d0. The runs then show page 1 (next run after d1) and page 2 (next run after d2). The fourth
	 * run finds index 3 not below the size, so it calls onComplete and resets the index; each
	 * notice, the last included, stays up for its own duration.
	 */
	private final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			currentIndex++;

			if (notices != null && notices.size() > currentIndex) {
				final long delay = notices.get(currentIndex).getDuration();

				noticePager.setCurrentItem(currentIndex, true);

				// Removing before posting leaves a single pending run, timed by the duration of
				// the notice now shown.
				noticePager.post(new Runnable() {
					@Override
					public void run() {
						removeCallbacks(autoScrollTask);
						postDelayed(autoScrollTask, delay);
					}
				});
			} else {
				if (completeListener != null) {
					completeListener.onComplete();
				}

				currentIndex = 0;
			}
		}
	};

	public NoticeContentView(
		Context context,
		Theme theme
	) {
		super(context, 2131624179);
		ButterKnife.bind(this);
		setTheme(theme);
	}

	@Override
	public void onClose() {
		super.onClose();

		noticePager.removeCallbacks(autoScrollTask);
		noticePager.setAdapter(null);

		if (ListUtils.isNotEmpty(notices)) {
			notices.clear();
		}
	}

	@OnClick
	public void onShowFeatureToolbar() {
		if (completeListener != null) {
			completeListener.onComplete();
		}

		EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
	}

	public void setListener(NoticeCompleteListener listener) {
		this.completeListener = listener;
	}

	public void setNotice(NoticeData noticeData) {
		// Null or empty data ends the sequence at once, and old notices are cleared so the adapter
		// and the auto-scroll see an empty list.
		if (noticeData == null || noticeData.getCount() == 0) {
			if (notices != null) {
				notices.clear();
			}

			if (completeListener != null) {
				completeListener.onComplete();
			}
			return;
		}

		notices = noticeData.getNotices();

		// NOTE: 링크정보가 유효하지 않으면, view에서 제외시킨다.
		Iterator<NoticeItem> iterator = notices.iterator();
		while (iterator.hasNext()) {
			NoticeItem noticeItem = iterator.next();
			String linkInfo = noticeItem.getUrl();
			// Notices with an empty link pass this filter; tapping them does nothing in the click
			// handler.
			if (!TextUtils.isEmpty(linkInfo)
				&& !linkInfo.startsWith("http")
				&& !ResourceUtil.isAvailable(context, linkInfo)) {
				iterator.remove();
			}
		}

		// NOTE: 모든 notice가 제거돼서 보여줄 notice가 값이 없을 경우, complete 처리를 위해 listener를 호출한다.
		if (notices.size() == 0) {
			notices.clear();
			if (completeListener != null) {
				completeListener.onComplete();
			}
			return;
		}

		if (pagerAdapter == null) {
			pagerAdapter = new NoticePagerAdapter(context);
		}

		// Setting the adapter again makes the pager rebuild its pages for the new list, and
		// playback restarts from page 0.
		noticePager.setAdapter(pagerAdapter);
		noticePager.setCurrentItem(0, false);

		currentIndex = 0;

		pagerAdapter.notifyDataSetChanged();

		noticePager.post(new Runnable() {
			@Override
			public void run() {
				removeCallbacks(autoScrollTask);
				if (ListUtils.isNotEmpty(notices)) {
					postDelayed(autoScrollTask, notices.get(0).getDuration());
				}
			}
		});
	}

	@Override
	public void setTheme(Theme themeItem) {
		this.themeItem = themeItem;

		setBackgroundColor(Color.TRANSPARENT);

		if (ListUtils.isNotEmpty(this.notices)) {
			pagerAdapter.notifyDataSetChanged();
		}

		if (showFunctionButton != null) {
			showFunctionButton.setColorFilter(
				new PorterDuffColorFilter(themeItem.getColorPattern41(), PorterDuff.Mode.SRC_IN)
			);
		}

		topLine.setBackgroundColor(themeItem.getColorPattern39());
		bottomLine.setBackgroundColor(themeItem.getColorPattern39());
	}

	private class NoticePagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private Context context;

		public NoticePagerAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return notices.size();
		}

		@Override
		public boolean isViewFromObject(
			@NonNull View view,
			@NonNull Object object
		) {
			return view == object;
		}

		@NonNull
		@Override
		public Object instantiateItem(
			@NonNull ViewGroup container,
			final int position
		) {
			View view = inflater.inflate(2131624347, null);
			TextView textView = (TextView)view.findViewById(2131427677);
			AppCompatImageView imageView = (AppCompatImageView)view.findViewById(R.id.icon);

			textView.setText(notices.get(position).getTitle());

			imageView.setColorFilter(
				new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN)
			);

			textView.setTypeface(FontManager.getTypeface());

			if (notices.get(position).getType().equals("event")) {
				imageView.setImageResource(2131231090);
			} else {
				imageView.setImageResource(2131231092);
			}

			textView.setTextColor(themeItem.getColorPattern42());
			textView.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// position was fixed when the page was built, but the list may since have
					// shrunk, been cleared by onClose or been replaced, so it is checked against
					// the current list.
					if (position >= notices.size()) {
						return;
					}

					if (position < 0) {
						return;
					}

					NoticeItem noticeItem = notices.get(position);
					if (noticeItem == null) {
						return;
					}

					String linkInfo = noticeItem.getUrl();
					if (TextUtils.isEmpty(linkInfo)) {
						return;
					}

					ClickTracker.trackNoticeClick(context, noticeItem.getLogId());

					// The same "http" prefix test used when filtering decides between a web link
					// and an app link.
					if (linkInfo.startsWith("http")) {
						UrlOpener.openWebLink(context, linkInfo);
					} else {
						UrlOpener.openAppLink(context, linkInfo);
					}
				}
			});

			container.addView(view);
			return view;
		}

		@Override
		public void destroyItem(
			@NonNull ViewGroup container,
			int position,
			@NonNull Object object
		) {
			container.removeView((View)object);
		}
	}
}
