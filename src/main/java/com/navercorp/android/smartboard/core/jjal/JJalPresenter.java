package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.database.record.ImageRecord;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;
import com.navercorp.android.smartboard.models.jjal.JJalKeywordsResponse;
import com.navercorp.android.smartboard.models.jjal.JJalListItem;
import com.navercorp.android.smartboard.models.jjal.JJalResult;
import com.navercorp.android.smartboard.models.jjal.Result;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.api.HttpClientProvider;
import app.crashlog.CrashLogger;
import app.history.RecentZzalStore;
import app.util.DebugLog;
import app.util.RequestHeaders;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import prefs.PreferenceStore;

/**
 * Data of the JJal (GIF search) panel: the trending keywords from the server, the keywords the
 * user sent GIFs from (recent keywords, listed first), the result pages of each keyword and the
 * recently sent GIFs. Category 0 is the recent GIFs, any other category the selected keyword's
 * results. Server replies reach the view on OkHttp's worker thread; the data they change is
 * changed on the main thread, where the panel reads it.
 */
public class JJalPresenter {
    private static final String TAG = "JJalPresenter";
    private static final String PREF_RECENT_KEYWORDS = "jjal_recent_keywords";
    private static final String KEY_SEPARATOR = "\n";
    private static final int PAGE_SIZE = 20;
    private static final int RECENT_KEYWORD_MAX = 5;
    private static final int RECENT_JJAL_MAX = 60;

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private JJalEventListener view;
    private final ArrayList<JJalKeyword> keywords = new ArrayList<>();
    private final ArrayList<JJalKeyword> recentKeywords = new ArrayList<>();
    private final Map<String, JJalListItem> results = new HashMap<>();
    private final Map<String, Integer> totals = new HashMap<>();
    private ArrayList<JJalInfo> recentJJals = new ArrayList<>();
    private JJalKeyword selectedKeyword;
    private JJalKeyword currentKeyword;
    private JJalKeyword selectedSecondDepthKeyword;
    private boolean secondDepthMode;
    private boolean loading;

    public JJalPresenter(Context context) {
        this.context = context.getApplicationContext();
        RecentZzalStore.getInstance().acquire(this.context);
        loadRecentKeywords();
        loadRecentJJals();
    }

    public void setView(JJalEventListener view) {
        this.view = view;
    }

    // Keywords: the recent ones first, then the server's

    public int getKeywordCount() {
        return keywords.size();
    }

    public int getRecentCount() {
        return recentKeywords.size();
    }

    public int getKeywordTotalCount() {
        return recentKeywords.size() + keywords.size();
    }

    @Nullable
    public JJalKeyword getKeywordAt(int index) {
        if (index < 0 || index >= getKeywordTotalCount()) {
            return null;
        }
        return index < recentKeywords.size() ? recentKeywords.get(index) : keywords.get(index - recentKeywords.size());
    }

    /** True when the user sent a GIF from a keyword of this name. */
    public boolean isRecentKeyword(@Nullable JJalKeyword keyword) {
        return keyword != null && indexOf(recentKeywords, keyword) >= 0;
    }

    public void addRecentKeyword(JJalKeyword keyword) {
        int index = indexOf(recentKeywords, keyword);
        if (index >= 0) {
            recentKeywords.remove(index);
        }
        recentKeywords.add(0, keyword);
        while (recentKeywords.size() > RECENT_KEYWORD_MAX) {
            recentKeywords.remove(recentKeywords.size() - 1);
        }
        StringBuilder saved = new StringBuilder();
        for (JJalKeyword recent : recentKeywords) {
            saved.append(saved.length() > 0 ? KEY_SEPARATOR : "").append(recent.getKey());
        }
        PreferenceStore.putString(PREF_RECENT_KEYWORDS, saved.toString());
    }

    private void loadRecentKeywords() {
        String saved = PreferenceStore.getString(PREF_RECENT_KEYWORDS, "");
        if (TextUtils.isEmpty(saved)) {
            return;
        }
        for (String key : saved.split(KEY_SEPARATOR)) {
            if (key.contains("__")) {
                recentKeywords.add(new JJalKeyword(key));
            }
        }
    }

    private static int indexOf(List<JJalKeyword> list, JJalKeyword keyword) {
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).getQuery(), keyword.getQuery())) {
                return i;
            }
        }
        return -1;
    }

    @Nullable
    public JJalKeyword getSelectedKeyword() {
        return selectedKeyword;
    }

    public void setSelectedKeyword(@Nullable JJalKeyword keyword) {
        this.selectedKeyword = keyword;
        this.currentKeyword = keyword;
    }

    /** The first keyword shown when nothing is selected yet. */
    public void setDefaultKeyword(@Nullable JJalKeyword keyword) {
        setSelectedKeyword(keyword);
    }

    /** The keyword whose results are on screen: a second-depth one or the selected one. */
    @Nullable
    public JJalKeyword getCurrentKeyword() {
        return currentKeyword;
    }

    public void setCurrentKeyword(@Nullable JJalKeyword keyword) {
        this.currentKeyword = keyword;
    }

    public void setSelectedSecondDepthKeyword(@Nullable JJalKeyword keyword) {
        this.selectedSecondDepthKeyword = keyword;
        if (keyword != null) {
            this.currentKeyword = keyword;
        }
    }

    public void onSecondDepthKeywordSelected(JJalKeyword keyword) {
        setSelectedSecondDepthKeyword(keyword);
    }

    public void setSecondDepthMode(boolean secondDepthMode) {
        this.secondDepthMode = secondDepthMode;
        if (!secondDepthMode) {
            this.selectedSecondDepthKeyword = null;
        }
    }

    // GIF lists

    @Nullable
    public ArrayList<JJalInfo> getInfoList(int category, @Nullable JJalKeyword keyword) {
        if (category == 0) {
            return recentJJals;
        }
        if (keyword == null) {
            return null;
        }
        JJalListItem item = results.get(keyword.getKey());
        return item == null ? null : item.getItems();
    }

    public int getInfoCount(int category, @Nullable JJalKeyword keyword) {
        ArrayList<JJalInfo> list = getInfoList(category, keyword);
        return list == null ? 0 : list.size();
    }

    @Nullable
    public JJalInfo getJJalInfo(int position, int category, @Nullable JJalKeyword keyword) {
        ArrayList<JJalInfo> list = getInfoList(category, keyword);
        return list == null || position < 0 || position >= list.size() ? null : list.get(position);
    }

    public boolean hasRecentJJals() {
        return !recentJJals.isEmpty();
    }

    private void loadRecentJJals() {
        ArrayList<JJalInfo> list = new ArrayList<>();
        List<ImageRecord> records = RecentZzalStore.getInstance().getRecent(RECENT_JJAL_MAX);
        if (records != null) {
            for (ImageRecord record : records) {
                list.add(new JJalInfo(record, list.size()));
            }
        }
        recentJJals = list;
    }

    /** Re-reads the recent GIFs and shows them. */
    public void refreshJJalList(boolean needToShowEmpty) {
        loadRecentJJals();
        if (view != null) {
            view.showKeywords(null, 0, recentJJals.size(), needToShowEmpty);
        }
    }

    /** Keeps a sent GIF at the top of the recent GIFs. */
    public void saveRecentJJal(JJalInfo info) {
        RecentZzalStore.getInstance().addItem(new ImageRecord(info));
        loadRecentJJals();
    }

    public void removeRecent(JJalInfo info) {
        RecentZzalStore.getInstance().removeByThumb(info.getThumb());
        loadRecentJJals();
        if (view != null) {
            view.onRecentUpdated();
        }
    }

    /** Drops the loaded keywords and results; the next opening loads them again. */
    public void reload() {
        keywords.clear();
        results.clear();
        totals.clear();
        loadRecentJJals();
        if (view != null) {
            view.onRecentUpdated();
        }
    }

    // Requests

    /** Loads the trending keywords; the view hears onSuccessKeywordList. */
    public void requestFavoriteKeywordList() {
        Request request = buildRequest(HttpUrl.parse(KBoardAPI.APIType.JJAL_FAVORITE.url()).newBuilder());
        HttpClientProvider.getInstance(context).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                if (view != null) {
                    view.onRequestFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    JJalKeywordsResponse keywordsResponse = new Gson().fromJson(response.body().charStream(), JJalKeywordsResponse.class);
                    if (keywordsResponse == null || keywordsResponse.getResult() == null || keywordsResponse.getResult().getStatusCode() != 0) {
                        throw new IOException("No keywords");
                    }
                    final List<JJalKeyword> items = new ArrayList<>(keywordsResponse.getResult().getItems());
                    mainHandler.post(() -> {
                        keywords.clear();
                        keywords.addAll(items);
                    });
                    if (view != null) {
                        view.onSuccessKeywordList();
                    }
                } catch (Exception e) {
                    CrashLogger.logError("JJAL", CrashLogger.getStackTraceString(e));
                    if (view != null) {
                        view.onLoadError();
                    }
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /** Loads the first page of a keyword's results again. */
    public void requestJJalInfoList(@Nullable JJalKeyword keyword, boolean needToShowEmpty) {
        if (keyword == null) {
            return;
        }
        results.remove(keyword.getKey());
        totals.remove(keyword.getKey());
        loading = false;
        requestPage(keyword, 0, needToShowEmpty);
    }

    /** Loads the page after the ones loaded; the recent GIFs have no further pages. */
    public void requestNextPage(int category, @Nullable JJalKeyword keyword) {
        if (category == 0 || keyword == null) {
            if (view != null) {
                view.onLoadComplete();
            }
            return;
        }
        int loaded = getInfoCount(category, keyword);
        Integer total = totals.get(keyword.getKey());
        if (loading || (total != null && loaded >= total)) {
            if (view != null) {
                view.onLoadComplete();
            }
            return;
        }
        if (view != null) {
            view.onLoadStart();
        }
        requestPage(keyword, loaded, true);
    }

    private void requestPage(final JJalKeyword keyword, final int start, final boolean needToShowEmpty) {
        String query = TextUtils.isEmpty(keyword.getRelatedQuery()) ? keyword.getQuery() : keyword.getRelatedQuery();
        HttpUrl.Builder builder = HttpUrl.parse(KBoardAPI.APIType.JALL_SEARCH.url()).newBuilder()
                .addQueryParameter("query", query)
                .addQueryParameter("animated", "1")
                .addQueryParameter("start", Integer.toString(start))
                .addQueryParameter("display", Integer.toString(PAGE_SIZE));
        loading = true;
        HttpClientProvider.getInstance(context).getClient().newCall(buildRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(() -> loading = false);
                DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                if (view != null) {
                    view.onLoadComplete();
                    view.onRequestFailed();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    JJalResult jjalResult = new Gson().fromJson(response.body().charStream(), JJalResult.class);
                    Result page = jjalResult == null ? null : jjalResult.getResult();
                    if (page == null || page.getStatusCode() != 0) {
                        throw new IOException("No results");
                    }
                    final ArrayList<JJalInfo> items = page.getItems();
                    final int end = start + items.size();
                    mainHandler.post(() -> {
                        JJalListItem item = results.get(keyword.getKey());
                        if (item == null) {
                            item = new JJalListItem();
                            results.put(keyword.getKey(), item);
                        }
                        item.setOffset(start);
                        item.addItems(items);
                        totals.put(keyword.getKey(), page.getTotal() == null ? item.getCount() : page.getTotal());
                        loading = false;
                    });
                    if (view != null) {
                        view.onLoadComplete();
                        view.showKeywords(keyword, start, end, needToShowEmpty);
                    }
                } catch (Exception e) {
                    mainHandler.post(() -> loading = false);
                    CrashLogger.logError("JJAL", CrashLogger.getStackTraceString(e));
                    if (view != null) {
                        view.onLoadError();
                    }
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /** Signs the URL (the unsigned one is sent when signing fails) and adds the app's headers. */
    private Request buildRequest(HttpUrl.Builder builder) {
        String url = builder.build().toString();
        try {
            url = MACManager.getEncryptUrl(url);
        } catch (Exception e) {
            CrashLogger.logError("JJAL", CrashLogger.getStackTraceString(e));
            DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
        }
        return RequestHeaders.addSearchHeaders(new Request.Builder().url(url)).tag(TAG).build();
    }
}
