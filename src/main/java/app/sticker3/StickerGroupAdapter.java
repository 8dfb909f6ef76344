/*
 * Shows the stickers of one group in a RecyclerView, one image per cell. A caller sets the group
 * through setStickerGroupInfo, and getItemCount and onBindViewHolder both read that shared field.
 * While the field is null they report zero items and bind nothing. Each bound cell loads its
 * sticker's temp image file with Glide and bypasses both of Glide's caches. A cell with no sticker
 * at its position is hidden but keeps its space.
 */
package app.sticker3;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.biometric.R;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker.bitmap.MyStickerManager;

import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerInfo;

import java.io.File;

import com.bumptech.glide.Glide;

public class StickerGroupAdapter extends RecyclerView.Adapter<StickerGroupAdapter.StickerViewHolder> {
    private LayoutInflater inflater;
    private MyStickerManager configManager;
    private MyStickerGroupInfo stickerGroupInfo;

    /**
     * Holds the cell's single image view, looked up once when the cell is created so that each
     * bind skips the tree search.
     */
    public class StickerViewHolder extends RecyclerView.ViewHolder{
        public AppCompatImageView image;
        public StickerViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.image);
        }
    }

    private Context context;
    public StickerGroupAdapter(@NonNull Context context) {
        inflater = LayoutInflater.from(context);
        configManager = MyStickerManager.getInstance();
        this.context = context;
    }

    @Override
    public void onBindViewHolder(StickerViewHolder holder, int position) {
        if(stickerGroupInfo == null){
            return;
        }

        MyStickerInfo imageInfo = stickerGroupInfo.getSticker(position);
        if(imageInfo != null){
            holder.image.setVisibility(View.VISIBLE);
            File file = new File(imageInfo.getTempImagePath(holder.itemView.getContext()));
            // Both Glide caches are off, so a temp file rewritten at the same path is decoded
            // again instead of being served from a cache keyed on that file. The request is tied
            // to the constructor's context, not the cell's.
            Glide.with(context)
                .load(file)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(holder.image);
        }else{
            // INVISIBLE rather than GONE keeps the cell's size when the group has no sticker at
            // this position.
            holder.image.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public StickerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot must be false because RecyclerView attaches the view itself; parent is
        // still passed so the layout params are built for it.
        return new StickerViewHolder(inflater.inflate(2131624043, parent, false));
    }

    /**
     * Only swaps the reference; nothing here notifies the RecyclerView, so the shown cells change
     * once the adapter is notified.
     */
    public void setStickerGroupInfo(MyStickerGroupInfo stickerGroupInfo) {
        this.stickerGroupInfo = stickerGroupInfo;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        if(stickerGroupInfo == null){
            return 0;
        }
        return stickerGroupInfo.getStickerCount();
    }
}
