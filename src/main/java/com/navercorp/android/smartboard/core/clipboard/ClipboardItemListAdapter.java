/*
 * Shows each clipboard history entry as a themed card in a RecyclerView, reading items and the
 * item count straight from a ClipboardHistory. Every bind re-applies the theme from ThemeManager,
 * sets the entry text, and shows the extra top touch area only on the first row. Taps on the text
 * or the delete icon reach the optional ItemActionListener with the holder's current adapter
 * position; with no listener or no position, taps are ignored.
 */
package com.navercorp.android.smartboard.core.clipboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import theme.ThemeManager;

import utils.ColorUtils;

public class ClipboardItemListAdapter extends RecyclerView.Adapter<ClipboardItemListAdapter.ViewHolder> {

    /**
     * May be null; ViewHolder.onClick checks it on each tap, so taps before setListener do
     * nothing.
     */
    @Nullable private ItemActionListener listener;
    private ClipboardHistory itemSource;
    private Context context;
    private LayoutInflater inflater;

    public interface ItemActionListener {
        void onTextClick(int position);
        void onDeleteClick(int position);
    }

    public ClipboardItemListAdapter(Context context, ClipboardHistory itemSource) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.itemSource = itemSource;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ClipboardHistory.ClipboardItem clipboardItem = itemSource.getItem(position);
        // Applied on every bind, so recycled rows take whatever theme ThemeManager returns now.
        holder.applyTheme(context);
        holder.bindText(clipboardItem.getText());

        //첫번째 상단 터치영역 setting
        if(position == 0) {
            holder.topBlankArea.setVisibility(View.VISIBLE);
        } else {
            // Recycled holders move between positions, so every other row must hide the area
            // explicitly.
            holder.topBlankArea.setVisibility(View.GONE);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.clipboard_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Read from itemSource on each call, so there is no copied list; changes there still need
        // a notify call to show.
        return itemSource.getCount();
    }

    public void setListener(@Nullable ItemActionListener listener) {
        this.listener = listener;
    }

    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @BindView(R.id.cardView) protected LinearLayout cardView;
        @BindView(R.id.text) protected TextView textView;
        @BindView(R.id.delClipBtn) protected AppCompatImageView delClipBtn;
        @BindView(R.id.topBlankArea) protected View topBlankArea;

        /**
         * Binding must come first, because the fields stay null until ButterKnife fills them.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // One listener serves both views; onClick tells them apart by view id.
            textView.setOnClickListener(this);
            delClipBtn.setOnClickListener(this);
        }

        public void bindText(String text) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
        }

        public void applyTheme(Context context) {
            final Theme theme = ThemeManager.getInstance().getTheme(context);

            int backgroundColor, titleColor;
            titleColor = theme.getColorPattern51();
            // The delete tint below is built from raw pattern 51, not from this resolved text
            // color.
            textView.setTextColor(ColorUtils.resolveColor(titleColor, theme.getColorPattern54()));

            // 삭제 버튼에 반투명한 titleColor 적용.
            @SuppressWarnings("IndentationCheck")
            int alphaTitleColor = Color.argb(102, Color.red(titleColor),
                                            Color.green(titleColor), Color.blue(titleColor));
            // The tint keeps titleColor's RGB with alpha 102 of 255 (0x66, 40%); e.g. 0xFF336699
            // becomes 0x66336699.
            PorterDuffColorFilter imageTint = new PorterDuffColorFilter(alphaTitleColor, PorterDuff.Mode.SRC_IN);
            delClipBtn.setColorFilter(imageTint);

            // Custom themes derive the card color from black, white and the theme's key
            // transparency; the CustomTheme cast relies on this check.
            if (ThemeType.isCustomTheme(theme.getId())) {
                backgroundColor = PredefinedColor.getColorsMaskByPercent(
                        PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P,
                        ((CustomTheme)theme).getKeyTransparency(), 1.0f);
            } else {
                backgroundColor = theme.getColorPattern49();
            }

            // The card background must be a GradientDrawable or the cast throws; its stroke and
            // fill are changed in place, then set back.
            GradientDrawable shape = (GradientDrawable) cardView.getBackground();
            shape.setStroke(ColorUtils.dpToPx(0.5f),
                    ColorUtils.resolveColor(theme.getColorPattern48(), theme.getColorPattern53()));
            shape.setColor(ColorUtils.resolveColor(backgroundColor, theme.getColorPattern36()));
            cardView.setBackground(shape);
        }

        @Override
        public void onClick(View v) {
            // A holder reports NO_POSITION while its removal or an adapter update is pending, so
            // such taps are dropped.
            if (listener == null || getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            if (v.getId() == R.id.text) {
                listener.onTextClick(getAdapterPosition());
            } else if (v.getId() == R.id.delClipBtn) {
                listener.onDeleteClick(getAdapterPosition());
            }
        }
    }
}
