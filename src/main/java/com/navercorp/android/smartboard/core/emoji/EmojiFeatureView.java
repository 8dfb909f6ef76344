/*
 * Shows the emoji keyboard panel: a ViewPager of emoji grids with one page per presenter group, a
 * row of tab icons whose first entry opens emoji search, and backspace and back-to-letters
 * buttons. The tab index is the page index plus one, so selecting a page, by swiping or through
 * onToolbarItemClick, highlights tab i + 1 and reloads the recent page when that page is shown.
 * The pager adapter builds grid pages on demand and caches them in gridViews, which setTheme and
 * dismissPopup read later. Holding backspace sends one key code at once, then repeats through
 * EmojiHandler with a delay that shrinks to a floor, until release or onClose clears it. Output
 * reaches the rest of the keyboard through the FlickListener and EventBus actions.
 */
package com.navercorp.android.smartboard.core.emoji;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import listener.FlickListener;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import analytics.AnalyticsLogger;
import presenter.EmojiPresenter;
import org.greenrobot.eventbus.EventBus;
import util.ColorUtils;
import util.ListUtils;
import util.Logger;
import util.ResourceUtil;

public class EmojiFeatureView extends BaseFeatureView {

	private static final String LOG_TAG = "EmojiFeatureView";
	@BindView(R.id.emoji_viewpager) EmojiViewPager viewPager;
	@BindView(R.id.emoji_bottom_layout) ConstraintLayout emojiBottomLayout;
	@BindView(R.id.emoji_backspace) AppCompatImageView backspace;
	@BindView(R.id.emoji_keyboard) AppCompatImageView keyboardUp;
	@BindView(R.id.tab_scroll) HorizontalScrollView tabScrollView;
	/**
	 * Filled by compositeBottomMenu in the order of its buttons array, so list index equals tab
	 * index (0 search, 1 recent, 2 to 9 categories) as long as every button is found.
	 */
	List<ImageView> tabIcons;
	AppCompatImageView searchIcon;
	@BindView(R.id.view_line_top) View menuTopLine;
	@BindView(R.id.view_line_bottom) View menuBottomLine;
	@BindView(R.id.view_line_right) View rightLine;
	@BindView(R.id.view_line_left) View leftLine;
	LinearLayout contentsMenu;
	@BindView(R.id.contentsMenuViewStub) ViewStub contentsMenuViewStub;

	private int mainColor;
	private int secondaryColor;
	private int iconColor;

	private PorterDuffColorFilter normalColorFilter;
	private PorterDuffColorFilter selectedColorFilter;
	private PorterDuffColorFilter iconColorFilter;

	private EmojiPagerAdapter pagerAdapter;

	private EmojiPresenter presenter;
	private FlickListener keyboardConnector;

	/**
	 * Counters for the backspace repeat; deleteCount grows with each repeat and sets the next
	 * delay, and clearDelete zeroes both.
	 */
	int pressCount = 0;
	int deleteCount = 0;
	/**
	 * Built on the thread that constructs this view, so repeat messages run on that thread's
	 * looper.
	 */
	private EmojiHandler deleteHandler = new EmojiHandler(this);
	/**
	 * Cache of built grid pages keyed by pager position; pages stay here after the pager removes
	 * them, so they are reused and get later theme changes.
	 */
	private SparseArray<EmojiGridView> gridViews = new SparseArray<>();

	public EmojiFeatureView(Context context, Theme theme) {
		super(context, R.layout.view_emoji, theme);

		// The presenter must exist before the adapter is set, since getCount and every grid page
		// read from it.
		presenter = new EmojiPresenter(context);

		// Index 9 is the flags tab (page 8); it is hidden when there are fewer than 9 groups.
		if (presenter.getGroupCount() < 9) {
			tabIcons.get(9).setVisibility(View.GONE);
		}

		pagerAdapter = new EmojiPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {
			}

			@Override
			public void onPageSelected(int i) {
				// Skips the update when the icon list is not longer than the page index.
				if (tabIcons.size() <= i) return;
				Logger.debug("EmojiFeatureView", "onPageSelected", i);
				onTabPageSelected(i);
			}

			@Override
			public void onPageScrollStateChanged(int i) {
				// Starting a swipe while a variant popup is open closes the popup on the current
				// page.
				if (ViewPager.SCROLL_STATE_DRAGGING == i && EmojiGridView.isLongPressing) {
					dismissPopup();
				} else if(ViewPager.SCROLL_STATE_SETTLING == i) {
					int itemWidth = getResources().getDimensionPixelOffset(R.dimen.v2_emoji_tab_width);
					// Treats each tab as v2_emoji_tab_width wide; the tab for page p sits at tab
					// index p + 1, so itemX is that tab's left edge.
					int itemX = (viewPager.getCurrentItem() * itemWidth) + itemWidth;
					Logger.debug(LOG_TAG, "itemWidth", viewPager.getCurrentItem(), "]", itemWidth, "tabScrollView.getScrollX()", tabScrollView.getScrollX(), "itemX", itemX, "tabScrollView.getWidth()", tabScrollView.getWidth());
					// Scrolls the tab strip only when that edge is outside the visible window.
					// Example: itemWidth 100 px and page 5 give itemX 600; with scrollX 0 and
					// width 400 the edge is beyond 400, so the strip scrolls to 600 minus 20 dp,
					// which leaves a small margin before the tab.
					if (tabScrollView.getScrollX() > itemX || (tabScrollView.getScrollX() + tabScrollView.getWidth()) < itemX) {
						Logger.debug(LOG_TAG, viewPager.getCurrentItem(), "]", itemX);
						tabScrollView.smoothScrollTo(itemX - ColorUtils.dpToPx(20), 0);
					}
				}
			}
		});
		presenter.attachView(this);
	}

	// Tab 0 is the search button, tab 1 the recent emojis, the rest the emoji categories
	private void updateTabIcon(int index, boolean selected) {

		int resId = -1;

		if (index == 0) {
			tabIcons.get(index).setColorFilter(normalColorFilter);
			return;
		} else if (index == 1) {
			if (selected) {
				resId = R.drawable.ic_footer_recently_ctg_sel;
			} else {
				resId = R.drawable.ic_footer_recently_ctg;
			}
		} else {
			// Category drawables are looked up by name; for example index 3 selected gives
			// "ic_footer_emj_ctg_02_sel", and index 9 gives "ic_footer_emj_ctg_08".
			resId = ResourceUtil.getIdentifier(context, "ic_footer_emj_ctg_0" + (index - 1) + (selected ? "_sel" : ""), "drawable", context.getPackageName());

		}

		// The icon and tint change only when resId is not -1; the search tab has already returned
		// with only the normal tint.
		if (resId != -1) {
			tabIcons.get(index).setImageResource(resId);
			tabIcons.get(index).setColorFilter(selected ? selectedColorFilter : normalColorFilter);
		}
	}

	@OnTouch(R.id.emoji_backspace)
	public boolean onBackSpace(View backspace, MotionEvent event) {
		switch (event.getAction()) {
		// Deletes once at touch-down and schedules the first repeat 200 ms later; consuming the
		// down event is what lets this view receive the matching up or cancel.
		case MotionEvent.ACTION_DOWN:
			if(keyboardConnector != null) {
				keyboardConnector.sendKeyCode(-2005);
			}
			deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(EmojiHandler.ACTION_DELETE), 200);
			return true;
		// A release or cancel stops the repeat, resets the counters and logs one delete tap.
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
		case MotionEvent.ACTION_POINTER_UP:
			clearDelete();
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_emoji_delete", "tap");
			return true;
		default:
			break;
		}
		return false;
	}

	/**
	 * Closes the variant popup of the grid cached for the current page.
	 */
	private void dismissPopup() {
		if (gridViews != null && viewPager != null) {
			gridViews.get(viewPager.getCurrentItem()).dismissPopup();
		}
	}

	private void onTabClick(int id, View view) {
		onToolbarItemClick(id);
	}

	private void clearSearchState() {
	}

	/**
	 * Stops a running backspace repeat when the panel closes.
	 */
	@Override
	public void onClose() {
		clearDelete();
	}

	/**
	 * Removing the pending message is what stops the repeat; zeroing deleteCount makes the next
	 * hold start again at 200 ms.
	 */
	private void clearDelete() {
		deleteHandler.removeMessages(EmojiHandler.ACTION_DELETE);
		pressCount = 0;
		deleteCount = 0;
	}

	private void setFocus(int index) {
		updateTabIcon(index, true);
	}

    public void setKeyboardConnector(FlickListener controller) {
        keyboardConnector = controller;
    }

	@Override
	public void setTheme(Theme themeItem) {
		super.setTheme(themeItem);

		// Custom themes use getColorPattern50Alpha60 rather than getColorPattern50 for the
		// unselected tab tint.
		mainColor = ThemeType.isCustomTheme(themeItem.getId())
			? themeItem.getColorPattern50Alpha60()
			: themeItem.getColorPattern50();
		secondaryColor = themeItem.getColorPattern52();
		iconColor = themeItem.getColorPattern50();

		// SRC_IN keeps each icon's shape and fills it with the filter color: normal for idle tabs,
		// selected for the focused tab.
		normalColorFilter = new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_IN);
		selectedColorFilter = new PorterDuffColorFilter(secondaryColor, PorterDuff.Mode.SRC_IN);
		iconColorFilter = new PorterDuffColorFilter(iconColor, PorterDuff.Mode.SRC_IN);

		emojiBottomLayout.setBackgroundColor(themeItem.getColorPattern46());

		menuTopLine.setBackgroundColor(themeItem.getColorPattern47());
		menuBottomLine.setBackgroundColor(themeItem.getColorPattern47());
		rightLine.setBackgroundColor(themeItem.getColorPattern47());
		leftLine.setBackgroundColor(themeItem.getColorPattern47());
		backspace.setColorFilter(iconColor);
		backspace.setVisibility(View.VISIBLE);
		keyboardUp.setColorFilter(iconColor);

		// Every tab is reset first, then the tab for the current page (page + 1) is marked
		// selected.
		if(ListUtils.isNotEmpty(tabIcons)) {
			for(int i = 0; i < tabIcons.size(); i++) {
				updateTabIcon(i, false);
			}
			setFocus(viewPager.getCurrentItem() + 1);
		}

		// Applies the new theme to each grid page already built; pages built later get the theme
		// through their constructor.
		if(ListUtils.hasItems(gridViews)) {
			for(int i = 0; i < gridViews.size(); i++) {
				int key = gridViews.keyAt(i);
				EmojiGridView gridView = gridViews.get(key);
				if(gridView != null) {
					gridView.setTheme(themeItem);
				}
			}
		}
	}

	@Override
	public void setBottomPadding() {
	}

	@Override
	public void compositeBottomMenu() {

		contentsMenuViewStub.setLayoutResource(R.layout.emoji_contents_menu);
		// ViewStub.inflate can run only once, so this method must not run twice on the same view.
		contentsMenu = (LinearLayout) contentsMenuViewStub.inflate();

		tabIcons = new ArrayList<>();

		int[] buttons = new int[]{
			R.id.emoji_search,
			R.id.emoji_contents_recent,
			R.id.emoji_contents_smiley,
			R.id.emoji_contents_animal,
			R.id.emoji_contents_food,
			R.id.emoji_contents_leisure,
			R.id.emoji_contents_transport,
			R.id.emoji_contents_office,
			R.id.emoji_contents_symbols,
			R.id.emoji_contents_flags,
		};

		// A button missing from the layout is skipped, which would shift the later tab indexes;
		// each click passes its button id on to onToolbarItemClick.
		for (int i = 0; i < buttons.length; i++) {
			final int id = buttons[i];
			View v = contentsMenu.findViewById(id);
			if (v != null) {
				tabIcons.add((ImageView) v);
				v.setOnClickListener(view -> onTabClick(id, view));
			}
		}
		searchIcon = contentsMenu.findViewById(2131428622);

		clearSearchState();
	}

	/**
	 * Page position maps to an emoji group through EmojiGroupType.getTypesFromInt.
	 */
	private class EmojiPagerAdapter extends PagerAdapter {

		@Override
		public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
			// Only detaches the page; the grid stays in gridViews for reuse.
			container.removeView((View) object);
		}

		@Override
		public int getCount() {
			// The pager has one page per group the presenter has.
			return presenter.getGroupCount();
		}

		@NonNull
		@Override
		public Object instantiateItem(@NonNull ViewGroup container, int position) {

			// Reuses the cached grid for this position, or builds one for the matching group and
			// caches it.
			EmojiGridView gridView = gridViews.get(position);
			Logger.debug(LOG_TAG, "emojiPage Index", position);

			if (gridView == null) {
				gridView = new EmojiGridView(context, themeItem, presenter, EmojiGroupType.getTypesFromInt(position));
				gridViews.put(position, gridView);
			}
			// Refreshes on every instantiation, so a reused page shows current data such as new
			// recent emojis.
			gridView.refresh();
			container.addView(gridView);
			return gridView;
		}

		/**
		 * Each page object is the grid view itself, so identity decides the match.
		 */
		@Override
		public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
			return view == o;
		}
	}

	public EmojiPresenter getPresenter() {
		return presenter;
	}

	/**
	 * Resets tabs 1 onward and leaves the search tab alone, then selects tab i + 1; showing the
	 * recent page also reloads it.
	 */
	public void onTabPageSelected(int i) {
		for(int j = 1; j < tabIcons.size(); j++) {
			updateTabIcon(j, false);
		}
		setFocus(i + 1);

		if(i == EmojiGroupType.RECENT.getIntValue()) {
			refreshRecentPage();
		}
	}

	/**
	 * Maps a tab button id to a page (recent 0 through flags 8); setCurrentItem then fires
	 * onPageSelected, which updates the tab icons.
	 */
	public void onToolbarItemClick(int itemId) {
		switch (itemId) {
		case R.id.emoji_contents_recent:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_recent", "tap");
			viewPager.setCurrentItem(0);
			break;
		case R.id.emoji_contents_smiley:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_emotion", "tap");
			viewPager.setCurrentItem(1);
			break;
		case R.id.emoji_contents_animal:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_animal", "tap");
			viewPager.setCurrentItem(2);
			break;
		case R.id.emoji_contents_food:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_food", "tap");
			viewPager.setCurrentItem(3);
			break;
		case R.id.emoji_contents_leisure:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_leisure", "tap");
			viewPager.setCurrentItem(4);
			break;
		case R.id.emoji_contents_transport:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_transport", "tap");
			viewPager.setCurrentItem(5);
			break;
		case R.id.emoji_contents_office:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_office", "tap");
			viewPager.setCurrentItem(6);
			break;
		case R.id.emoji_contents_symbols:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_signs", "tap");
			viewPager.setCurrentItem(7);
			break;
		case R.id.emoji_contents_flags:
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_flags", "tap");
			viewPager.setCurrentItem(8);
			break;
		// Search has no page; it asks the keyboard through EventBus to switch to emoji search.
		case R.id.emoji_search:
			EventBus.getDefault().post(Action.SHOW_EMOJI_SEARCH_KEYBOARD);
			AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_use_emoji_search", "tap");
			clearSearchState();
			break;
		}
	}

	/**
	 * Reloads the recent grid if it has been built, then notifies the pager so it reads getCount
	 * again.
	 */
	public void refreshRecentPage() {
		EmojiGridView emojiGridView = gridViews.get(EmojiGroupType.RECENT.getIntValue());
		if(emojiGridView != null) {
			emojiGridView.refresh();
		}
		pagerAdapter.notifyDataSetChanged();
	}

	@Override
	public void initFocusPageIndex() {
		// When the panel opens on the recent page and nothing is recent, it jumps to the first
		// category page instead.
		if(viewPager.getCurrentItem() <= 0 && !presenter.hasRecentEmojis()) {
			viewPager.setCurrentItem(1);
		} else {
			// Setting the same item does not fire onPageSelected, so the tab state is updated by a
			// direct call.
			viewPager.setCurrentItem(viewPager.getCurrentItem());
			onTabPageSelected(viewPager.getCurrentItem());
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Restores page and tab focus each time the panel is attached.
		initFocusPageIndex();
	}

	@OnClick(R.id.emoji_keyboard)
	public void onKeyboard() {
		AnalyticsLogger.sendEvent("v2_toolbar_emoji", "v2_emoji_exit_keyboard", "tap");
		// Posts SHOW_LETTERS on EventBus to return to the letter keyboard.
		EventBus.getDefault().post(Action.SHOW_LETTERS);
	}

	/**
	 * Runs once per repeat: it raises deleteCount, sends one delete and schedules the next after
	 * 200 / deleteCount ms, never less than MAX_SPEED. Example: after repeats 1, 2, 4 and 20 the
	 * waits are 200, 100, 50 and 10 ms; repeat 21 computes 9, which is raised to 10.
	 */
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case EmojiHandler.ACTION_DELETE:
			// Drops any other pending repeat so only one chain runs at a time.
			deleteHandler.removeMessages(EmojiHandler.ACTION_DELETE);
			deleteCount++;

			int speed = 200 / deleteCount;
			if (speed <= EmojiHandler.MAX_SPEED) {
				speed = EmojiHandler.MAX_SPEED;
			}

			if(keyboardConnector != null) {
				keyboardConnector.sendKeyCode(-2005);
			}
			deleteHandler.sendMessageDelayed(deleteHandler.obtainMessage(EmojiHandler.ACTION_DELETE), speed);
			break;
		}
	}

	/**
	 * Holds the view weakly, so queued repeats do not keep it alive, and messages are dropped once
	 * it is collected; MAX_SPEED serves as the shortest repeat delay in milliseconds.
	 */
	private static class EmojiHandler extends Handler {
		private static final int ACTION_DELETE = 1;
		private static final int MAX_SPEED = 10;
		private final WeakReference<EmojiFeatureView> viewRef;

		public EmojiHandler(EmojiFeatureView view) {
			viewRef = new WeakReference<>(view);
		}

		@Override
		public void handleMessage(Message msg) {
			EmojiFeatureView view = viewRef.get();
			if (view != null) {
				view.handleMessage(msg);
			}
		}
	}
}
