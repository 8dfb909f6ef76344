/*
 * Holds one row of the sticker-group edit list: four preview images, a selection checkbox, a drag
 * handle and a bottom divider. The fields are bound by MyStickerGroupInfoViewHolder_ViewBinding.
 * bindGroup draws one group's selection state and loads its previews. The highlight and
 * clearHighlight pair, from Highlightable, switches the row between a stroked background with no
 * divider and no background with the divider shown.
 */
package com.navercorp.android.smartboard.activity.settings.mySticker.view_exist_list;

import android.content.Context;
import android.graphics.PorterDuff;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupEditableData;
import com.navercorp.android.smartboard.activity.settings.mySticker.data.MyStickerGroupInfo;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import dragdrop.Highlightable;

import theme.ThemeManager;

import imageloader.GlideRequests;

/**
 * Not selected: a grey filter is applied to the off image. Selected: the on image is tinted with
 * the theme's colour pattern 73, the same as the fragment's updateSelection.
 */
public class MyStickerGroupInfoViewHolder extends RecyclerView.ViewHolder implements Highlightable {

    @BindViews({
            R.id.title_image1,
            R.id.title_image2,
            R.id.title_image3,
            R.id.title_image4
    })
    AppCompatImageView[] titleImage;

    @BindView(R.id.select_checker_view)
    AppCompatImageView selectCheckerView;

    @BindView(R.id.sticker_divider)
    View dividerBottomLine;

    @BindView(R.id.group_sticker_info_layout)
    ConstraintLayout groupLayout;

    @BindView(R.id.mystickergroup_move_indicator)
    AppCompatImageView moveIndicatorImageView;

    private Context context;
    private Theme theme;

    public MyStickerGroupInfoViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        context = itemView.getContext();
        // The theme is read once here and reused for every later bind of this holder.
        theme = ThemeManager.getInstance().getTheme(context);
    }

    @Override
    public void clearHighlight() {
        itemView.setBackground(null);
        dividerBottomLine.setVisibility(View.VISIBLE);
    }

    @Override
    public void highlight() {
        itemView.setBackgroundResource(R.drawable.bg_sub_bg_stroke);
        dividerBottomLine.setVisibility(View.GONE);
    }

    public void bindGroup(MyStickerGroupEditableData groupData) {
        // A null item hides the row instead of drawing it.
        if (groupData == null) {
            itemView.setVisibility(View.GONE);
            return;
        }

        // Recycled rows may have been hidden by a null bind, so visibility is restored each time.
        itemView.setVisibility(View.VISIBLE);

        MyStickerGroupInfo data = groupData.getGroupInfo();

        if (groupData.isSelected()) {
            selectCheckerView.setImageResource(R.drawable.btn_o_s);
            selectCheckerView.setColorFilter(theme.getColorPattern73(), PorterDuff.Mode.SRC_IN);
        } else {
            selectCheckerView.setImageResource(R.drawable.btn_o_n);
            selectCheckerView.setColorFilter(0xffd0d0d0, PorterDuff.Mode.SRC_IN);
        }

        // Loads sticker 0 to 3 into the four slots with Glide memory and disk caching turned off,
        // so each bind reads the image file again.
        for (int idx = 0; idx < titleImage.length; idx++) {
            AppCompatImageView view = titleImage[idx];
            GlideRequests.with(context)
                    .load(data.getSticker(idx).getImageFilePath(context))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(view);
        }
    }
}
