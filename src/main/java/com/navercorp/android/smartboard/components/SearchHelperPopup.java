/*
 * Shows a drop-down list of search keywords under the keyboard input and keeps it in step with
 * what the user types. With no search keyword at the cursor, the list combines stored search
 * history, recommended keywords read from an array resource chosen by weekday and hour, and the
 * current line before the cursor. With a keyword, it requests autocomplete suggestions over HTTP
 * and posts the parsed results back through a Handler. The adapter calls back here when an entry
 * is copied, deleted or selected, which updates the input container, history and analytics. Item
 * types mark where an entry came from: 0 history, 1 autocomplete, 2 current input, 3 recommended.
 */
package com.navercorp.android.smartboard.components;

import app.util.HttpCallCanceller;
import app.util.RequestHeaders;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;

import analytics.Analytics;

import app.api.HttpClientProvider;
import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.EmptyCheckUtil;
import app.util.GraphicUtil;

import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.core.InputContainerView;
import com.navercorp.android.smartboard.core.search.SearchHelperButtonListener;
import com.navercorp.android.smartboard.core.search.SearchHelperListAdapter;
import com.navercorp.android.smartboard.core.search.SearchHelperListItem;
import com.navercorp.android.smartboard.core.search.SearchHistoryKeywords;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

public class SearchHelperPopup extends PopupWindow implements SearchHelperButtonListener {

    /**
     * Used to keep only the text after the last line break, so multi-line input contributes just
     * its current line.
     */
    private final static String lineSeparator = System.getProperty("line.separator");

    private SearchHelperListAdapter adapter;
    private Context context;
    private ListView listView;
    private View footerView;
    private Handler handler;
    private InputContainerView inputContainer;
    private String inputText;
    private String[] recommendedKeywords;

    /**
     * True while an autocomplete call is outstanding; buildItemList checks it to cancel that call
     * before replacing the list.
     */
    private boolean requesting = false;

    public SearchHelperPopup(Context context, InputContainerView container) {
        super(context);

        this.context = context;
        // The Handler binds to the thread that builds the popup. Network results are posted
        // through it so that adapter changes happen on that thread.
        handler = new Handler();

        inputContainer = container;

        // 요일_시간 이름의 배열 리소스에서 추천검색어를 읽음
        Calendar calendar = Calendar.getInstance();
        // The resource name is the English weekday in upper case plus the 24-hour hour, e.g.
        // Monday at 14:05 gives "MONDAY_14".
        String arrayName = (calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.US)).toUpperCase(Locale.US)
                + "_" + calendar.get(Calendar.HOUR_OF_DAY);

        int resId = context.getResources().getIdentifier(arrayName, "array", context.getPackageName());
        recommendedKeywords = context.getResources().getStringArray(resId);

        // 커서 앞 텍스트 중 현재 줄만 사용
        String inputTextBeforeCursor = inputContainer.getInputTextBeforeCursor();
        // lastIndexOf returns -1 when there is no line break, so the +1 keeps the whole text;
        // otherwise the substring starts right after the last break.
        inputText = inputTextBeforeCursor.substring(inputTextBeforeCursor.lastIndexOf(lineSeparator) + 1).trim();

        View contentView = LayoutInflater.from(context).inflate(R.layout.search_helper_popup_window, null, false);

        listView = (ListView) contentView.findViewById(R.id.search_helper_list);
        footerView = contentView.findViewById(R.id.search_helper_popup_footer);

        adapter = new SearchHelperListAdapter(this.context);
        adapter.setSearchHelperButtonListener(this); // 버튼을 눌렀을 때 목록을 직접 변경하기 위한 리스너 설정
        // buildItemList reads recommendedKeywords and inputText, so both must already be set above
        // before this call.
        adapter.setlist(buildItemList());
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        setContentView(contentView);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With clipping disabled the popup may extend past the screen edges.
        setClippingEnabled(false);
    }

    @NonNull
    private ArrayList<SearchHelperListItem> buildItemList() {
        if (requesting) {
            OkHttpClient client = HttpClientProvider.getInstance(context.getApplicationContext()).getClient();
            // Calls are tagged "SearchHelperView" in requestAutoComplete, so this drops a pending
            // autocomplete request before the list is rebuilt from local data.
            HttpCallCanceller.cancelCallsByTag(client, "SearchHelperView");
        }
        ArrayList<SearchHelperListItem> itemList = new ArrayList<>();
        int seq = 0;
        List<String> keywords = SearchHistoryKeywords.getInstance().getKeywordList();

        for (int i = keywords.size() - 1; i >= 0; i--) { // 내림차순으로 반복되어 최신 검색어부터 추가
            itemList.add(new SearchHelperListItem(keywords.get(i), 0));
        }

        // 3개가 될 때까지 추천검색어로 채움
        int index = 3 - itemList.size();
        while (index > 0) {
            // Recommendations that duplicate an entry already in the list are skipped, and seq
            // still moves on to the next one.
            if (!containsText(itemList, recommendedKeywords[seq])) {
                itemList.add(new SearchHelperListItem(recommendedKeywords[seq], 3));
                index--;
            }
            seq++;
        }

        if (!TextUtils.isEmpty(inputText) && !containsText(itemList, inputText)) {
            // 세 번째 항목을 현재 입력 텍스트로 대체
            itemList.remove(2);
            itemList.add(new SearchHelperListItem(inputText, 2));
        }

        // After reversing, the input text or recommendations come first and the newest history
        // keyword comes last.
        Collections.reverse(itemList);
        return itemList;
    }

    /**
     * TextUtils.equals treats two nulls as equal and compares case-sensitively.
     */
    private boolean containsText(ArrayList<SearchHelperListItem> itemList, String text) {
        for (SearchHelperListItem item : itemList) {
            if (TextUtils.equals(item.getText(), text)) {
                return true;
            }
        }
        return false;
    }

    private void requestAutoComplete(String text) {
        // Set before the call is queued and cleared in both callbacks, so it stays true until one
        // of them runs.
        requesting = true;
        if (!EmptyCheckUtil.isStringNotEmpty(text)) {
            // An empty query clears the list at once, but the request below is still sent.
            adapter.clear();
            adapter.notifyDataSetChanged();
        }

        HttpUrl.Builder urlBuilder = HttpUrl.parse(KBoardAPI.APIType.NAUTO_COMPLETE.url()).newBuilder();

        urlBuilder.addQueryParameter("of", "os")
                .addQueryParameter("ie", "utf8")
                .addQueryParameter("oe", "utf8")
                .addQueryParameter("q", text)
                .addQueryParameter("frm", "kboard");

        String url = urlBuilder.toString();
        try {
            // If signing the URL throws, the error is logged and the unsigned URL is used instead.
            url = MACManager.getEncryptUrl(url);
        } catch (Exception ex) {
            CrashLogger.logError("NAUTO_COMPLETE", "requestNAutoComplete :" + ex.getLocalizedMessage(), ex);
            DebugLog.error("SearchHelperView", CrashLogger.getStackTraceString(ex));
        }

        Request.Builder requestBuilder = RequestHeaders.addSearchHeaders(new Request.Builder()
                .url(url)
                .tag("SearchHelperView"));

        Request request = requestBuilder.build();

        HttpClientProvider.getInstance(context.getApplicationContext()).getClient()
                .newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        // A failed or cancelled call leaves the current list unchanged.
                        requesting = false;
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        try {
                            // A non-2xx status is turned into an exception, so the catch block
                            // logs it and the finally block still runs.
                            if (!response.isSuccessful()) throw new IOException("Unexpected code " + response);

                            String result = response.body().string();

                            JSONArray jsonArr = new JSONArray(result);

                            final ArrayList<SearchHelperListItem> itemList = new ArrayList<>();
                            // Element 1 of the top-level array holds the suggestion list. Only its
                            // first three entries are kept, as type 1 items.
                            if (jsonArr.length() > 1) {
                                JSONArray array = jsonArr.getJSONArray(1);
                                if (array != null && array.length() > 0) {
                                    // 최대 3개까지만 추가
                                    for (int i = 0; i < array.length(); i++) {
                                        if (i < 3) {
                                            itemList.add(new SearchHelperListItem(array.get(i).toString(), 1));
                                        }
                                    }
                                }
                            }
                            if (adapter != null) {

                                // An empty suggestion list empties the popup rather than leaving
                                // entries from an earlier state.
                                if (itemList.size() == 0) { // response array가 비어있으면 현재 리스트 clear
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.clear();
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                } else if (itemList.size() > 0) {
                                    // Reversed so the first suggestion is shown last, the same
                                    // bottom-weighted order buildItemList produces.
                                    Collections.reverse(itemList);
                                    handler.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            adapter.setlist(itemList);
                                            adapter.notifyDataSetChanged();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e) {
                            DebugLog.error("SearchHelperView", CrashLogger.getStackTraceString(e));
                        } finally {
                            // Closing the body and clearing the flag happen even when the status
                            // check or parsing throws.
                            response.body().close();
                            requesting = false;
                        }
                    }
                });
    }

    public void refreshList() {
        // 인풋스트링이 비어있으면 자동완성을 받는것은 의미가 없으므로 처리하지 않음
        if (EmptyCheckUtil.isStringNotEmpty("")) {
            search("");
        } else { // 인풋스트링이 비어있으면 추천검색어+히스토리만 처리
            // Clearing inputText keeps buildItemList from adding the current line, so only history
            // and recommendations remain.
            inputText = "";
            if (adapter != null) {
                adapter.clear();
                adapter.setlist(buildItemList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void showDropDown(View anchor, int xOffset, int yOffset, Theme theme) {
        // Theme colors are applied to the divider, the footer and the adapter each time, before
        // the popup is shown.
        listView.setDivider(new ColorDrawable(theme.getColorPattern57()));
        listView.setDividerHeight(GraphicUtil.dpToPx(0.5f));
        // 푸터 색상
        footerView.setBackgroundColor(theme.getColorPattern57());
        adapter.setTheme(theme);
        showAsDropDown(anchor, xOffset, yOffset);
    }

    public void refreshFromCursor() {
        String searchText = inputContainer.getSearchKeyword();
        // 현재 커서에서 입력 검색어를 찾아 자동검색 기능을 호출해야 할 경우
        if (EmptyCheckUtil.isStringNotEmpty(searchText)) { // 입력 검색어가 있을 경우
            search(searchText);
        } else { // 입력 검색어가 없을 경우
            // SearchHelperView 에서 사용할 키워드는 현재 줄(\n)에서 읽음 : 추천검색어, 검색히스토리 등
            String inputTextBeforeCursor = inputContainer.getInputTextBeforeCursor();
            // Same current-line extraction as in the constructor, repeated because the cursor may
            // have moved since then.
            inputText = inputTextBeforeCursor.substring(inputTextBeforeCursor.lastIndexOf(lineSeparator) + 1).trim();
            // 자동완성 안남, 히스토리 및 추천검색어만 남음
            if (adapter != null) {
                adapter.clear();
                adapter.setlist(buildItemList());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 입력 텍스트를 어댑터에 설정하고 자동완성을 요청한다.
     * @param text : 자동완성을 요청할 검색어
     */
    public void search(String text) {
        adapter.setInputText(text);
        requestAutoComplete(text);
    }

    @Override
    public void onKeywordCopy(int position) {
        if (adapter != null) {
            SearchHelperListItem item = (SearchHelperListItem) adapter.getItem(position);
            String keyword = item.getText();
            // Copying only fills the search text without running a search. History items (type 0)
            // send no analytics event here.
            inputContainer.setSearchText(keyword);

            if (item.getType() == 1) { // search helper line tap action
                Analytics.trackAction("v2_search_recent", "v2_insert_autocom", "tap");
            } else if (item.getType() == 3) {
                Analytics.trackAction("v2_search_recent", "v2_insert_recom", "tap");
            } else if (item.getType() == 2) {
                Analytics.trackAction("v2_search_recent", "v2_insert_external", "tap");
            }
        }
    }

    @Override
    public void onKeywordDelete(int position) {
        if (adapter != null) {
            SearchHelperListItem item = (SearchHelperListItem) adapter.getItem(position);
            String keyword = item.getText();
            // Removes the keyword from stored history and rebuilds the offline list. The rebuild
            // also cancels any pending autocomplete call and may pull in another recommendation.
            SearchHistoryKeywords.getInstance().removeItem(keyword);
            adapter.setlist(buildItemList());
            adapter.notifyDataSetChanged();
            Analytics.trackAction("v2_search_box", "v2_remove_recent", "tap");
        }
    }

    @Override
    public void onKeywordSelect(int position) {
        if (adapter != null) {
            SearchHelperListItem item = (SearchHelperListItem) adapter.getItem(position);
            String keyword = item.getText();
            inputContainer.setSearchText(keyword);

            // Unlike onKeywordCopy, selecting also runs the search for the keyword.
            inputContainer.searchKeyword(keyword);
            if (item.getType() == 0) { // search helper line tap action
                Analytics.trackAction("v2_search_box", "v2_search_recent", "tap");
            } else if (item.getType() == 1) {
                Analytics.trackAction("v2_search_recent", "v2_search_autocom", "tap");
            } else if (item.getType() == 3) {
                Analytics.trackAction("v2_search_recent", "v2_search_recom", "tap");
            } else if (item.getType() == 2) {
                Analytics.trackAction("v2_search_recent", "v2_search_external", "tap");
            }
        }
    }
}
