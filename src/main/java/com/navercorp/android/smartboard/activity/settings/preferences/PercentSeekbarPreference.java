/*
 * Shows a percentage as a stepped seek bar with a text label such as "100%", using the value,
 * range and seek bar fields of its parent. readAttributes sets the layout, a range that defaults
 * to 70 to 120 in steps of 5, and the bold and detail flags. onBindViewHolder turns the current
 * value into a bar position and can reveal a detail view. It then pushes each new position back
 * through setValue while updating the label.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;
import androidx.preference.ktx.R;

import app.theme.ThemeManager;

public class PercentSeekbarPreference extends DefaultSeekbarPreference {
    private TextView titleView;
    private TextView valueView;
    private boolean showDetail;

    public PercentSeekbarPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentSeekbarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PercentSeekbarPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        setLayoutResource(2131624143);
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.navercorp.android.smartboard.R.styleable.PreferenceDragSeekbar);
        minValue = a.getInt(4, 70);
        maxValue = a.getInt(3, 120);
        // The defaults give (120 - 70) / 5 = 10 positions.
        step = a.getInt(2, 5);
        tracking = a.getBoolean(7, false);
        color = a.getColor(0, Color.WHITE);
        showDetail = a.getBoolean(8, false);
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

        // tracking only decides whether the title is drawn in fake bold.
        if (tracking) {
            titleView.setPaintFlags(titleView.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            titleView.setPaintFlags(titleView.getPaintFlags() & ~(Paint.FAKE_BOLD_TEXT_FLAG));
        }

        // The detail view is only ever made visible here; a bind without showDetail leaves its
        // visibility untouched.
        if (showDetail) {
            View detail = holder.findViewById(2131428983);
            detail.setVisibility(View.VISIBLE);
        }

        titleView.setText(getTitle());
        valueView.setText(value + "%");

        int mainColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int[] progressTintColors = new int[]{
                mainColor,
                mainColor,
                Color.parseColor("#d6dae2")
        };

        int[][] progressTintStates = new int[][]{
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        ColorStateList progressTints = new ColorStateList(progressTintStates, progressTintColors);

        seekBar.setProgressTintList(progressTints);

        // A value of 100 sits at position (100 - 70) / 5 = 6; integer division rounds a value that
        // is off the step grid down.
        seekBar.setProgress((value - minValue) / step);
        seekBar.setMax((maxValue - minValue) / step);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Position 6 maps back to 70 + 6 * 5 = 100.
                int newValue = minValue + progress * step;
                setValue(newValue);
                valueView.setText(newValue + "%");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Persists the value held at the start of each drag.
                persistInt(value);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
