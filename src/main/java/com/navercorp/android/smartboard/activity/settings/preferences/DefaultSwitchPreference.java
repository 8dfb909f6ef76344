/*
 * Draws a switch settings row and dims it when the row, or the switch it depends on, is off. Each
 * constructor reads attributes. Each bind caches the title and switch views, tints the track,
 * styles the title, toggles the divider and then sets the alpha. setChecked pushes the state onto
 * the cached switch view as well as the stored value. updateAlpha works only on views cached by an
 * earlier bind.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.SwitchPreferenceCompat;

import com.navercorp.android.smartboard.R;

import app.theme.ThemeManager;

public class DefaultSwitchPreference extends DefaultSettingsPreference.DefaultSwitchPreference {
    private boolean titleStrikethrough;
    /**
     * Text 색
     */
    @ColorInt
    private int textColor;
    private boolean showDivider;

    /**
     * Cached at bind time so updateAlpha can reach it later; it is null until the first bind.
     */
    private TextView titleView;

    public DefaultSwitchPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        setLayoutResource(R.layout.default_switch_preference);

        final TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultPreference);
        // Indices 2, 5 and 6 give the color, the bold flag and the divider flag; white again means
        // no color was given.
        textColor = a.getColor(2, Color.WHITE);
        titleStrikethrough = a.getBoolean(5, false);
        showDivider = a.getBoolean(6, false);

        a.recycle();
        super.readAttributes(attrs);
    }

    /**
     * 현재 상태에 따라 스위치 동작과 텍스트의 alpha 값 변경
     */
    public void updateAlpha(boolean enabled) {
        // The null checks let this run before any bind. Example: false sets both views to 0.15
        // alpha, and true sets them back to 1.0.
        if (switchView != null) {
            switchView.setAlpha(enabled ? 1.0f : 0.15f);
        }

        if (titleView != null) {
            titleView.setAlpha(enabled ? 1.0f : 0.15f);
        }
    }

    @Override 
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        titleView = (TextView)holder.findViewById(R.id.text1); 
        switchView = (SwitchCompat)holder.findViewById(androidx.preference.ktx.R.id.switchWidget);

        int[] colors = new int[] { ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73(),  Color.parseColor("#E7E9EE")};
        // ColorStateList matches states in order, and the empty set matches any state, so it must
        // come last. Checked switches get the theme color; all others get the fixed color.
        int[][] states = new int[][] { new int[] {android.R.attr.state_checked}, new int[] { }};
        ColorStateList colorList = new ColorStateList(states, colors);
        switchView.setTrackTintList(colorList);
        titleView.setText(getTitle());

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

        View divider = holder.findViewById(R.id.new_correction_checked);
        if (showDivider) {
            divider.setVisibility(View.VISIBLE);
        } else if (divider != null) {
            divider.setVisibility(View.GONE);
        }

        // The row's own enabled state is applied first; a switch dependency below can override it.
        updateAlpha(isEnabled());

        // Preference UI의 서브(의존성이 있는) 아이템이 dependency를 가지는 경우 alpha 설정
        String dependencyKey = getDependency();
        // If the dependency is a SwitchPreferenceCompat, the row is at full alpha only while that
        // switch is both checked and enabled, whatever this row's own state. Any other dependency
        // type leaves the earlier alpha.
        if ( dependencyKey != null) {
            Preference dependency = findPreferenceInHierarchy(dependencyKey);
            if ( dependency instanceof SwitchPreferenceCompat) {
                SwitchPreferenceCompat uiRoot = (SwitchPreferenceCompat)dependency;
                if ( uiRoot.isChecked() && uiRoot.isEnabled() ) {
                    updateAlpha(true);
                } else {
                    updateAlpha(false);
                }
            }
        }
    }

    @Override
    public void setChecked(boolean checked) {
        // The cached view is updated directly so the visible switch follows at once, before the
        // superclass stores the state.
        if ( switchView != null) {
            switchView.setChecked(checked);
        }
     
        super.setChecked(checked);
    }

    public DefaultSwitchPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public DefaultSwitchPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }
}
