/*
 * Shows the stickers of one group, given through setGroup, in a RecyclerView. Each sticker is
 * loaded from its temporary image path with Glide, skipping the disk and memory caches so the
 * current file is read each time. Every row shares one view type and one layout.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_preload_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;

import java.io.File;

import app.sticker.bitmap.MyStickerManager;

import com.bumptech.glide.Glide;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class MyStickerPreloadListAdapter extends RecyclerView.Adapter<MyStickerPreloadListAdapter.ViewHolder> {

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image) public AppCompatImageView stickerImg;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    private MyStickerManager groupStore;
    private LayoutInflater inflater;
    /**
     * Has to be set through setGroup before the list asks for its size, since getItemCount reads
     * it directly.
     */
    private MyStickerGroupInfo group;
    private Context context;

    public MyStickerPreloadListAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
        this.groupStore = MyStickerManager.getInstance();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        MyStickerInfo item;
        // With no group there is nothing to show, so the row is left as it is.
        if (group == null) return;
        item = group.getSticker(position);
        if (item != null) {

            viewHolder.stickerImg.setVisibility(View.VISIBLE);

            // The temporary path is resolved with the row's own context, while Glide's request is
            // scoped to the adapter's context.
            File imgFile = new File(item.getTempImagePath(viewHolder.itemView.getContext()));

            Glide.with(context)
                    .load(imgFile)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(viewHolder.stickerImg);

        } else if (item == null) {
            // A position with no sticker hides the row, so a recycled view does not show the image
            // from its previous bind.
            viewHolder.stickerImg.setVisibility(View.INVISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(2131624045, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);

        return viewHolder;
    }

    /**
     * Only swaps the reference; nothing here tells the RecyclerView that the data changed.
     */
    public void setGroup(MyStickerGroupInfo group) {
        this.group = group;
    }

    @Override
    public int getItemCount() {
        return this.group.getStickerCount();
    }

    @Override
    public int getItemViewType(int position) {
        // A single view type lets any recycled row serve any position.
        return 0;
    }

}
