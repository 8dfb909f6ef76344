/*
 * Holds one row of the sticker group edit list: a selection icon, four sticker previews, a drag
 * handle, and an overlay toggled by the ItemTouchViewHolder callbacks. Views are looked up once in
 * the constructor, and the theme is read there too, so a theme change only reaches holders created
 * afterwards. bind fills the row from a MyStickerGroupEditableData, or hides the row when the item
 * is null. The two callbacks swap between the overlay and the row's bottom-border background.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.sticker2.ItemTouchViewHolder;
import app.theme.ThemeManager;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupEditableData;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import com.bumptech.glide.Glide;

public class MyStickerViewHolder extends RecyclerView.ViewHolder implements ItemTouchViewHolder {
    AppCompatImageView checkIcon;
    ConstraintLayout contentLayout;
    /**
     * Always four slots, filled from sticker0 to sticker3; bind loads one sticker into each slot
     * by index.
     */
    AppCompatImageView[] stickerImages;
    AppCompatImageView dragHandle;

    View selectedOverlay;

    private Context context;
    private Theme theme;

    public MyStickerViewHolder(@NonNull View itemView) {
        super(itemView);
        bindViews(itemView);
        context = itemView.getContext();
        theme = ThemeManager.getInstance().getCurrentTheme(context);
    }

    private void bindViews(View itemView) {
        checkIcon = itemView.findViewById(R.id.selection_box);
        selectedOverlay = itemView.findViewById(R.id.selected_overlay);

        stickerImages = new AppCompatImageView[4];
        stickerImages[0] = itemView.findViewById(R.id.sticker0);
        stickerImages[1] = itemView.findViewById(R.id.sticker1);
        stickerImages[2] = itemView.findViewById(R.id.sticker2);
        stickerImages[3] = itemView.findViewById(R.id.sticker3);

        contentLayout = itemView.findViewById(R.id.item_layout);
        dragHandle = itemView.findViewById(R.id.drag_handle);
    }


    @Override
    public void onItemSelected() {
        // The background is removed so the overlay alone marks the row.
        itemView.setBackground(null);
        selectedOverlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onItemClear() {
        // Puts back the bottom-border background that onItemSelected removed.
        itemView.setBackgroundResource(R.drawable.kb_setting_border_bottom);
        selectedOverlay.setVisibility(View.GONE);
    }

    public void bind(MyStickerGroupEditableData item) {
        if(item != null) {
            itemView.setVisibility(View.VISIBLE);

            MyStickerGroupInfo groupInfo = item.getGroupInfo();

            // selected icon
            if(item.isSelected()) {
                // Must match updateItemSelection in MyStickerListFragment, which recolours the
                // icon on tap without a rebind.
                checkIcon.setImageResource(R.drawable.selection_circle_on);
                checkIcon.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
            } else {
                checkIcon.setImageResource(R.drawable.selection_circle_off);
                checkIcon.setColorFilter(0xffd0d0d0, PorterDuff.Mode.SRC_IN);
            }

            // Asks the group for stickers 0 to 3 whatever its size; memory and disk caches are
            // skipped, so each bind reads the image file again.
            for(int index = 0; index < stickerImages.length; index++) {
                AppCompatImageView imageView = stickerImages[index];

                Glide.with(context)
                        .load(groupInfo.getSticker(index).getImageFilePath(context))
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
            }

            // Returns early so a shown row is not hidden by the line below; a null item leaves the
            // row GONE.
            return;
        }

        // apply View.GONE
        itemView.setVisibility(View.GONE);
    }


}
