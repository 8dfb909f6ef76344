/*
 * Feeds a RecyclerView with the stickers of the selected groups held by the shared
 * MyStickerManager, shown as one flat list. getItemCount takes the selected sticker total from the
 * manager. onBindViewHolder turns each flat position back into a group and an index inside it,
 * then loadSticker draws that sticker's file with Glide. Images are read from disk with Glide's
 * disk and memory caches bypassed. An optional ImageLoadListener hears about each image that
 * finishes loading.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;

import java.io.File;

import app.sticker.bitmap.MyStickerManager;

import com.bumptech.glide.request.target.Target;

import com.bumptech.glide.Glide;

public class MyStickerSettingsListAdapter extends RecyclerView.Adapter<MyStickerSettingsListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        public AppCompatImageView stickerImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private MyStickerManager groupStore;
    private LayoutInflater inflater;
    private ImageLoadListener listener;
    private int displayMode;
    private Context context;

    public MyStickerSettingsListAdapter(@NonNull Context context, int displayMode) {
        this.inflater = LayoutInflater.from(context);
        this.groupStore = MyStickerManager.getInstance();
        this.context = context;
        this.displayMode = displayMode;
    }

    /**
     * Asks the manager which group id sits in the given selected slot and fetches that group; a
     * negative id gives null.
     */
    private MyStickerGroupInfo getGroupInfo(int position) {
        int groupIndex = groupStore.getSelectedGroupId(position);
        if (groupIndex >= 0) {
            return groupStore.getGroup(groupIndex);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(MyStickerSettingsListAdapter.ViewHolder holder, int position) {
        MyStickerGroupInfo itemGroupInfo = null;
        // Starts as the flat position and shrinks by each whole group skipped. With groups of 3
        // and 5 stickers, position 4 becomes 4-3=1 after the first group, and 1-5 is below zero,
        // so the walk stops in the second group at index 1.
        int itemPositionInGroup = position;
        // Walk the groups to turn the flat position into a group and an index within it.
        for (int count = 0; count < groupStore.getGroupCount(); count++) {
            itemGroupInfo = getGroupInfo(count);
            // Moves on while the remaining position is at least the group's size, so position 3 in
            // a 3-sticker first group rolls over to index 0 of the next group.
            if (itemPositionInGroup - itemGroupInfo.getStickerCount() > -1) {
                itemPositionInGroup -= itemGroupInfo.getStickerCount();
            } else {
                break;
            }
        }

        // Stays null when the manager reports no groups, and the row is then made invisible.
        if (itemGroupInfo != null) {
            MyStickerInfo item = itemGroupInfo.getSticker(itemPositionInGroup);
            loadSticker(holder, item);
        } else {
            holder.stickerImg.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public MyStickerSettingsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates the row unattached, since RecyclerView attaches it itself; the ViewHolder
        // constructor then binds its image view through ButterKnife.
        View view = inflater.inflate(2131624044, parent, false);
        MyStickerSettingsListAdapter.ViewHolder viewHolder = new MyStickerSettingsListAdapter.ViewHolder(view);
        return viewHolder;
    }

    /**
     * A non-null sticker makes the row visible and loads the image from the path the sticker
     * builds from the context. A null sticker hides the view, so a recycled row is not left
     * showing its earlier image.
     */
    private void loadSticker(ViewHolder viewHolder, MyStickerInfo sticker) {
        if (sticker != null) {
            viewHolder.stickerImg.setVisibility(View.VISIBLE);

            File imgFile = new File(sticker.getImageFilePath(context));

            Glide.with(context)
                    .load(imgFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model,
                                                    Target<Drawable> target, boolean isFirstResource) {
                            // Returning false leaves Glide to run its normal failure handling on
                            // the target.
                            return false;
                        }
                        @Override
                        public boolean onResourceReady(Drawable resource, Object model,
                                                       Target<Drawable> target, DataSource dataSource,
                                                       boolean isFirstResource) {
                            // The listener is read when the load completes, so one set later
                            // through setListener still hears loads that finish afterwards.
                            if (listener != null) {
                                listener.onImageLoaded();
                            }
                            // Returning false lets Glide put the drawable into the image view
                            // itself.
                            return false;
                        }
                    })
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(viewHolder.stickerImg);
        } else if (sticker == null) {
            viewHolder.stickerImg.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public int getItemCount() {
        // The row count comes from the manager, so it has to agree with the group sizes that
        // onBindViewHolder walks.
        return groupStore.getSelectedStickerCount();
    }

    public void setListener(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Called once for every successful sticker image load.
     */
    public interface ImageLoadListener {
        void onImageLoaded();
    }

}
