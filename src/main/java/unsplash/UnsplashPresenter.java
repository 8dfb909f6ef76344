package unsplash;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.activity.settings.UnsplashGalleryActivity;
import com.navercorp.android.smartboard.common.KBoardAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.api.HttpClientProvider;
import app.crashlog.CrashLogger;
import app.util.DebugLog;
import app.util.RequestHeaders;
import listener.UnsplashLoadListener;
import model.UnsplashPhoto;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;
import source.SkinDataSource;

/**
 * Searches the theme background photos page by page and holds the photos of the current search
 * for the grid. Server replies reach the listeners on OkHttp's worker thread.
 */
public class UnsplashPresenter implements SkinDataSource {
    private static final String TAG = "UnsplashPresenter";
    private static final int PAGE_SIZE = 20;

    private final Context context;
    private final UnsplashLoadListener loadListener;
    private UnsplashSearchListener searchListener;
    private final List<UnsplashPhoto> photos = new ArrayList<>();
    private int loadedPages;
    private int total = -1;
    private int generation;

    /** Reply of the photo search: {"result":{"statusCode","total","item":[photos]}}. */
    static class SearchResponse {
        @SerializedName("result")
        SearchResult result;
    }

    static class SearchResult {
        @SerializedName("statusCode")
        long statusCode;
        @SerializedName("total")
        int total;
        @SerializedName("item")
        List<UnsplashPhoto> items;
    }

    public UnsplashPresenter(UnsplashLoadListener loadListener) {
        this.context = ((Context) loadListener).getApplicationContext();
        this.loadListener = loadListener;
    }

    public void setSearchListener(UnsplashSearchListener searchListener) {
        this.searchListener = searchListener;
    }

    @Override
    public synchronized int getSkinCount() {
        return photos.size();
    }

    /** The current search's photo; query and sortType name the search the caller shows. */
    @Override
    public synchronized UnsplashPhoto getSkin(int position, String query, UnsplashGalleryActivity.SortType sortType) {
        return position >= 0 && position < photos.size() ? photos.get(position) : null;
    }

    public UnsplashPhoto getPhoto(int position, String query, UnsplashGalleryActivity.SortType sortType) {
        return getSkin(position, query, sortType);
    }

    /** Drops the photos of the previous search; a reply still on its way is then ignored. */
    public synchronized void clear() {
        photos.clear();
        loadedPages = 0;
        total = -1;
        generation++;
    }

    public void loadMore(String query, UnsplashGalleryActivity.SortType sortType) {
        search(query, sortType, true);
    }

    /**
     * Loads the first page, or with more the page after the loaded ones (nothing once every
     * photo is loaded).
     */
    public void search(String query, UnsplashGalleryActivity.SortType sortType, boolean more) {
        final int page;
        final int requestGeneration;
        synchronized (this) {
            if (!more) {
                clear();
            } else if (total >= 0 && photos.size() >= total) {
                loadListener.onLoadComplete();
                return;
            }
            page = loadedPages + 1;
            requestGeneration = generation;
        }
        HttpUrl.Builder builder = HttpUrl.parse(KBoardAPI.APIType.UNSPLASH_SEARCH.url()).newBuilder()
                .addQueryParameter("query", query == null ? "" : query)
                .addQueryParameter("sort", sortType == UnsplashGalleryActivity.SortType.LATEST ? "latest" : "relevance")
                .addQueryParameter("page", Integer.toString(page))
                .addQueryParameter("display", Integer.toString(PAGE_SIZE));
        loadListener.onLoadStart();
        HttpClientProvider.getInstance(context).getClient().newCall(buildRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
                loadListener.onLoadError();
                if (searchListener != null) {
                    searchListener.onNetworkFailure();
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("Unexpected code " + response);
                    }
                    SearchResponse searchResponse = new Gson().fromJson(response.body().charStream(), SearchResponse.class);
                    SearchResult result = searchResponse == null ? null : searchResponse.result;
                    if (result == null || result.statusCode != 0) {
                        throw new IOException("No result");
                    }
                    boolean empty;
                    synchronized (UnsplashPresenter.this) {
                        if (requestGeneration != generation) {
                            return;
                        }
                        if (result.items != null) {
                            photos.addAll(result.items);
                        }
                        loadedPages = page;
                        total = result.total;
                        empty = photos.isEmpty();
                    }
                    if (empty && searchListener != null) {
                        loadListener.onLoadError();
                        searchListener.onNoResults();
                    } else {
                        loadListener.onLoadComplete();
                    }
                } catch (Exception e) {
                    CrashLogger.logError("UNSPLASH", CrashLogger.getStackTraceString(e));
                    loadListener.onLoadError();
                    if (searchListener != null) {
                        searchListener.onNetworkFailure();
                    }
                } finally {
                    response.body().close();
                }
            }
        });
    }

    /** Counts the download of the chosen photo; the reply is not needed. */
    public void selectPhoto(String id) {
        HttpUrl.Builder builder = HttpUrl.parse(KBoardAPI.APIType.UNSPLASH_SKIN_DOWNLOAD.url()).newBuilder()
                .addQueryParameter("id", id);
        HttpClientProvider.getInstance(context).getClient().newCall(buildRequest(builder)).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DebugLog.error(TAG, CrashLogger.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                response.close();
            }
        });
    }

    /** Signs the URL (the unsigned one is sent when signing fails) and adds the app's headers. */
    private Request buildRequest(HttpUrl.Builder builder) {
        String url = builder.build().toString();
        try {
            url = MACManager.getEncryptUrl(url);
        } catch (Exception e) {
            CrashLogger.logError("UNSPLASH", CrashLogger.getStackTraceString(e));
        }
        return RequestHeaders.addSearchHeaders(new Request.Builder().url(url)).tag(TAG).build();
    }
}
