/*
 * Holds one row of the saved-text list. The text view and the top spacer are found once in the
 * constructor, and bind restyles the text view from the theme and sets the item's text. Holders
 * are reused across positions, so every bind rewrites visibility and focus.
 */
package com.navercorp.android.smartboard.core.autotext;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.RoundColoredTextView;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeType;

import model.TextItem;

public class AutotextViewHolder extends RecyclerView.ViewHolder {

    RoundColoredTextView autotextTextView;
    View topBlankArea;
    TextItem savedTextVO;

    View itemView;

    public AutotextViewHolder(final View parent) {
        super(parent);
        autotextTextView = parent.findViewById(R.id.autotext_text_view);
        topBlankArea = parent.findViewById(R.id.autotext_blank_area);

        itemView = parent;
    }

    public void bind(final TextItem item, final Theme theme, final int position) {
        // Only position 0 shows the spacer. Setting GONE for other positions matters because a
        // recycled holder may have shown it at position 0.
        if (position == 0) {
            topBlankArea.setVisibility(View.VISIBLE);
        } else {
            topBlankArea.setVisibility(View.GONE);
        }

        autotextTextView.setVisibility(View.VISIBLE);

        if (item != null) {
            int colorTextBackground;
            float trans = 1.0f;

            // Custom themes derive the background from a black-to-white mask driven by key
            // transparency, truncated to int, so 37.8 becomes 37. The cast relies on a
            // custom-theme id always belonging to a CustomTheme instance.
            if (ThemeType.isCustomTheme(theme.getId())) {
                CustomTheme customTheme = (CustomTheme) theme;
                trans = customTheme.getKeyTransparency();
                colorTextBackground = PredefinedColor.getColorsMaskByPercent(PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, (int) trans, 1.0f);
            } else {
                colorTextBackground = theme.getColorPattern49();
            }

            autotextTextView.setColors(colorTextBackground, theme.getColorPattern48(), theme.getColorPattern36(), theme.getColorPattern53());
            autotextTextView.setShowRoundStroke(true);
            autotextTextView.setTextColor(theme.getColorPattern51());
            autotextTextView.setTextFocusedColor(theme.getColorPattern54());
            autotextTextView.setCornerDP(2);
            savedTextVO = item;
            final String value = savedTextVO.getText();
            autotextTextView.setText(value);
        }
        // Focus is cleared on every bind. This includes a null item, which keeps whatever text the
        // holder showed before.
        autotextTextView.setFocus(false);
    }
}
