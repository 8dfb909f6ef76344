/*
 * Holds one row of the autotext settings list: a swipeable row whose surface shows the saved text,
 * with a delete button on the right edge. bind fills the row from an AutoTextData. Given null, it
 * disables swiping and tints the text and move indicator in the theme's focus color.
 * onItemSelected and onItemClear swap backgrounds and toggle the divider while a row is picked up
 * and released, using the surface background captured in the constructor.
 */
package com.navercorp.android.smartboard.activity.settings.autotext;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SwipeLayout;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.database.record.TextRecord;
import com.navercorp.android.smartboard.models.theme.Theme;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.FontCache;

public class AutoTextViewHolder extends RecyclerView.ViewHolder implements ItemTouchHelperViewHolder {
    @BindView(R.id.swipeLayout)
    SwipeLayout swipeLayout;
    @BindView(R.id.deleteButton)
    LinearLayout deleteButton;
    @BindView(R.id.surfaceView)
    ViewGroup surfaceView;
    @BindView(R.id.autotextTextView)
    TextView clipTextView;
    @BindView(R.id.moveIndicatorImageView)
    AppCompatImageView moveIndicatorImageView;
    @BindView(R.id.divider)
    View divider;

    /**
     * Captured once at construction, so a theme change after the holder is created does not show
     * up in bind.
     */
    private Theme themeItem;
    /**
     * The surface's original background, kept so onItemClear can restore it after onItemSelected
     * removes it.
     */
    Drawable background;

    View explainDetailTextView;
    /**
     * Set to the same view passed to super, so it equals the inherited itemView.
     */
    View itemView;

    AppCompatImageView checkImage;
    TextRecord textRecord;

    public AutoTextViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
        this.itemView = view;
        themeItem = ThemeManager.getInstance().getCurrentTheme(view.getContext());
        clipTextView.setTypeface(FontCache.getRobotoTypeface());
        background = surfaceView.getBackground();
        explainDetailTextView = itemView.findViewById(R.id.explain_detail);
        checkImage = itemView.findViewById(R.id.select_checker);
    }

    public void bind(AutoTextData autoTextData, boolean isEditMode) {
        if (autoTextData != null) {
            swipeLayout.setShowMode(SwipeLayout.ShowMode.LayDown);
            swipeLayout.a(SwipeLayout.DragEdge.Right, deleteButton);

            // In edit mode, swiping is turned off and swipeLayout.a(false) is called. Otherwise
            // swiping is switched back on, since a reused holder may still carry the edit-mode
            // setting.
            if (isEditMode) {
                swipeLayout.setSwipeEnabled(false);
                swipeLayout.a(false);
            } else {
                swipeLayout.setSwipeEnabled(true);
            }

            // getSavedOnDeviceData must return non-null here, or getText throws.
            textRecord = autoTextData.getSavedOnDeviceData();
            String text = textRecord.getText();
            clipTextView.setText(text);
        } else {
            swipeLayout.setSwipeEnabled(false);

            PorterDuffColorFilter porterDuffColorFilter =
                    new PorterDuffColorFilter(themeItem.getAutotextFocusTextColor(), PorterDuff.Mode.SRC_IN);
            clipTextView.setTextColor(themeItem.getAutotextFocusTextColor());
            moveIndicatorImageView.setColorFilter(porterDuffColorFilter);
        }
    }

    @Override
    public void onItemSelected() {
        itemView.setBackgroundResource(R.drawable.background_autotext);
        surfaceView.setBackground(null);
        divider.setVisibility(View.GONE);
    }

    @Override
    public void onItemClear() {
        surfaceView.setBackground(background);
        itemView.setBackground(null);
        divider.setVisibility(View.VISIBLE);
    }
}
