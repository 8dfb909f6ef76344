/*
 * Shows a paged grid of image thumbnails fetched from a search endpoint, and publishes the item a
 * user taps. requestResults builds the URL from query, startIndex and displayCount, sends it with
 * OkHttp off the UI thread, parses the JSON with Gson, and posts setData to the grid so that items
 * and the adapter change on the UI thread. The status field is shared by the network callback,
 * onScroll and onClose. onScroll asks for the next page only while status is LOADED, and CLOSE
 * keeps a page still in flight from being added. Each cell loads its thumbnail through Glide and
 * becomes clickable only once the image is ready.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;
import androidx.appcompat.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.naver.api.security.client.MACManager;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.KBoardAPI;
import com.navercorp.android.smartboard.components.BaseFeatureView;
import com.navercorp.android.smartboard.components.EmptyView;
import com.navercorp.android.smartboard.core.interfaces.OnLoadingListener;
import com.navercorp.android.smartboard.core.interfaces.RetryListener;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalResult;
import com.navercorp.android.smartboard.models.jjal.Result;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.network.NetClient;
import com.navercorp.android.smartboard.utils.CheckUtil;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.NetworkUtil;
import app.crashlog.CrashLogger;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class JJalGridView extends BaseFeatureView implements AbsListView.OnScrollListener {
    /**
     * Backs gridView. setData notifies it after items grows, and onClose clears it.
     */
    JJalArrayAdapter adapter;
    /**
     * Optional. It gets start() when a request begins, and end() when the request fails or a
     * response arrives, before the response is checked.
     */
    OnLoadingListener loadingListener;

    @BindView(android.R.id.empty)
    EmptyView emptyView;

    @BindView(R.id.gridView)
    GridView gridView;
    /**
     * When non-empty, this is sent as the query parameter together with animated=1; when empty,
     * the request carries only the paging parameters.
     */
    String query;
    /**
     * Offset of the current page. onScroll adds displayCount before each follow-up request, so
     * with displayCount 20 the offsets run 0, 20, 40.
     */
    int startIndex;

    /**
     * Page size, sent as the display parameter and used as the step for startIndex.
     */
    int displayCount;
    /**
     * setData appends each received page here and then notifies the adapter.
     */
    List<JJalInfo> items;
    /**
     * Written from the OkHttp callback thread, the UI thread and onClose; read by onScroll to
     * decide whether to page.
     */
    Status status;
    /**
     * Optional. It receives the no-server-response message whenever a request ends as FAILED.
     */
    RetryListener retryListener;

    /**
     * Shown by Glide in each cell while its thumbnail loads; replaced by setTheme.
     */
    Drawable placeholder;

    /**
     * State of the current page request. requestResults sets INIT and then LOADING; LOADED is set
     * only after a page has been added on the UI thread; FAILED and NO_MORE make onScroll stop;
     * CLOSE comes from onClose.
     */
    enum Status {
        INIT,
        LOADING,
        LOADED,
        FAILED,
        NO_MORE,
        CLOSE
    }

    @Override
    public void setTheme(Theme theme) {
        super.setTheme(theme);
        emptyView.setTheme(theme);

        placeholder = ContextCompat.getDrawable(context, ThemeResUtils.getJJalPlaceHolder(theme.themeId));
    }

    /**
     * Binds each JJalInfo to an item_jjal cell. A badge follows info.isGiphy(), and a thumbnail
     * loaded by Glide posts the item on EventBus when tapped.
     */
    public class JJalArrayAdapter extends ArrayAdapter<JJalInfo> {
        /**
         * Empty holder used only as the view tag that marks a recycled cell; the views are still
         * looked up with findViewById on each bind.
         */
        class ViewHolder {
            private ViewHolder() {
            }
        }

        /**
         * Grid whose message queue runs the click events and whose placeholder is used while
         * images load.
         */
        JJalGridView owner;
        /**
         * Holder of the cell bound most recently; it is overwritten on every getView call.
         */
        ViewHolder viewHolder;

        @Override
        public View getView(int position, final View convertView, ViewGroup parent) {
            View view = convertView;
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.item_jjal, null);
                viewHolder = new ViewHolder();
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            final AppCompatImageView thumbnailView = (AppCompatImageView) view.findViewById(R.id.jjalThumbnail);
            final ImageView giphyBadge = (ImageView) view.findViewById(R.id.giphyView);

            final JJalInfo info = getItem(position);
            if (info != null) {
                giphyBadge.setVisibility(info.isGiphy() ? View.VISIBLE : View.GONE);

                // The click is posted to owner, so the EventBus event fires from the message queue
                // after the current touch handling. Subscribers receive the JJalInfo itself.
                thumbnailView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        owner.post(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(info);
                            }
                        });
                    }
                });
                // Stays disabled until Glide reports the resource ready. A cell cannot be tapped
                // while only the placeholder shows, or after a failed load.
                thumbnailView.setEnabled(false);
                // GIFs load as an animated GifDrawable with RESULT disk caching, which caches the
                // transformed output rather than the source.
                if (info.isGif()) {
                    Glide.with(getContext()).load(info.getThumb()).asGif().diskCacheStrategy(DiskCacheStrategy.RESULT)
                    .placeholder(owner.placeholder).listener(new RequestListener<String, GifDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GifDrawable> target, boolean isFirstResource) {
                            CrashLogger.logError("JJAL", NeloUtil.getStackTraceString(e));
                            DebugLogger.error(JJalGridView.class.getSimpleName(), NeloUtil.getStackTraceString(e));
                            // Returning false lets Glide go on with its default failure handling.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                            thumbnailView.setEnabled(true);
                            // Returning false lets Glide put the resource into the view itself.
                            return false;
                        }
                    }).into(thumbnailView);
                }
                else {
                    // Other thumbnails load as a GlideDrawable with Glide's default disk cache
                    // strategy.
                    Glide.with(getContext()).load(info.getThumb())
                    .placeholder(owner.placeholder).listener(new RequestListener<String, GlideDrawable>() {
                        @Override
                        public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                            CrashLogger.logError("JJAL", NeloUtil.getStackTraceString(e));
                            DebugLogger.error(JJalGridView.class.getSimpleName(), NeloUtil.getStackTraceString(e));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean fromMemoryCache, boolean isFirstResource) {
                            thumbnailView.setEnabled(true);
                            return false;
                        }
                    }).into(thumbnailView);
                }

            }

            return view;
        }

        protected JJalArrayAdapter() {
            super(null, 0);
        }
    }

    protected JJalGridView() {
        super(null);
    }

    /**
     * Fetches one page starting at startIndex. Status moves from INIT to LOADING once the request
     * is built, and the callback sets the outcome on an OkHttp worker thread.
     */
    private void requestResults(int startIndex) {
        DebugLogger.debug(JJalGridView.class.getSimpleName(), "requestResults: " + startIndex);
        status = Status.INIT;

        if (loadingListener != null) {
            loadingListener.start();
        }

        HttpUrl.Builder builder = HttpUrl.parse(KBoardAPI.APIType.JALL_SEARCH.url()).newBuilder();
        if (CheckUtil.isNotEmpty(query)) {
            builder.addQueryParameter("query", query);
            builder.addQueryParameter("animated", "1");
        }
        // For the third page with displayCount 20, start is 40.
        builder.addQueryParameter("start", Integer.toString(startIndex));
        builder.addQueryParameter("display", Integer.toString(displayCount));

        String url = builder.toString();
        try {
            // If encryption throws, the error is logged and the plain URL is sent unchanged.
            url = MACManager.getEncryptUrl(url);
        }
        catch (Exception e) {
            CrashLogger.logError("JJAL", NeloUtil.getStackTraceString(e));
            DebugLogger.error(JJalGridView.class.getSimpleName(), NeloUtil.getStackTraceString(e));
        }
        DebugLogger.debug(JJalGridView.class.getSimpleName(), url);

        Request request = NetworkUtil.addCommonHeaders(new Request.Builder()
                .url(url))
                .build();
        status = Status.LOADING;

        // enqueue returns at once. Both callbacks run on an OkHttp thread, so UI changes must be
        // posted.
        NetClient.getInstance(getContext().getApplicationContext()).getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // After FAILED, onScroll requests nothing more.
                status = Status.FAILED;

                if (loadingListener != null) {
                    loadingListener.end();
                }

                if (retryListener != null) {
                    retryListener.showErrorMessage(getContext().getString(R.string.error_no_server_response_title_message), null);
                }

                CrashLogger.logError("JJAL", NeloUtil.getStackTraceString(e));
                DebugLogger.error(JJalGridView.class.getSimpleName(), NeloUtil.getStackTraceString(e));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // end() runs first for every response, including unsuccessful ones.
                    if (loadingListener != null) {
                        loadingListener.end();
                    }

                    if (!response.isSuccessful()) {
                        status = Status.FAILED;

                        if (retryListener != null) {
                            retryListener.showErrorMessage(getContext().getString(R.string.error_no_server_response_title_message), null);
                        }

                        // Thrown so that the catch below logs it. Status is already FAILED by
                        // then, so the message is not shown twice.
                        throw new IOException("Unexpected code " + response);
                    }

                    String responseBody = response.body().string();
                    // Gson returns null for an empty body, which falls through to the FAILED
                    // branch below.
                    final JJalResult result = new Gson().fromJson(responseBody, JJalResult.class);
                    if (result != null) {
                        final Result pageResult = result.getResult();
                        // Only status code 0 counts as success here; any other code, or a missing
                        // result, is treated as a failure.
                        if (pageResult != null && pageResult.getStatusCode() == 0) {
                            if (CheckUtil.isNotEmpty(pageResult.getItems())) {
                                // The callback runs off the UI thread, so adapter changes are
                                // posted to gridView. Status becomes LOADED in that Runnable,
                                // unless the view was closed meanwhile.
                                gridView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (status == Status.CLOSE) {
                                            return;
                                        }
                                        setData(pageResult.getItems());
                                        status = Status.LOADED;
                                    }
                                });
                            } else {
                                // An empty page ends paging, because onScroll ignores NO_MORE.
                                status = Status.NO_MORE;
                            }
                        } else {
                            status = Status.FAILED;

                            if (retryListener != null) {
                                retryListener.showErrorMessage(getContext().getString(R.string.error_no_server_response_title_message), null);
                            }
                        }
                    } else {
                        status = Status.FAILED;

                        if (retryListener != null) {
                            retryListener.showErrorMessage(getContext().getString(R.string.error_no_server_response_title_message), null);
                        }
                    }
                } catch (Exception e) {
                    CrashLogger.logError("JJAL", NeloUtil.getStackTraceString(e));
                    DebugLogger.error(JJalGridView.class.getSimpleName(), NeloUtil.getStackTraceString(e));

                    // Shows the message only if no earlier branch did, for example when the body
                    // cannot be read or parsed.
                    if (status != Status.FAILED) {
                        status = Status.FAILED;
                        if (retryListener != null) {
                            retryListener.showErrorMessage(getContext().getString(R.string.error_no_server_response_title_message), null);
                        }
                    }
                } finally {
                    // Closes the body on every path, including after the IOException thrown above.
                    response.body().close();
                }
            }
        });
    }

    /**
     * Appends a page to items and refreshes the grid. Input that fails CheckUtil.isNotEmpty
     * changes nothing. Call it on the UI thread, as requestResults does by posting it.
     */
    public void setData(List<JJalInfo> data) {
        if (CheckUtil.isNotEmpty(data)) {
            this.items.addAll(data);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the count the grid's adapter reports, not the size of items.
     */
    public int getCount() {
        return gridView.getCount();
    }

    /**
     * Not used; paging is driven only by onScroll.
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
    }

    // Requests the next page once the last item is visible and the previous page has loaded
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The test passes when the last visible position plus one equals totalItemCount, e.g.
        // positions up to 39 with 40 items. isShown keeps a hidden grid from paging.
        if (isShown() && (gridView.getLastVisiblePosition() + 1 == totalItemCount)) {
            if ((status == Status.NO_MORE || status == Status.FAILED || status == Status.CLOSE)) {
                return;
            }

            // INIT and LOADING fall through without a request, so a page in flight is not
            // requested again while the user keeps scrolling.
            if (status == Status.LOADED) {
                // startIndex advances before the request, so a failed page is not retried from
                // here.
                startIndex += displayCount;
                requestResults(startIndex);
            }
        }
    }

    @Override
    public void onClose() {
        status = Status.CLOSE;
        if (adapter != null) {
            adapter.clear();
        }

    }
}
