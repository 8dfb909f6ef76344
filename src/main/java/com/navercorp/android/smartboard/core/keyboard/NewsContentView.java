/*
 * Shows news titles in a ViewPager that loops and advances on its own. setNews pads the items with
 * a copy of the last item at the front and a copy of the first at the end, then starts at index 1.
 * When a padding page is selected, the pager jumps without animation to the matching real page, so
 * swiping past either end wraps around. A posted task moves to the next page every 4000 ms; it is
 * cancelled while the user drags and rescheduled when scrolling settles. onClose stops the task,
 * detaches the adapter and empties the list.
 */
package com.navercorp.android.smartboard.core.keyboard;

import a4.NewsItem;
import a4.TexticonCategory;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.R;

import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.List;

import analytics.AnalyticsLogger;

import x4.FontManager;
import x4.ListUtils;
import x4.UrlOpener;

public class NewsContentView extends BaseToolbarView {

	@BindView(2131428729)
	AppCompatImageView showFunctionButton;
	@BindView(2131428344)
	ViewPager mNewsPager;

	private List<NewsItem> newsItems;
	private NewsPagerAdapter pagerAdapter;
	private NewsCompleteListener completeListener;

	/**
	 * Advances one page, or goes back to 0 from the last index. It does not reschedule itself: the
	 * IDLE state reported after the animated scroll posts the next run.
	 */
	private final Runnable autoScrollTask = new Runnable() {
		@Override
		public void run() {
			if (newsItems != null) {
				int lastPosition = newsItems.size() - 1;
				int curPosition = mNewsPager.getCurrentItem();
				int nextPosition = (curPosition == lastPosition) ? 0 : curPosition + 1;

				mNewsPager.setCurrentItem(nextPosition, true);
			}
		}
	};

	public NewsContentView(
		Context context,
		Theme theme
	) {
		super(context, 2131624178);
		ButterKnife.bind(this);
		setTheme(theme);

		mNewsPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Example: items [A,B,C] become [C,A,B,C,A]. Selecting 0, the copy of C, jumps to
				// 5-2=3, the real C; selecting 4, the copy of A, jumps to 1, the real A.
				if (position == 0) {
					mNewsPager.setCurrentItem(newsItems.size() - 2, false);
				}
				if (position == pagerAdapter.getCount() - 1) {
					mNewsPager.setCurrentItem(1, false);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (ViewPager.SCROLL_STATE_DRAGGING == state) {
					removeCallbacks(autoScrollTask);
				} else if (state == ViewPager.SCROLL_STATE_IDLE) {
					removeCallbacks(autoScrollTask);
					postDelayed(autoScrollTask, 4000);
				}
			}
		});
	}

	/**
	 * Needs at least one item, since get(0) on an empty list throws; a single item [A] becomes
	 * [A,A,A].
	 */
	private void wrapNewsItems() {
		NewsItem firstItem = newsItems.get(0);
		NewsItem lastItem = newsItems.get(newsItems.size() - 1);
		newsItems.add(0, lastItem);
		newsItems.add(firstItem);
	}

	@Override
	public void onClose() {
		super.onClose();

		mNewsPager.removeCallbacks(autoScrollTask);
		mNewsPager.setAdapter(null);

		if (ListUtils.isNotEmpty(newsItems)) {
			newsItems.clear();
		}
	}

	@OnClick(2131428729)
	public void onShowFeatureToolbar() {
		completeListener.onComplete();

		AnalyticsLogger.sendEvent(
			"v2_main_contents",
			"v2_news_exit",
			"tap"
		);
	}

	public void setListener(NewsCompleteListener listener) {
		this.completeListener = listener;
	}

	public void setNews(TexticonCategory category) {
		newsItems = category.getNewsItems();
		wrapNewsItems();

		// A later call reuses the adapter; setting it again and notifying rebuilds the pages for
		// the newly padded list.
		if (pagerAdapter != null) {
			mNewsPager.setAdapter(pagerAdapter);
			pagerAdapter.notifyDataSetChanged();

			mNewsPager.setCurrentItem(1, false);
		} else {
			pagerAdapter = new NewsPagerAdapter(context);
			mNewsPager.setAdapter(pagerAdapter);

			// NOTE : 처음 wrap 된 첫째 item 에 커서가 위치.
			mNewsPager.setCurrentItem(1, false);
		}

		// Posted so the first auto-scroll is scheduled after the pager has taken the new adapter;
		// removing before posting leaves at most one pending run.
		mNewsPager.post(new Runnable() {
			@Override
			public void run() {
				removeCallbacks(autoScrollTask);
				postDelayed(autoScrollTask, 4000);
			}
		});

		AnalyticsLogger.sendEvent(
			"v2_main_contents",
			"v2_news_view",
			"view"
		);
	}

	@Override
	public void setTheme(Theme themeItem) {
		this.themeItem = themeItem;

		setBackgroundColor(Color.TRANSPARENT);
		// When called from the constructor the list is still null and no adapter exists, so page
		// redraw is skipped; later, notifying rebuilds every page with the new colors.
		if (ListUtils.isNotEmpty(this.newsItems)) {
			pagerAdapter.notifyDataSetChanged();
		}

		showFunctionButton.setColorFilter(
			new PorterDuffColorFilter(themeItem.getColorPattern41(), PorterDuff.Mode.SRC_IN)
		);

		topLine.setBackgroundColor(themeItem.getColorPattern39());
		bottomLine.setBackgroundColor(themeItem.getColorPattern39());
	}

	public interface NewsCompleteListener {
		void onComplete();
	}

	private class NewsPagerAdapter extends PagerAdapter {

		private LayoutInflater inflater;
		private Context context;

		public NewsPagerAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return newsItems.size();
		}

		@Override
		public boolean isViewFromObject(
			@NonNull View view,
			@NonNull Object object
		) {
			return view == object;
		}

		/**
		 * POSITION_NONE makes each notifyDataSetChanged destroy and re-create every page, which is
		 * how new titles and theme colors reach pages already shown.
		 */
		@Override
		public int getItemPosition(@NonNull Object object) {
			return POSITION_NONE;
		}

		@Override
		@NonNull
		public Object instantiateItem(
			@NonNull ViewGroup container,
			final int position
		) {
			// The page is inflated without a parent and added to the container by hand; the view
			// itself is returned as the page key, matching the identity check in isViewFromObject.
			View view = inflater.inflate(2131624347, null);
			TextView textView = (TextView)view.findViewById(2131427677);
			AppCompatImageView imageView = (AppCompatImageView)view.findViewById(R.id.icon);

			textView.setText(newsItems.get(position).getTitle());

			imageView.setImageResource(2131231091);

			imageView.setColorFilter(
				new PorterDuffColorFilter(themeItem.getColorPattern45(), PorterDuff.Mode.SRC_IN)
			);

			textView.setTypeface(FontManager.getTypeface());
			textView.setTextColor(themeItem.getColorPattern42());

			textView.setOnClickListener(
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						UrlOpener.openWebLink(context, newsItems.get(position).getLink());

						AnalyticsLogger.sendEvent(
							"v2_main_contents",
							"v2_news",
							"tap"
						);
					}
				}
			);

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
