/*
 * Shows a popup of three search suggestions and, once a search keyword exists, swaps them for up
 * to three autocomplete results fetched over OkHttp. The local list mixes recent history, default
 * keywords picked by weekday and hour, and the text typed on the current line. Item type marks the
 * source: 0 history, 3 default, 2 typed text, 1 autocomplete. Select inserts and searches the
 * text, copy only inserts it, and delete removes it from history and rebuilds the list; each
 * action logs an event by type. Requests carry the tag "SearchHelperView", so a new request or a
 * rebuild cancels the last one, and response updates are posted to the handler created with the
 * view.
 */
package com.navercorp.android.smartboard.components;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.search.SearchHelperButtonListener;
import com.navercorp.android.smartboard.core.search.SearchHelperListAdapter;
import com.navercorp.android.smartboard.core.search.SearchHelperListItem;
import com.navercorp.android.smartboard.core.search.SearchHistoryKeywords;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Category;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.LogAction;
import com.navercorp.android.smartboard.log.ndsapp.clickcode.Screen;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.network.NetClient;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import com.navercorp.android.smartboard.utils.OkHttpUtils;
import app.crashlog.CrashLogger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class SearchHelperView extends PopupWindow implements SearchHelperButtonListener {

	private static final String lineSeparator = System.getProperty("line.separator");
	private Context context;
	private InputContainerView inputContainer;
	private ListView listView;
	private SearchHelperListAdapter adapter;
	private String currentWord;
	private boolean requesting = false;
	private Handler handler;
	private String defaultKeywords[];

	public SearchHelperView(Context context, InputContainerView inputContainer) {
		super(context);

		this.context = context;
		this.handler = new Handler();
		this.inputContainer = inputContainer;

		Calendar calendar = Calendar.getInstance();
		String dayOf = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US).toUpperCase(Locale.US);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		String defaultKeywordsName = dayOf + "_" + hour;
		// The array name comes from the weekday and hour. For example, Monday at 14:00 looks up
		// the array resource "MONDAY_14", so such an array must exist for every weekday and hour
		// pair.
		int keywordsId = context.getResources().getIdentifier(defaultKeywordsName, "array", context.getPackageName());
		defaultKeywords = context.getResources().getStringArray(keywordsId);

		String textBeforeCursor = inputContainer.getInputTextBeforeCursor();
		// Keeps only the last line before the cursor, trimmed. When there is no separator,
		// lastIndexOf gives -1 and +1 makes it 0, so "a\nfoo " becomes "foo" and "foo" stays
		// whole.
		currentWord = textBeforeCursor.substring(textBeforeCursor.lastIndexOf(lineSeparator) + 1).trim();

		LayoutInflater inflater = LayoutInflater.from(context);

		View popupView = inflater.inflate(R.layout.layout_search_helper, null, false);
		listView = (ListView) popupView.findViewById(R.id.listview_search_helper);

		adapter = new SearchHelperListAdapter(this.context);
		adapter.setSearchHelperButtonListener(this);

		ArrayList<SearchHelperListItem> list = buildSuggestionList();

		adapter.setlist(list);

		listView.setAdapter(adapter);
		adapter.notifyDataSetChanged();

		this.setContentView(popupView);
		// A non-null background lets the popup be dismissed by an outside touch and the back key.
		// Turning clipping off lets it extend past the screen edges.
		setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		this.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
		this.setClippingEnabled(false);
	}

	public void showWithTheme(View anchorView, int xOff, int yOff, Theme theme) {
		listView.setDivider(new ColorDrawable(theme.getSearchDividerColor()));
		listView.setDividerHeight(GraphicUtil.dpToPx(0.5f));
		adapter.setTheme(theme);
		this.showAsDropDown(anchorView, xOff, yOff);
	}

	//삭제
	@Override
	public void onKeywordDelete(int position) {
		if (adapter != null) {
			// The position is resolved through the adapter, so it indexes whichever list the
			// adapter holds at that moment, local or autocomplete.
			String keyword = ((SearchHelperListItem) adapter.getItem(position)).getText();

			SearchHistoryKeywords.getInstance().removeItem(keyword);

			ArrayList<SearchHelperListItem> list = buildSuggestionList();

			adapter.setlist(list);
			adapter.notifyDataSetChanged();

			AceClientHelper.logEvent(Screen.v2_search_box, Category.v2_remove_recent, LogAction.tap);
		}
	}

	// 입력
	@Override
	public void onKeywordSelect(int position) {
		if (adapter != null) {
			SearchHelperListItem item = (SearchHelperListItem) adapter.getItem(position);
			String keyword = item.getText();
			//입력
			inputContainer.insertText(keyword);
			//검색
			inputContainer.search(keyword);

			// History picks (type 0) log under the search box screen, and the other types log
			// under the recent screen. Type 2 goes through sendLogWithAction with plain strings.
			if (item.getType() == 0)
				AceClientHelper.logEvent(Screen.v2_search_box, Category.v2_search_recent, LogAction.tap);
			else if (item.getType() == 1)
				AceClientHelper.logEvent(Screen.v2_search_recent, Category.v2_search_autocom, LogAction.tap);
			else if (item.getType() == 3)
				AceClientHelper.logEvent(Screen.v2_search_recent, Category.v2_search_recom, LogAction.tap);
			else if (item.getType() == 2)
				AceClientHelper.sendLogWithAction("v2_search_recent", "v2_search_external", LogAction.tap.toString());
		}
	}

	// 입력
	@Override
	public void onKeywordCopy(int position) {
		if (adapter != null) {
			SearchHelperListItem item = (SearchHelperListItem) adapter.getItem(position);
			String keyword = item.getText();
			//입력
			inputContainer.insertText(keyword);

			// Type 0 has no branch here, so copying a history item logs nothing.
			if (item.getType() == 1)
				AceClientHelper.logEvent(Screen.v2_search_recent, Category.v2_insert_autocom, LogAction.tap);
			else if (item.getType() == 3)
				AceClientHelper.logEvent(Screen.v2_search_recent, Category.v2_insert_recom, LogAction.tap);
			else if (item.getType() == 2)
				AceClientHelper.sendLogWithAction("v2_search_recent", "v2_insert_external", LogAction.tap.toString());
		}
	}

	public void refresh() {
		String searchInput = inputContainer.getSearchKeyword();

		// A non-empty search keyword switches to remote autocomplete. Otherwise the local list is
		// rebuilt from the current line of input.
		if (CheckUtil.isNotEmpty(searchInput)) {
			updateQuery(searchInput);
		} else {
			String textBeforeCursor = inputContainer.getInputTextBeforeCursor();
			currentWord = textBeforeCursor.substring(textBeforeCursor.lastIndexOf(lineSeparator) + 1).trim();

			if (adapter != null) {
				adapter.clear();

				ArrayList<SearchHelperListItem> list = buildSuggestionList();
				adapter.setlist(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	public void resetInput() {
		// The keyword is always empty, so only the else branch runs: currentWord is cleared and
		// the list drops the typed-text entry.
		String keyword = "";
		if (CheckUtil.isNotEmpty(keyword)) {
			updateQuery(keyword);
		} else {
			currentWord = keyword;
			if (adapter != null) {
				adapter.clear();

				ArrayList<SearchHelperListItem> list = buildSuggestionList();
				adapter.setlist(list);
				adapter.notifyDataSetChanged();
			}
		}
	}

	private boolean containsText(ArrayList<SearchHelperListItem> list, String text) {
		Iterator<SearchHelperListItem> iterator = list.iterator();
		while (iterator.hasNext()) {
			// TextUtils.equals treats two nulls as equal and a single null as unequal.
			if (TextUtils.equals(iterator.next().getText(), text)) {
				return true;
			}
		}
		return false;
	}

	@NonNull
	private ArrayList<SearchHelperListItem> buildSuggestionList() {
		// Cancels an in-flight autocomplete call, so a late response can't overwrite the local
		// list about to be shown.
		if (requesting)
			OkHttpUtils.cancelCalls(NetClient.getInstance(context.getApplicationContext()).getClient(), "SearchHelperView");

		ArrayList<SearchHelperListItem> list = new ArrayList<SearchHelperListItem>();
		List<String> recentList = SearchHistoryKeywords.getInstance().getKeywordList();
		// Adds history from last to first.
		for (int i = recentList.size() - 1; i >= 0; i--) {
			list.add(new SearchHelperListItem(recentList.get(i), 0));
		}

		int suggestionsCount = 0;
		// Pads up to three items with default keywords, skipping any already in the list.
		// suggestionsCount keeps moving forward across pads, so each one uses the next unused
		// entry.
		for (int i = list.size(); i < 3; i++) {
			while (true) {
				if (!containsText(list, defaultKeywords[suggestionsCount])) {
					list.add(new SearchHelperListItem(defaultKeywords[suggestionsCount], 3));
					suggestionsCount++;
					break;
				} else {
					suggestionsCount++;
				}
			}
		}

		// Replace the third entry with the text typed so far
		if (!TextUtils.isEmpty(currentWord) && !containsText(list, currentWord)) {
			// Padding guarantees at least three items, so index 2 exists. Removing it keeps the
			// count at three when history holds three or more.
			list.remove(2);
			list.add(new SearchHelperListItem(currentWord, 2));
		}

		// Trace: history [a, b] gives [b, a], padding with d0 gives [b, a, d0], typed "x" gives
		// [b, a, x], and reversing gives [x, a, b], so the typed text comes first.
		Collections.reverse(list);
		return list;
	}

	public void updateQuery(String query) {
		adapter.setInputText(query);
		requestAutoComplete(query);
	}

	private void requestAutoComplete(final String query) {
		requesting = true;

		// An empty query clears the list at once instead of leaving stale rows while the request
		// runs.
		if (!CheckUtil.isNotEmpty(query)) {
			adapter.clear();
			adapter.notifyDataSetChanged();
		}

		HttpUrl.Builder HttpUrlbuilder = HttpUrl.parse(KBoardAPI.APIType.NAUTO_COMPLETE.url()).newBuilder();
		HttpUrlbuilder.addQueryParameter("of", "os").addQueryParameter("ie", "utf8").addQueryParameter("oe", "utf8").addQueryParameter("q", query).addQueryParameter("frm", "kboard");
		String url = HttpUrlbuilder.toString();
		try {
			// If signing throws, the unsigned URL is still requested.
			url = MACManager.getEncryptUrl(url);
		} catch (Exception e) {
			CrashLogger.logError("NAUTO_COMPLETE", "requestNAutoComplete :" + e.getLocalizedMessage(), e);
			DebugLogger.error("SearchHelperView", NeloUtil.getStackTraceString(e));
		}

		// The tag lets OkHttpUtils.cancelCalls find this call later.
		Request request = NetworkUtil.addCommonHeaders(new Request.Builder().url(url).tag("SearchHelperView")).build();

		// Drops the previous call before queuing this one, so only the newest query's answer can
		// reach the adapter.
		OkHttpUtils.cancelCalls(NetClient.getInstance(context.getApplicationContext()).getClient(), "SearchHelperView");
		requesting = true;

		NetClient.getInstance(context.getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				requesting = false;
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				try {
					if (!response.isSuccessful())
						throw new IOException("Unexpected code " + response);

					String jsonData = response.body().string();
					JSONArray jsonArray = new JSONArray(jsonData);

					final ArrayList<SearchHelperListItem> results = new ArrayList<SearchHelperListItem>();
					// Suggestions are read from the array at index 1 of the top-level JSON array,
					// and at most three are kept.
					if (jsonArray.length() > 1) {
						JSONArray itemsArray = jsonArray.getJSONArray(1);

						if (itemsArray != null && itemsArray.length() > 0) {
							for (int i = 0; i < itemsArray.length() && i < 3; i++) {
								results.add(new SearchHelperListItem(itemsArray.get(i).toString(), 1));
							}
						}
					}

					// Skips the adapter when this call was canceled by a newer request or a
					// rebuild.
					if (adapter != null && !call.isCanceled()) {
						if (results.size() == 0) {
							// OkHttp runs callbacks off the main thread, so adapter changes are
							// posted to the handler.
							handler.post(new Runnable() {
								@Override
								public void run() {
									adapter.clear();
									adapter.notifyDataSetChanged();
								}
							});
						} else if (results.size() > 0) {
							// Reversed to follow the same display order as the local list.
							Collections.reverse(results);
							handler.post(new Runnable() {
								@Override
								public void run() {
									adapter.setlist(results);
									adapter.notifyDataSetChanged();
								}
							});
						}
					}

				} catch (Exception e) {
					DebugLogger.error("SearchHelperView", NeloUtil.getStackTraceString(e));
				} finally {
					// Runs on success, error and a non-success code alike, so the body is always
					// closed and requesting is reset.
					response.body().close();
					requesting = false;
				}
			}
		});
	}
}
