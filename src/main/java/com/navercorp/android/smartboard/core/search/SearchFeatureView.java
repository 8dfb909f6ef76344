/*
 * Shows search results for the keyboard's search feature in two swipeable WebView pages, one for
 * general results and one for images. A query flows from startSearch or a tab change through
 * changeCategory, search and makeRequest into goSearch. goSearch sends the request asynchronously
 * with OkHttp, and the returned HTML reaches displayResult, which loads it into the page's WebView
 * on the main thread. The current tab index, the per-tab searchPerformed flags, the pageMap
 * WebView cache and tabRedirect are shared across these steps. Scripts in the pages call back
 * through AndroidInterface, and the back button repeats a key code through DefaultHandler.
 */
package com.navercorp.android.smartboard.core.search;

import org.greenrobot.eventbus.EventBus;

import app.util.EmptyCheckUtil;
import app.util.PermissionUtil;
import app.util.ShareUtil;
import app.util.RequestHeaders;
import app.util.DebugLog;
import app.crashlog.CrashLogger;
import app.api.HttpClientProvider;
import app.theme.ThemeManager;
import analytics.Analytics;
import com.navercorp.android.smartboard.core.EditorProvider;
import com.navercorp.android.smartboard.core.interfaces.KeyEventSender;
import com.navercorp.android.smartboard.core.interfaces.RetryListener;
import com.navercorp.android.smartboard.presenter.LocationContact;
import com.navercorp.android.smartboard.presenter.location.LocationPresenter;
import com.navercorp.android.smartboard.models.search.SearchResult;
import com.navercorp.android.smartboard.models.search.Result;
import event.ShareImageEvent;
import com.navercorp.android.smartboard.core.OptionsManager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.AnimationDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.ErrorView;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.pelralin.ntrackersdk.NLogParamLILS;
import com.navercorp.pelralin.ntrackersdk.ActionEvent;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class SearchFeatureView extends BaseFeatureView implements RetryListener, LocationContact.LocationView {
	private final static String TAG = "SearchFeatureView";

	/**
	 * Shared by every instance: setTheme writes these and onSearchResultPageSelected reads them,
	 * so a theme change in one view recolors the tabs of all of them. They stay 0 until setTheme
	 * runs.
	 */
	static int textColor;
	static int selectedTextColor;
	static int selectedLineColor;

	private final static int MSG_REPEAT = 1;

	public interface OnSearchMoreClickListener {
		public void OnSearchMoreClick(String timestamp);
	}

	private OnSearchMoreClickListener onSearchMoreClickListener;

	private final PageDataAdapter adapter;
	/**
	 * Caches one WebView per pager position so a page keeps its view while the adapter holds it.
	 * destroyItem removes the entry.
	 */
	private final SparseArray<View> pageMap = new SparseArray<View>();
	ViewPager searchResultViewPager;
	AppCompatImageView loadingView;
	AppCompatImageView mBackButton;
	AppCompatImageView mKeyboardUp;

	/**
	 * One flag per tab, indexed like the pager (0 general, 1 image). A flag is set only after HTML
	 * is loaded, and changeCategory fetches only while it is false.
	 */
	boolean[] searchPerformed = {false, false};

	RelativeLayout mainContainerView;
	ErrorView errorView;

	RelativeLayout bottomInfoLayout;
	TextView downloadingText;
	AppCompatImageView progressView;
	RelativeLayout bottomErrorInfoLayout;

	RelativeLayout bottomMenu;
	View menuBottomLine;

	/**
	 * Current tab, kept at 0 or 1 by changeCategory. startSearch, refreshSearch and retry all
	 * reuse it.
	 */
	int index;
	String keyword;
	List<TextView> categoryViews;
	List<View> lineViews;

	int menuHeight;

	// Web
	String[] tabTitles;
	/**
	 * Last query passed to startSearch, reused by onLocationUpdated to re-run the search.
	 */
	private String mJSString;
	private KeyEventSender nkServiceConnectorInterface;
	private EditorProvider editorProvider;
	private LocationPresenter mLocationPresenter;


	// WebView
	private class CustomWebViewClient extends WebViewClient {
		/**
		 * Returns true in every case, so the WebView never navigates by itself. Phone and mail
		 * links go to the dialer or mail app, and any other link is handed to ShareUtil.openUrl.
		 */
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			if (url.startsWith("tel:")) {
				Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			} else if(url.startsWith("mailto:")) {
				Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
				return true;
			}
			ShareUtil.openUrl(context, url);
			return true;
		}
	}

	/**
	 * The view pager and category lists must already be filled by initViewItems when super
	 * returns, because they are used right away.
	 */
	@SuppressLint("JavascriptInterface")
	public SearchFeatureView(final Context context, Theme themeItem,
			@NonNull LocationPresenter locationPresenter) {
		super(context, R.layout.feature_search_result, themeItem);
		this.context = context;
		this.themeItem = themeItem;

		adapter = new PageDataAdapter();
		searchResultViewPager.setAdapter(adapter);
		// At construction time keyword is still null, so makeRequest returns null and no request
		// is sent. The call only highlights the first tab, or shows the network error when
		// offline.
		changeCategory(categoryViews.get(0));

		looperHandler = new Handler(Looper.getMainLooper());
		mLocationPresenter = locationPresenter;
		mLocationPresenter.addLocationView(this);
	}


	/**
	 * Initialize view member items
	 */
	@Override
	protected void initViewItems(ViewGroup rootViewGroup) {
		searchResultViewPager = rootViewGroup.findViewById(R.id.search_result_viewpager);
		// Swiping between pages re-highlights the matching tab but does not start a search; only
		// changeCategory fetches.
		searchResultViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffetPixels) {
			}
			@Override
			public void onPageSelected(int position) {
				onSearchResultPageSelected(position);
			}
			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});

		lineViews = new ArrayList<View>();
		lineViews.add(rootViewGroup.findViewById(R.id.text_line_nex));
		lineViews.add(rootViewGroup.findViewById(R.id.text_line_img));

		categoryViews = new ArrayList<TextView>();
		categoryViews.add(((TextView) rootViewGroup.findViewById(R.id.category_nex)));
		categoryViews.add(((TextView) rootViewGroup.findViewById(R.id.category_img)));

		for (final TextView view : categoryViews) {
			// Taps go through onClickCategoryItem, which logs the tab, and then through
			// changeCategory.
			view.setOnClickListener(v -> onClickCategoryItem(view));
		}

		mBackButton = (AppCompatImageView) rootViewGroup.findViewById(R.id.back_button);
		// A touch listener rather than a click listener, so that press and release can start and
		// stop the repeat.
		mBackButton.setOnTouchListener(this::onBackSpace);

		mKeyboardUp = (AppCompatImageView) rootViewGroup.findViewById(R.id.keyboard_up);
		mKeyboardUp.setOnClickListener(v -> onKeyboard());

		loadingView = (AppCompatImageView)rootViewGroup.findViewById(R.id.loading_view);
		mainContainerView = (RelativeLayout) rootViewGroup.findViewById(R.id.main_container);
		errorView = (ErrorView) rootViewGroup.findViewById(R.id.error_view);

		bottomMenu = (RelativeLayout) rootViewGroup.findViewById(R.id.search_result_bottom_menu);
		menuBottomLine = rootViewGroup.findViewById(R.id.search_result_bottom_line);

		bottomInfoLayout = (RelativeLayout) rootViewGroup.findViewById(R.id.search_result_download_layout);
		downloadingText = (TextView) rootViewGroup.findViewById(R.id.search_result_download_loading_text);
		progressView = (AppCompatImageView) rootViewGroup.findViewById(R.id.search_result_download_progress);
		bottomErrorInfoLayout = (RelativeLayout) rootViewGroup.findViewById(R.id.search_result_download_error_layout);

		View close = rootViewGroup.findViewById(R.id.search_result_download_error_close);
		close.setOnClickListener(v -> onCloseErrorInfo());

		tabTitles = getResources().getStringArray(R.array.tabs);
		menuHeight = getResources().getDimensionPixelSize(R.dimen.search_result_bottom_menu_height);
	}

	/**
	 * Creates and caches a WebView on first use. On reuse it blanks the cached view first, so old
	 * results never show while new HTML loads.
	 */
	private WebView getWebView(int position) {
		WebView v = (WebView) pageMap.get(position);
		if(v == null) {
			v = new WebView(context);
			v.setHorizontalScrollBarEnabled(false);
			v.setVerticalScrollBarEnabled(false);

			v.getSettings().setUseWideViewPort(true);
			v.getSettings().setTextZoom(100);

			v.setLongClickable(true);
			// Consumes long presses so the WebView's default long-press handling never runs.
			v.setOnLongClickListener((view) -> true);

			// The page script reaches the bridge under the simple class name, AndroidInterface,
			// and can only call its methods after JavaScript is enabled below.
			v.addJavascriptInterface(androidInterface, AndroidInterface.class.getSimpleName());

			v.getSettings().setJavaScriptEnabled(true);
			v.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
			v.setBackgroundColor(Color.TRANSPARENT);
			v.setWebViewClient(new CustomWebViewClient());
			pageMap.put(position, v);
			return v;
		} else {
			v.loadUrl("about:blank");
		}
		return v;
	}

	AndroidInterface androidInterface = new AndroidInterface();

	private void clearWebView() {}

	/**
	 * Methods called by page scripts. Each one posts its work to looperHandler, because WebView
	 * runs bridge calls off the main thread and these methods touch views and start activities.
	 */
	private class AndroidInterface {
		private static final String TAG_MORE = "0";
		private static final String TAG_CARD = "1";

		@JavascriptInterface
		public void linkUrl(final String url) {
			// Handles only tel: links by opening the dialer. Any other URL passed here is ignored.
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					if (null != url) {
						if (url.startsWith("tel:")) {
							Intent intent = new Intent(Intent.ACTION_DIAL);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setData(Uri.parse(url));
							context.startActivity(intent);
						}
					}
				}
			});
		}

		@JavascriptInterface
		public void moreSearchResult(final String webLink, final String timestamp, final String tag) {
			// Notifies the listener with the page's timestamp first, then opens the link when one
			// is given. An empty link still triggers the listener.
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					String movingUrl;
					if (onSearchMoreClickListener != null) {
						onSearchMoreClickListener.OnSearchMoreClick(timestamp);
					}

					if (EmptyCheckUtil.isStringNotEmpty(webLink)) {
						movingUrl = webLink;
						ShareUtil.openUrl(context, movingUrl);
					}
					DebugLog.debug(TAG, "moreSearchResult(" + webLink + ")");
				}

			});
		}

		@JavascriptInterface
		public void startShareImg() {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					// 이미지 공유 처리 시작
					bottomInfoLayout.setVisibility(View.VISIBLE); // 하단 프로그레스바
					progressView.setVisibility(View.VISIBLE);
					((AnimationDrawable)progressView.getBackground()).start();
				}
			});
		}

		/**
		 * Starts an image share. Page 0 is told "start", and a ShareImageEvent is posted whose
		 * callback reports "success" or "fail" back to page 0. The callback also hides the
		 * progress bar that startShareImg showed.
		 */
		@JavascriptInterface
		public void shareImg(final String imageUrl, final String q) {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					// 이미지 공유 처리 시작
					if (!TextUtils.isEmpty(imageUrl)) {
						WebView startView = (WebView) pageMap.get(0);
						if (startView != null) {
							startView.evaluateJavascript("SearchResultCard.sendShareImgState(\"start\");", null);
						}
						// If page 0 has been destroyed before the share completes, pageMap returns
						// null and only the progress cleanup runs.
						EventBus.getDefault().post(new ShareImageEvent(imageUrl, new ShareImageEvent.ShareImageListener() {
							@Override
							public void onCompleted(boolean isSuccess) {
								WebView wv = (WebView) pageMap.get(0);
								if(wv == null) {
									// result page is no longer shown
								} else if(isSuccess) {
									wv.evaluateJavascript("SearchResultCard.sendShareImgState(\"success\");", null);
								} else {
									wv.evaluateJavascript("SearchResultCard.sendShareImgState(\"fail\");", null);
								}

								// Cleanup runs whether the share succeeded or failed, and the
								// search-end action is posted in both cases.
								progressView.setVisibility(View.GONE);
								((AnimationDrawable)progressView.getBackground()).stop();
								bottomInfoLayout.setVisibility(View.GONE);
								EventBus.getDefault().post(Action.MODE_SEARCH_END);
							}
						}));
					}
				}
			});
		}

		@JavascriptInterface
		public void shareCard(final String filePath) {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					// 카드 이미지 공유 처리 시작
					if (!TextUtils.isEmpty(filePath)) {
						// Posts the file with no listener, so no progress UI is touched and the
						// page gets no state callback.
						EventBus.getDefault().post(new ShareImageEvent(filePath, null));
					}
				}
			});

		}

		/**
		 * Hides the progress bar only when it is showing, then always shows the bottom error
		 * strip, which fades out on its own.
		 */
		@JavascriptInterface
		public void failShareImg() {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					// 이미지 공유 처리 중 실패
					if(bottomInfoLayout.getVisibility() == View.VISIBLE) {
						progressView.setVisibility(View.GONE);
						bottomInfoLayout.setVisibility(View.GONE);
					}

					setBottomErrorInfo();
				}
			});
		}

		@JavascriptInterface
		public void copyWebCardData(final String webCardData) {
			looperHandler.post(new Runnable() {
				@Override
				public void run() {
					// Commits the card text into the editor only after setConnector has been
					// called and the text is non-empty.
					if(nkServiceConnectorInterface != null) {
						if (EmptyCheckUtil.isStringNotEmpty(webCardData)) {
							editorProvider.commitText(webCardData);
						}
					}

					DebugLog.debug(TAG, "copyWebCardData(" + webCardData + ")");
				}
			});
		}
	}

	private final Handler looperHandler;
	/**
	 * Its Handler is created during field initialization, so it binds to the looper of the thread
	 * that builds the view.
	 */
	private final DefaultHandler handler = new DefaultHandler(this);
	/**
	 * Holds the view weakly so a pending repeat message does not keep a discarded view alive.
	 * Messages that arrive after the view is collected are dropped.
	 */
	private static class DefaultHandler extends Handler  {
		private final WeakReference<SearchFeatureView> viewRef;

		public DefaultHandler(SearchFeatureView statusBar) {
			super();
			viewRef = new WeakReference<>(statusBar);
		}

		@Override
		public void handleMessage(Message msg) {
			SearchFeatureView app = viewRef.get();
			if(app != null) app.handleMessage(msg);
		}
	}

	public void handleMessage(Message msg) {
		switch(msg.what) {
			case MSG_REPEAT:
				// repeat the delete key, speeding up each time
				handler.removeMessages(MSG_REPEAT);
				// The delay shrinks as 200 divided by the repeat count: 200 ms, 100, 66, 50 and so
				// on. From the 20th repeat on it is held at 10 ms, for example 200/21 = 9, which
				// is raised to 10.
				int offset = 200/ ++deleteRepeatCount;
				if(offset <= 10) offset = 10;

				if (nkServiceConnectorInterface != null) {
					nkServiceConnectorInterface.sendKeyCode(-2005);
				}
				// Each step schedules the next one, so repeating continues until clearDelete
				// removes the pending message.
				handler.sendMessageDelayed(handler.obtainMessage(MSG_REPEAT), offset);
				break;
		}
	}
	private class PageDataAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return tabTitles.length;
		}

		@Override
		public boolean isViewFromObject(View v, Object o) {
			return v == o;
		}

		/**
		 * Returns null when creating the page fails, after logging the error to the crash logger.
		 */
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			try {
				WebView view = getWebView(position);
				container.addView(view);
				return view;
			} catch(Exception e) {
				CrashLogger.logError("SEARCH", CrashLogger.getStackTraceString(e));
				DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
			}
			return null;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object v) {
			container.removeView((View) v);
			// Clearing the flag makes the next visit to this tab fetch again, since its cached
			// WebView is gone.
			pageMap.remove(position);
			searchPerformed[position] = false;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabTitles[position];
		}
	}

	/**
	 * 백스페이스 입력 처리
	 */

	public boolean onBackSpace( final View view, final MotionEvent motionEvent) {
		// On press, sends the key code once and schedules the first repeat 200 ms later. Release,
		// pointer-up or cancel stops the repeat. Every other action returns false and is not
		// consumed.
		switch (motionEvent.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(nkServiceConnectorInterface != null) {
					nkServiceConnectorInterface.sendKeyCode(-2005);
				}
				handler.sendMessageDelayed(handler.obtainMessage(MSG_REPEAT), 200);
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
			case MotionEvent.ACTION_CANCEL:
				clearDelete();
				Analytics.trackAction("v2_search_result", "v2_text_delete", "tap");
				return true;
		}

		return false;
	}

	/**
	 * Empty HTML is ignored. Otherwise loading is posted to the main thread, because callers
	 * include the OkHttp callback thread.
	 */
	private void displayResult(final String html, final int category) {
		if (EmptyCheckUtil.isStringNotEmpty(html)) {
			looperHandler.post(new Runnable() {

				@Override
				public void run() {
					getWebView(category).loadDataWithBaseURL("https://apis.naver.com", html, "text/html",
							"utf-8", null);
					// The flag is set when loading starts, not when the page finishes, so a page
					// that fails to render is not fetched again by changeCategory.
					searchPerformed[category] = true;
				}
			});
		}
	}

	@Override
	public void retry() {
		Analytics.trackAction("v2_search_result", "v2_error_network", "tap");
		// Clamps the tab to 0 or 1 before indexing searchPerformed, then clears its flag so
		// changeCategory fetches again.
		if(index < 0 || index > 1) index = 0;
		searchPerformed[index] = false;
		changeCategory(categoryViews.get(index));
	}

	@Override
	public void setBottomPadding() {
	}

	private String getRequestSetCookieString(String cookieKey) {
		String cookieDomain = "; Domain=naver.com; Path=/;";
		String cookie = "";
		String[] serviceCookies = cookieKey.split(";");

		for (String str : serviceCookies) {
			cookie += str + cookieDomain;
		}

		return cookie;
	}

	private void setCookies(String url, List<String> cookies) {
	}

	/**
	 * Keeps the current tab. A new keyword only triggers a request if that tab's flag is still
	 * false; refreshSearch is what forces a new fetch.
	 */
	public void startSearch(final @NonNull String keyword) {
		this.keyword = keyword;
		this.mJSString = keyword;
		changeCategory(categoryViews.get(index));
	}

	/**
	 * Forces a new request for the current tab by clearing its flag before changeCategory.
	 */
	public void refreshSearch() {
		searchPerformed[index] = false;
		changeCategory(categoryViews.get(index));
	}

	/**
	 * Maps the view id to a tab (any unknown id means 0), fetches if that tab has no results yet,
	 * and then moves the pager.
	 */
	public void changeCategory(View v) {
		switch(v.getId()) {
			case R.id.category_img:
				index = 1;
				break;
			case R.id.category_nex:
			default:
				index = 0;
				break;
		}
		// When offline the error view replaces the results, and the flag stays false, so the next
		// call tries again.
		if (!searchPerformed[index]) {
			if (RequestHeaders.isNetworkConnected(context, true)) {
				search(index);
			} else {
				showErrorMessage(getContext().getString(R.string.network_missing_title),
						getContext().getString(R.string.network_missing));
			}
		}

		int currentViewPage = searchResultViewPager.getCurrentItem();
		// setCurrentItem to the page already shown does not fire onPageSelected, so the highlight
		// is applied directly in that case.
		if (currentViewPage == index) {
			onSearchResultPageSelected(index);
		} else {
			searchResultViewPager.setCurrentItem(index, false);
		}
	}

	public void onClickCategoryItem(View v) {

		String category = null;
		switch(v.getId()) {
			case R.id.category_nex:
				category = "v2_filter_nex";
				break;
			case R.id.category_img:
				category = "v2_filter_img";
				break;
		}
		if (null != category) {
			Analytics.trackAction("v2_search_result", category, "tap");
		}
		changeCategory(v);
    }
	
	public void onCloseErrorInfo() {
		bottomErrorInfoLayout.setVisibility(View.GONE);
    }

	/**
	 * Resets all tabs to the normal color, then marks the tab at position; position must be 0 or
	 * 1.
	 */
	private void onSearchResultPageSelected(int position) {
		for (View v : lineViews) {
			v.setBackgroundColor(Color.TRANSPARENT);
		}

		for (TextView tv : categoryViews) {
			tv.setTextColor(textColor);
		}

		categoryViews.get(position).setTextColor(selectedTextColor);
		lineViews.get(position).setBackgroundColor(selectedLineColor);
	}

	/**
	 * Shows the results container and hides any earlier error before building the request. An
	 * empty keyword makes makeRequest return null, and nothing is sent.
	 */
	private void search(int tab) {
		mainContainerView.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
		Request request = makeRequest(tab, keyword);
		if (null != request) {
			goSearch(tab, request);
		}
	}

	/**
	 * Like search but for the current tab, and it checks the network itself because
	 * onLocationUpdated reaches it without going through changeCategory.
	 */
	private void searchQuery(String js) {
		if (RequestHeaders.isNetworkConnected(context, true)) {
			Request request = makeRequest(index, js);
			if (null != request) {
				goSearch(index, request);
			}
		} else {
			showErrorMessage(getContext().getString(R.string.network_missing_title),
					getContext().getString(R.string.network_missing));
		}
	}

	/**
	 * Stops the pending repeat and resets both counters so the next press starts again at 200 ms.
	 */
	private void clearDelete() {
		handler.removeMessages(MSG_REPEAT);
		deleteRepeatOffset = 0;
		deleteRepeatCount = 0;
	}

	public void showErrorMessage(final String title, final String description) {
		// Runs the view changes directly on the main thread and posts them from any other thread,
		// so OkHttp callbacks can call it.
		if (Looper.myLooper() == Looper.getMainLooper()) {
			mainContainerView.setVisibility(View.GONE);
			errorView.showMessages(title, description);
			errorView.setVisibility(View.VISIBLE);
		} else {
			looperHandler.post(new Runnable() {

				@Override
				public void run() {
					mainContainerView.setVisibility(View.GONE);
					errorView.showMessages(title, description);
					errorView.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	@Override
	public void setTheme(final Theme theme) {
		super.setTheme(theme);
		menuBottomLine.setBackgroundColor(theme.getColorPattern47());

		// These statics drive the tab highlight in onSearchResultPageSelected.
		textColor = theme.getColorPattern61Alpha40();
		selectedTextColor = theme.getColorPattern61();
		selectedLineColor = theme.getColorPattern61();

		int colorPattern = theme.getColorPattern63();
		PorterDuffColorFilter porterDuffColorFilter = new PorterDuffColorFilter(colorPattern, PorterDuff.Mode.SRC_IN);
		mBackButton.setColorFilter(porterDuffColorFilter);
		mKeyboardUp.setColorFilter(porterDuffColorFilter);

		loadingView.setBackgroundResource(OptionsManager.getKeyIconRes(getContext()));

		downloadingText.setTextColor(theme.getColorPattern74());
		progressView.setBackgroundResource(OptionsManager.getKeyIconRes(getContext()));

		bottomInfoLayout.setBackgroundColor(theme.getColorPattern36());
		bottomErrorInfoLayout.setBackgroundColor(theme.getColorPattern36());

		errorView.setTheme(theme);
		// Re-applies the current tab so the new colors show. If that tab has no results yet, this
		// also starts a search.
		if (EmptyCheckUtil.isStringNotEmpty(keyword)) {
			if (index >= 0 ) {
				changeCategory(categoryViews.get(index));
			}
		}
	}

	/**
	 * deleteRepeatCount drives the shrinking delay in handleMessage.
	 */
	int deleteRepeatOffset = 0;
	int deleteRepeatCount = 0;

	/**
	 * Hides the share progress strip, shows the loading animation and enqueues the request. Both
	 * callbacks run on an OkHttp thread, so view work is posted to looperHandler or routed through
	 * showErrorMessage.
	 */
	private void goSearch(final int category, Request request) {

		if (bottomInfoLayout.getVisibility() == View.VISIBLE) {
			bottomInfoLayout.setVisibility(View.GONE);
		}

		showLoadingView();

		// Sends a tracking event only when location permission is granted; the request itself does
		// not depend on it.
		if (PermissionUtil.hasLocationPermission(context)) {
			NLogParamLILS trackNLogParamLILS = new NLogParamLILS(NLogParamLILS.State.HIT, null);
			List trackList = new ArrayList<>();
			trackList.add(trackNLogParamLILS);
			com.navercorp.pelralin.ntrackersdk.PelraLinSdk.track(new ActionEvent("api_location_authorization", "search",
							"view", null, null), null, trackList);
		}

		HttpClientProvider.getInstance(getContext().getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, final IOException e) {
				// The error message is posted by showErrorMessage, because this runs off the main
				// thread.
				looperHandler.post(new Runnable() {
					@Override
					public void run() {
						hideLoadingView();
					}
				});
				showErrorMessage(getContext().getString(R.string.network_fail_title),
						null);
				DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					looperHandler.post(new Runnable() {
						@Override
						public void run() {
							hideLoadingView();
						}
					});
					// A non-success status shows the error and then throws. The catch below shows
					// the error again, and finally still closes the body.
					if (!response.isSuccessful()) {
						showErrorMessage(getContext().getString(R.string.network_fail_title), null);
						throw new IOException("Unexpected code " + response);
					} else {
						Gson gson = new Gson();
						final SearchResult searchResponse = gson.fromJson(response.body().charStream(), SearchResult.class);
						if (null != searchResponse) {
							final Result searchResult = searchResponse.getResult();
							// Only statusCode 0 is handled. Any other code, or a null result, just
							// hides the loading view and shows nothing new.
							if(null != searchResult && searchResult.getStatusCode() == 0) {
								DebugLog.debug(TAG, 
										"tab_redirect: " + searchResult.getTabRedirect());
								final String tab = searchResult.getTab();
								// With no tab named by the server, the HTML goes to the tab that
								// was requested, and the returned tabRedirect is kept for the next
								// general-tab request.
								if(!EmptyCheckUtil.isStringNotEmpty(tab)) {
									tabRedirect = searchResult.getTabRedirect();
									String html = searchResult.getHtml();
									if(EmptyCheckUtil.isStringNotEmpty(html)) {
										displayResult(html, category);
									}
								} else {
									// When the server names a tab, tabRedirect returns to 1, and
									// the switch runs on the main thread because it reads and
									// moves the pager.
									tabRedirect = 1;
									looperHandler.post(new Runnable() {
										@Override
										public void run() {
											int realTab = 0;
											// "search" maps to page 0 and "image" to page 1. "fun"
											// sets 2 and logs it, then continues into the "search"
											// case and ends on 0. Any other value stays 0.
											switch(tab) {
												case "fun":
													realTab = 2;
													CrashLogger.logError("SEARCH", "search index error : "
															+ "\ncurrent index :" + index
															+ " \nserver index : " + realTab);
												case "search":
													realTab = 0;
													break;
												case "image":
													realTab = 1;
													break;
											}
											// If the named tab is already showing, its HTML is
											// loaded there. Otherwise changeCategory switches
											// tabs, which starts a new request when that tab has
											// no results.
											if(searchResultViewPager.getCurrentItem() == realTab) {
												String html = searchResult.getHtml();
												if(EmptyCheckUtil.isStringNotEmpty(html)) {
													displayResult(html, realTab);
												}
											} else {
												changeCategory(categoryViews.get(realTab));
											}
										}
									});
								}								
							}
						} else {
							showErrorMessage(getContext().getString(R.string.network_fail_title), null);
						}
					}
				} catch(Exception e) {
					showErrorMessage(getContext().getString(R.string.network_fail_title), null);
					CrashLogger.logError("SEARCH", CrashLogger.getStackTraceString(e));
					DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
				} finally {
					// Runs on every path, including the thrown non-success case, so the response
					// body is always released.
					response.body().close();
				}
			}
		});
	}

	private void showLoadingView() {
		loadingView.setVisibility(View.VISIBLE);
		((AnimationDrawable)loadingView.getBackground()).start();
	}

	private void hideLoadingView() {
		loadingView.setVisibility(View.GONE);
		((AnimationDrawable)loadingView.getBackground()).stop();
	}


	/**
	 * Sent as tab_redirect on general-tab requests. It is replaced by the value from a response
	 * without a tab, and reset to 1 when a response names one.
	 */
	int tabRedirect = 1;
	@Nullable
	private Request makeRequest(final int tab, final String js) {
		// No request is built for an empty query. Tab 1 uses the image endpoint, and every other
		// value uses the general one.
		if(!EmptyCheckUtil.isStringNotEmpty(js)) {
			return null;
		}

		String baseUrl;
		if (tab != 1) {
			baseUrl = KBoardAPI.APIType.SEARCH.url();
		} else {
			baseUrl = KBoardAPI.APIType.SEARCH_IMAGE.url();
		}

		Theme currentTheme = ThemeManager.getInstance().getCurrentTheme(getContext());

		HttpUrl.Builder uriBuilder = HttpUrl.parse(baseUrl).newBuilder();
		uriBuilder.addQueryParameter("query", js);
		uriBuilder.addQueryParameter("theme", currentTheme.getUrlParamForWeb());
		// Only the general tab sends tab_redirect.
		if(tab == 0) {
			uriBuilder.addQueryParameter("tab_redirect", String.valueOf(tabRedirect));
		}

		String url = uriBuilder.toString();

		// If signing fails, the unsigned URL is requested.
		try {
			url = MACManager.getEncryptUrl(url);
		} catch (Exception e) {
			CrashLogger.logError("SEARCH", CrashLogger.getStackTraceString(e));
			DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
		}

		Request.Builder builder = RequestHeaders.addSearchHeaders(new Request.Builder());
		// Login headers are added only for the general tab. If adding them fails, the error is
		// logged and the request is still built without them.
		if( tab == 0 ) {
			try {
				RequestHeaders.addLoginHeaders(builder);
			} catch (Exception e) {
				CrashLogger.logError("SEARCH", CrashLogger.getStackTraceString(e));
			}
		}
		builder.url(url);
		return builder.build();
	}

	public void setOnSearchMoreClickListener(OnSearchMoreClickListener listener) {
		this.onSearchMoreClickListener = listener;
	}

	/**
	 * Both are needed before backspace or card-copy input can reach the editor. Until then those
	 * calls do nothing.
	 */
	public void setConnector(KeyEventSender nkServiceConnectorInterface, EditorProvider editorProvider) {
		this.nkServiceConnectorInterface = nkServiceConnectorInterface;
		this.editorProvider = editorProvider;
	}

	public void onKeyboard() {
		EventBus.getDefault().post(Action.CLEAR_SEARCH_TEXT);
	}

	/**
	 * Re-runs the last query on the current tab whenever a location arrives, without checking
	 * searchPerformed.
	 */
	public void onLocationUpdated(Location location) {
		searchQuery(mJSString);
	}

	public void onLocationFailed(int status) {
		Toast.makeText(getContext(), R.string.service_temporarily_without_location, Toast.LENGTH_SHORT).show();
	}

	public void resetTab() {
		index = 0;
	}

	@Override
	public void onClose() {
		// Stops any key repeat, clears every tab's flag and blanks the cached pages, so the next
		// open fetches fresh results.
		clearDelete();
		// Intializing on closing Keyboard
		for (int i = 0; i < searchPerformed.length; i++) {
			searchPerformed[i] = false;
			WebView v = (WebView) pageMap.get(i);
			if(v != null)
				v.loadUrl("about:blank");
		}
		return;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
	}

	private void setBottomErrorInfo() {
		// Resets alpha first, because the previous fade left the strip at 0. After 1.5 s it fades
		// out over 100 ms but stays VISIBLE until onCloseErrorInfo hides it.
		bottomErrorInfoLayout.setAlpha(1.0f);
		bottomErrorInfoLayout.setVisibility(View.VISIBLE);
		
		bottomErrorInfoLayout.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	            	bottomErrorInfoLayout.animate().alpha(0.0f).setDuration(100);
	            }
	        }, 1500);      
	}
}
