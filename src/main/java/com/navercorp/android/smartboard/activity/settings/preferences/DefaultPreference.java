/*
 * Renders a general settings row whose title weight, title color, icon, top and bottom dividers,
 * arrow and summary are switched by styled attributes. readAttributes copies the values out of the
 * DefaultPreference styleable into fields. onBindViewHolder applies every one of them on each
 * bind, setting visibility in both directions so a reused row view keeps nothing from its previous
 * binding. The constructors only delegate to the superclass.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;

import app.theme.ThemeManager;

public class DefaultPreference extends DefaultSettingsPreference.DefaultPreference {
    private boolean titleStrikethrough;
    private boolean showArrow;
    /**
     * Text 색
     */
    @ColorInt
    private int textColor;
    private boolean showTopDivider;
    private boolean showDivider;
    /**
     * Icon View 출력 여부
     */
    private boolean showIcon = false;
    
    public DefaultPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void readAttributes(final AttributeSet attrs) {
        setLayoutResource(R.layout.default_preference);

        // Indices 5, 3, 2, 6, 0 and 4 feed the bold flag, arrow, color, top divider, bottom
        // divider and icon. Only the arrow defaults to shown.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultPreference);
        titleStrikethrough = a.getBoolean(5, false);
        showArrow = a.getBoolean(3, true);
        textColor = a.getColor(2, Color.WHITE);
        showTopDivider = a.getBoolean(6, false);
        showDivider = a.getBoolean(0, false);
        showIcon = a.getBoolean(4, false);
        a.recycle();
        super.readAttributes(attrs);
    }

    @Override 
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView titleView = (TextView)holder.findViewById(R.id.text1); 
        TextView summaryView = (TextView)holder.findViewById(R.id.summary);
        View iconView = (AppCompatImageView)holder.findViewById(R.id.icon);
        AppCompatImageView arrowView = (AppCompatImageView)holder.findViewById(R.id.arrow);
        // The top divider is the view with the new_correction_checked id, the same id the version
        // row uses for its badge.
        View topDividerView = holder.findViewById(R.id.new_correction_checked);
        View dividerView = holder.findViewById(R.id.settings_divider);

        titleView.setText(getTitle());
        // The icon is set in both directions, so a recycled view never keeps a stale icon.
        if (showIcon) {
            iconView.setVisibility(View.VISIBLE);
        } else {
            iconView.setVisibility(View.GONE);
        }

        // Both dividers follow the icon's pattern and set visibility either way.
        if (showTopDivider) {
            topDividerView.setVisibility(View.VISIBLE);
        } else {
            topDividerView.setVisibility(View.GONE);
        }
        if (showDivider) {
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }

        if (titleStrikethrough) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
        }

        // Fake-bold titles keep whatever color the layout gave them. Only titles without bold get
        // a color, and white, meaning none was set, maps to the default text color resource.
        if (titleStrikethrough) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
            if (textColor == Color.WHITE) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.text_color_default)); 
            } else {
                titleView.setTextColor(textColor);
            }
        }

        // The arrow is tinted with the title-update color on every bind, even when it is then
        // hidden.
        arrowView.setColorFilter(new PorterDuffColorFilter(
            getContext().getResources().getColor(R.color.text_color_title_update), 
            PorterDuff.Mode.SRC_ATOP));
        if (showArrow) {
            arrowView.setVisibility(View.VISIBLE);
        } else {
            arrowView.setVisibility(View.GONE);
        }

        // A null or empty summary hides the view. Otherwise the summary is shown in the current
        // theme's pattern-73 color.
        if (!TextUtils.isEmpty(this.getSummary())) {
            summaryView.setTextColor(ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73());
            summaryView.setText(this.getSummary());
            summaryView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setVisibility(View.GONE);
        }
    }    

    public DefaultPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DefaultPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }
}
