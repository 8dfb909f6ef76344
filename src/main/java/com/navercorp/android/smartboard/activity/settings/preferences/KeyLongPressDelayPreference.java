/*
 * Shows a long-press delay in milliseconds as a stepped seek bar with a live text label, using the
 * value, range, step and seek bar fields of its parent. readAttributes sets the layout and the
 * range, which defaults to 150 to 650 ms in steps of 50. onBindViewHolder converts the current
 * value to a position and tints the progress with the theme color. It then feeds each position
 * change back through setValue and rewrites the label.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.ktx.R;

import app.theme.ThemeManager;

public class KeyLongPressDelayPreference extends DefaultSeekbarPreference {
    private TextView titleView;
    private TextView valueView;

    public KeyLongPressDelayPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyLongPressDelayPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        setLayoutResource(2131624143);
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.navercorp.android.smartboard.R.styleable.PreferenceDragSeekbar);
        // With these defaults the bar has (650 - 150) / 50 = 10 positions.
        minValue = a.getInt(4, 150);
        maxValue = a.getInt(3, 650);
        step = a.getInt(2, 50);
        tracking = a.getBoolean(7, false);
        // Falls back to Color.WHITE, whose int value is -1, and onBindViewHolder treats -1 as no
        // color given.
        color = a.getColor(0, Color.WHITE);
        a.recycle();
        super.readAttributes(attrs);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        holder.setDividerAllowedAbove(false);

        titleView = (TextView) holder.findViewById(2131428982);
        valueView = (TextView) holder.findViewById(2131428979);
        seekBar = (SeekBar) holder.findViewById(R.id.seekbar);

        if (tracking) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~(Paint.FAKE_BOLD_TEXT_FLAG));
            // A color of -1, including the white default, is replaced by the color resource; the
            // title and the value text both get the result.
            int color = this.color != -1 ? this.color : getContext().getResources().getColor(2131099794);
            titleView.setTextColor(color);
            valueView.setTextColor(color);
        }

        titleView.setText(getTitle());
        valueView.setText(value + "ms");

        int mainColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int[] progressTintColors = new int[]{
                mainColor,
                mainColor,
                Color.parseColor("#d6dae2")
        };

        // The first matching state set wins, so enabled-and-focused is tested before enabled
        // alone, and the empty catch-all comes last.
        int[][] progressTintStates = new int[][]{
                new int[]{android.R.attr.state_enabled, android.R.attr.state_focused},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        ColorStateList progressTints = new ColorStateList(progressTintStates, progressTintColors);

        seekBar.setProgressTintList(progressTints);

        // A delay of 300 with the defaults sits at position (300 - 150) / 50 = 3.
        seekBar.setProgress((value - minValue) / step);
        seekBar.setMax((maxValue - minValue) / step);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 3 maps back to 150 + 3 * 50 = 300, and the label shows "300ms".
                int newValue = minValue + progress * step;
                setValue(newValue);
                valueView.setText(newValue + "ms");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Persists the value held when a drag begins.
                persistInt(value);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
