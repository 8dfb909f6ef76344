/*
 * Shows the clipboard history as a list of rows, one per saved clip, reading each row's text from
 * ClipboardHistory by position. Each bind recolors the row from the current theme, sets its text,
 * and shows the divider only on position 0. Taps on a row's label or icon go back to a single
 * ItemActionListener with the adapter position at the time of the tap. Rows are fetched on every
 * bind, so after the history changes the owner must notify the adapter for the rows to update.
 */
package com.navercorp.android.smartboard.core.clipboard;

import app.util.GraphicUtil;
import app.theme.ThemeManager;
import ui.binding.RowDetailBinding;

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

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

public class ClipboardAdapter extends RecyclerView.Adapter<ClipboardAdapter.ClipViewHolder> {

    /**
     * Receives item taps and deletes; while it is null, taps on rows do nothing.
     */
    @Nullable
    private ItemActionListener listener;

    private LayoutInflater inflater;
    private Context context;
    /**
     * Holds the clip list shared with the owning view; this adapter only reads from it.
     */
    private ClipboardHistory history;

    public ClipboardAdapter(Context context, ClipboardHistory history) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.history = history;
    }

    @Override
    public ClipViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RowDetailBinding binding = RowDetailBinding.inflate(inflater, parent, false);
        return new ClipViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(ClipViewHolder holder, int position) {
        // The history maps position 0 to its newest clip, so the list shows the latest copy first.
        ClipboardHistory.ClipItem item = history.getItem(position);

        // The theme is applied on every bind rather than once at creation, so a theme change shows
        // up after notifyDataSetChanged.
        holder.applyTheme(context);

        holder.bindText(item.getText());

        // only the first row shows its divider
        if(position == 0) {
            // Here holder.itemView is the holder's own field, which is bound to the divider view,
            // not the row root that RecyclerView's itemView refers to.
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return history.getCount();
    }

    public void setListener(@Nullable ItemActionListener listener) {
        this.listener = listener;
    }

    /**
     * Caches the views of one row from the binding and acts as the click handler for both the
     * label and the icon.
     */
    public class ClipViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        /**
         * Shadows RecyclerView.ViewHolder.itemView and holds the divider from the binding, so
         * hiding it leaves the rest of the row visible.
         */
        protected View itemView;
        protected TextView textView;
        protected AppCompatImageView imageView;

        protected LinearLayout contentLayout;

        public ClipViewHolder(RowDetailBinding binding) {
            super(binding.getRoot());

            contentLayout = binding.container;
            textView = binding.label;
            imageView = binding.icon;
            itemView = binding.divider;

            textView.setOnClickListener(this);
            imageView.setOnClickListener(this);
        }

        public void bindText(String sText) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(sText);
        }

        public void applyTheme(Context context) {
            Theme currentTheme = ThemeManager.getInstance().getCurrentTheme(context);

            int folding51Color = currentTheme.getColorPattern51();

            // Text uses pattern 51 normally and pattern 54 for the other state handled by the
            // color state list.
            textView.setTextColor(GraphicUtil.createColorStateList(folding51Color, currentTheme.getColorPattern54()));

            // Keeps the RGB of pattern 51 but fixes alpha at 102 of 255, which is 40% opacity, for
            // the icon tint.
            int builtInThemeColor = Color.argb(102, Color.red(folding51Color), Color.green(folding51Color), Color.blue(folding51Color));
            PorterDuffColorFilter borderFilter = new PorterDuffColorFilter(builtInThemeColor, PorterDuff.Mode.SRC_IN);

            imageView.setColorFilter(borderFilter);

            int backgroundColor = currentTheme.getColorPattern49();
            // A custom theme replaces pattern 49 with a black-to-white mix set by the theme's key
            // transparency; the cast is only reached once the id says the theme is custom.
            if(ThemeType.isCustomTheme(currentTheme.getId())) {
                backgroundColor = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, ((CustomTheme)currentTheme).getKeyTransparency(), 1f);
            }

            // The container's background must be a GradientDrawable, or this cast throws
            // ClassCastException; the stroke and fill are then changed on that same drawable.
            GradientDrawable gradientDrawable = (GradientDrawable) contentLayout.getBackground();
            // The 0.5 dp border is converted to pixels, so its thickness scales with screen
            // density.
            gradientDrawable.setStroke(
                    GraphicUtil.dpToPx(0.5f),
                    GraphicUtil.createColorStateList(
                            currentTheme.getColorPattern48(),
                            currentTheme.getColorPattern53()
                    )
            );
            gradientDrawable.setColor(
                    GraphicUtil.createColorStateList(
                            backgroundColor,
                            currentTheme.getColorPattern36()
                    )
            );

            contentLayout.setBackground(gradientDrawable);
        }

        @Override
        public void onClick(View v) {
            // A holder whose row is being removed reports NO_POSITION; skipping it keeps a stale
            // tap from reaching a shifted or missing item.
            if (listener != null && (getAdapterPosition() != RecyclerView.NO_POSITION)) {
                // The view's id decides the action: the label id commits the clip and the row_icon
                // id deletes it.
                if (v.getId() == R.id.label) {
                    listener.onItemClick(getAdapterPosition());
                } else if (v.getId() == R.id.row_icon) {
                    listener.onItemDelete(getAdapterPosition());
                }
            }
        }
    }

    /**
     * Positions passed here are display positions, with 0 meaning the newest clip.
     */
    public interface ItemActionListener {
        void onItemClick(final int nPosition);

        void onItemDelete(final int nPosition);
    }
}
