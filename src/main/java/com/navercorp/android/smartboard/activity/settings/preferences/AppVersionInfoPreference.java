/*
 * Draws the settings row that shows the app version state, with a hint text and an arrow that
 * depend on whether an update is available. Attributes are read at construction from the
 * DefaultPreference styleable, before the superclass reads its own. Each bind then applies the
 * title weight and color, the badge and the update-dependent summary. setUpdateAvailable changes
 * the state and asks for a rebind.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import app.util.GraphicUtil;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;

public class AppVersionInfoPreference extends DefaultSettingsPreference.DefaultPreference {
    /**
     * Starts false, so the current-version hint shows until setUpdateAvailable(true) is called.
     */
    private boolean updateAvailable = false;
    private boolean titleStrikethrough;
    /**
     * Text 색
     */
    @ColorInt
    private int textColor;
    private boolean showBadge = false;
    /**
     * Kept from the constructor and used to load the hint strings during binding.
     */
    private Context context;
    
    public AppVersionInfoPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        readAttributes(attrs);
    }

    @Override
    protected void readAttributes(final AttributeSet attrs) {
        setLayoutResource(R.layout.default_appversion_preference);

        // Indices 5, 2 and 6 of the DefaultPreference styleable supply the bold flag, the text
        // color and the badge flag. White is the fallback color, and onBindViewHolder also treats
        // it as the not-set marker.
        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultPreference);
        titleStrikethrough = a.getBoolean(5, false);

        textColor = a.getColor(2, Color.WHITE);
        showBadge = a.getBoolean(6, false);
        // Recycled once its three values are copied into fields.
        a.recycle();
        super.readAttributes(attrs);
    }

    @Override 
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        TextView titleView = (TextView)holder.findViewById(R.id.text1); 
        TextView summaryView = (TextView)holder.findViewById(2131428980);
        AppCompatImageView arrowView = (AppCompatImageView)holder.findViewById(R.id.arrow);

        titleView.setText(getTitle());
        // When this flag is set, the title gets fake bold and keeps its layout color. Otherwise
        // bold is removed, a title color is applied and the arrow gets a fixed color filter.
        if (titleStrikethrough) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);

            // White means no color was given, so the default text color resource is used instead.
            if (textColor == Color.WHITE) {
                titleView.setTextColor(getContext().getResources().getColor(R.color.text_color_default));
            } else {
                titleView.setTextColor(textColor);
            }
            arrowView.setColorFilter(new PorterDuffColorFilter(
                    0xFFFB3E48,
                    PorterDuff.Mode.SRC_ATOP));
        }

        // The badge is only ever made visible here, never hidden.
        if (this.showBadge) {

            View newIcon = holder.findViewById(R.id.new_correction_checked);
            newIcon.setVisibility(View.VISIBLE);
        }

        // With an update, the hint uses the fixed color literal, a 47 dp right padding and a
        // visible arrow. Without one, it uses the parsed color, a 27 dp padding and a removed
        // arrow, so the extra 20 dp of padding applies only while the arrow is shown.
        if (updateAvailable) {
            summaryView.setText(context.getString(R.string.settings_app_version_update_hint));
            summaryView.setTextColor(0xFFFB3E48);
            summaryView.setPadding(0, 0, GraphicUtil.dpToPx(47), 0);
            arrowView.setVisibility(View.VISIBLE);
        } else {
            summaryView.setText(context.getString(R.string.settings_app_version_current_version_hint));
            summaryView.setTextColor(Color.parseColor("#4D525659"));
            summaryView.setPadding(0, 0, GraphicUtil.dpToPx(27), 0);
            arrowView.setVisibility(View.GONE);
        }
    }    

    public void setUpdateAvailable(final boolean updateAvailable) {
        this.updateAvailable = updateAvailable;
        // Rebinds the row so the hint and the arrow follow the new state.
        notifyChanged();
    }

    /**
     * Two-argument variant; like the other constructor, it reads attributes itself after the
     * superclass is built.
     */
    public AppVersionInfoPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        readAttributes(attrs);
    }
}
