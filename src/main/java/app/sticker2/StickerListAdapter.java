/*
 * Flattens the selected sticker groups from MyStickerManager into one grid list. A list position
 * is mapped to a group and to an index inside that group by subtracting group sizes in order. Each
 * sticker image is loaded by Glide from its file with disk and memory caching turned off, and the
 * optional listener is notified after every successful load.
 */
package app.sticker2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.Target;
import app.sticker.bitmap.MyStickerManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;

import java.io.File;

public class StickerListAdapter extends RecyclerView.Adapter<StickerListAdapter.StickerViewHolder> {

    /**
     * Called once per image that finishes loading; the fragment uses it to hide its progress bar.
     */
    public interface ImageLoadListener {
        void onImageLoaded();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;

        public StickerViewHolder(View itemView) {
            super(itemView);

            // The image view is looked up by an id taken from the androidx.biometric R class, so
            // the item layout must carry a view with that id.
            imageView = (AppCompatImageView) itemView.findViewById(androidx.biometric.R.id.image);
        }
    }

    private LayoutInflater inflater;
    private MyStickerManager repository;
    private Context context;
    private ImageLoadListener listener;
    private int spanCount;

    public StickerListAdapter(@NonNull Context context, int spanSize) {
        this.inflater = LayoutInflater.from(context);
        this.repository = MyStickerManager.getInstance();
        this.context = context;
        this.spanCount = spanSize;
    }

    /**
     * Returns null for a negative group id; otherwise the group comes from the manager.
     */
    private MyStickerGroupInfo getGroupInfo(int pos) {
        int groupId = repository.getSelectedGroupId(pos);
        if (groupId < 0) {
            return null;
        }

        MyStickerGroupInfo groupInfo = repository.getGroup(groupId);
        return groupInfo;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        MyStickerGroupInfo groupInfo = null;

        // Example: with selected groups of 4 and 2 stickers, position 5 first becomes 5 - 4 = 1.
        // Then 1 - 2 = -1 stops the loop, giving sticker 1 of the second group.
        for (int index = 0; index < repository.getSelectedCount(); index++) {
            groupInfo = getGroupInfo(index);

            if (position - groupInfo.getStickerCount() <= -1) {
                break;
            }
            position -= groupInfo.getStickerCount();
        }

        // groupInfo stays null only when the loop never runs, which means there are no selected
        // groups; the cell is then hidden.
        if (groupInfo == null) {
            holder.imageView.setVisibility(View.INVISIBLE);
            return;
        }

        MyStickerInfo stickerInfo = groupInfo.getSticker(position);
        bindSticker(holder, stickerInfo);
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.my_sticker_list_item, parent, false);

        return new StickerViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // The mapping in onBindViewHolder relies on this total matching the sum of the selected
        // groups' sticker counts.
        return repository.getSelectedStickerCount();
    }

    private void bindSticker(StickerViewHolder holder, MyStickerInfo info) {
            if (info != null) {
                // Made visible again because a recycled holder may have been hidden by an earlier
                // null bind.
                holder.imageView.setVisibility(View.VISIBLE);
                File stickerPath = new File(info.getImageFilePath(context));
                RequestBuilder<Drawable> request = Glide.with(context).load(stickerPath);
                // Because neither the disk cache nor the memory cache is used, every bind reads
                // the sticker file again, so a changed file is shown at once.
                DiskCacheStrategy diskCacheStrategy = DiskCacheStrategy.NONE;
                request.diskCacheStrategy(diskCacheStrategy)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            // Returning false lets Glide handle the failure on the target as
                            // usual; the listener is not called.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            if (listener != null) {
                                listener.onImageLoaded();
                            }
                            // Returning false lets Glide put the drawable into the image view
                            // itself; the listener fires on every successful load, not only the
                            // first.
                            return false;
                        }
                    })
                    .diskCacheStrategy(diskCacheStrategy)
                    .into(holder.imageView);
            }
            else if (info == null) {
                holder.imageView.setVisibility(View.INVISIBLE);
            }
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }
}
