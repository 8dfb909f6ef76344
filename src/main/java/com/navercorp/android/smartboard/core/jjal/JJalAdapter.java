/*
 * Shows jjal thumbnails in a RecyclerView, taking the item count and each JJalInfo from the
 * presenter using the current category and the presenter's selected keyword. Binding toggles a
 * giphy badge or source-URL label per item and loads the thumbnail through Glide with
 * theme-dependent drawables. Each holder forwards item clicks, source-label clicks and long clicks
 * to optional listeners with the holder's current adapter position. Category and listeners are
 * plain setters, so callers set them before the list is laid out or notify the adapter themselves.
 */
package com.navercorp.android.smartboard.core.jjal;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.log.nelo.NeloUtil;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeResUtils;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.navercorp.android.smartboard.utils.FontCache;
import app.crashlog.CrashLogger;

public class JJalAdapter extends RecyclerView.Adapter {

    private static final String TAG = "JJalAdapter";

    private LayoutInflater inflater;

    /**
     * Chosen from the theme in the constructor and replaced by setPlaceholder; passed with
     * backgroundDrawable to every Glide request.
     */
    private Drawable placeholderDrawable;

    private Drawable backgroundDrawable;

    /**
     * Optional; with no listener set, taps on items and source labels are ignored.
     */
    @Nullable
    private OnItemClickListener itemClickListener;

    @Nullable
    private OnItemLongClickListener itemLongClickListener;

    @NonNull
    private JJalPresenter presenter;

    private int mode;

    /**
     * Defaults to 0; sent to every presenter lookup, and only category 0 lets long clicks reach
     * itemLongClickListener.
     */
    private int category;

    private int itemHeight;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only creates this adapter's ViewHolder.
        bindItem((ViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    public JJalAdapter(@NonNull Context context,
                       @NonNull JJalPresenter presenter,
                       Theme theme) {
        inflater = LayoutInflater.from(context);
        this.presenter = presenter;
        // The theme id is mapped to a placeholder resource, so each theme shows its own
        // placeholder until setPlaceholder changes it.
        this.placeholderDrawable = ContextCompat.getDrawable(context,
                ThemeResUtils.getJJalPlaceHolder(theme.themeId));

        // Context.getDrawable exists only from API 21; older devices fall back to
        // Resources.getDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.backgroundDrawable = context.getDrawable(R.drawable.background_jjal);
        } else {
            this.backgroundDrawable = context.getResources().getDrawable(R.drawable.background_jjal);
        }


        this.itemHeight = context.getResources()
                .getDimensionPixelSize(R.dimen.jjal_grid_item_height);
    }

    public ViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_jjal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Computed fresh on each call, so a new category or selected keyword only shows after the
        // adapter is notified.
        return presenter.getJJalInfoCount(category,  presenter. getSelectedKeyword());
    }

    public void bindItem(final ViewHolder holder, final int position) {

        if (holder == null) {
            return;
        }

        // Looked up by position within the same category and keyword used by getItemCount.
        JJalInfo jjalInfo = presenter.getJJalInfo(position, category, presenter.getSelectedKeyword());

        // On a missing item the method returns early, and the holder keeps whatever it showed
        // before.
        if (jjalInfo == null) {
            DebugLogger.debug(TAG,
                    "cannot find jjal position: " + position + ", keyword : " + presenter.getSelectedKeyword());
            return;
        }

        // Giphy items show the giphy badge and no source label; other items hide the badge and
        // show the label only for a non-empty source URL.
        if (jjalInfo.isGiphy()) {
            holder.mGiphyView.setVisibility(View.VISIBLE);
            holder.sourceTextView.setVisibility(View.GONE);
        } else {
            holder.mGiphyView.setVisibility(View.GONE);

            String sourceUrl = jjalInfo.getSourceUrl();
            holder.sourceTextView.setVisibility(TextUtils.isEmpty(sourceUrl)
                    ? View.GONE : View.VISIBLE);

            // Text is set even when empty, so a recycled holder drops the previous item's source
            // URL.
            holder.sourceTextView.setText(sourceUrl);
            holder.sourceTextView.setTypeface(FontCache.getNanumTypeface(), Typeface.NORMAL);
        }

        // DiskCacheStrategy.SOURCE keeps the downloaded source data in Glide's disk cache; both
        // listener methods return false, so Glide still applies its own result to mContentView.
        Glide.with(holder.mContentView.getContext())
                .load(jjalInfo.getThumb())
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .a(placeholderDrawable)
                .b(backgroundDrawable)
                .listener(new RequestListener<String, GlideDrawable>() {
                    @Override
                    public boolean onException(Exception e, String s,
                                               Target<GlideDrawable> target, boolean isFirstResource) {
                        return handleException(e, s, target, isFirstResource);
                    }

                    @Override
                    public boolean onResourceReady(GlideDrawable resource, String s,
                                                   Target<GlideDrawable> target, boolean isFromMemoryCache,
                                                   boolean isFirstResource) {
                        return handleResourceReady(resource, s, target, isFromMemoryCache, isFirstResource);
                    }

                    public boolean handleException(Exception e, String url,
                                                   Target<GlideDrawable> target,
                                                   boolean isFirstResource) {

                        // Glide may report a failure without an exception, so only a non-null one
                        // is logged with the URL.
                        if (e != null) {
                            CrashLogger.logError("JJAL", "onException() url: " + url + ":", e);
                        } else {
                            CrashLogger.logError("JJAL", "onException() : ");
                        }
                        return false;
                    }

                    public boolean handleResourceReady(GlideDrawable resource, String url,
                                                       Target<GlideDrawable> target,
                                                       boolean isFromMemoryCache,
                                                       boolean isFirstResource) {
                        // The thumbnail view is enabled once its image is ready.
                        holder.mContentView.setEnabled(true);
                        return false;
                    }
                })
                .into(holder.mContentView);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemLongClickListener(@Nullable OnItemLongClickListener listener) {
        this.itemLongClickListener = listener;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Reloads the placeholder for the new theme and rebinds every row so visible cells use it.
     */
    public void setPlaceholder(Context context, int themeId) {
        this.placeholderDrawable = ContextCompat.getDrawable(context, ThemeResUtils.getJJalPlaceHolder(themeId));
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter, unlike setPlaceholder; the caller refreshes the list after
     * changing category.
     */
    public void setCategory(int category) {
        this.category = category;
    }

    /**
     * Inner (non-static) so its listeners read the adapter's current listeners and category at
     * click time.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements
            View.OnClickListener {
        @BindView(R.id.jjalThumbnail)
        public ImageView mContentView;

        @BindView(R.id.giphyView)
        public ImageView mGiphyView;

        @BindView(R.id.source_text)
        public TextView sourceTextView;

        View.OnClickListener sourceClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getAdapterPosition is NO_POSITION while the item is being removed or the data is
                // changing, so such clicks are dropped.
                if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                    itemClickListener.onItemSourceClickListener(v, getAdapterPosition());
                }
            }
        };

        View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false in other categories leaves the long press unconsumed, and
                // Android then delivers the normal click on release.
                if (category == 0) {
                    if (itemLongClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        itemLongClickListener.onItemLongClick(v, getAdapterPosition());
                        return true;
                    }
                }

                return false;
            }
        };

        public ViewHolder(View v) {
            super(v);
            ButterKnife.bind(this, v);
            v.setOnClickListener(this);
            v.setOnLongClickListener(longClickListener);
            sourceTextView.setOnClickListener(sourceClickListener);
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                itemClickListener.onItemClick(v, getAdapterPosition());
            }
        }
    }

    /**
     * Positions passed here are adapter positions in the current category and keyword list.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemSourceClickListener(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position);
    }
}
