/*
 * Builds a settings row that pairs a switch with a stepped seek bar, whose value is stored in
 * PreferenceStore under a key read from a string resource, apart from the switch's own checked
 * state. readAttributes runs from each constructor and fixes the layout, range, step and display
 * flags. onBindViewHolder then loads the stored value, maps it to a seek bar position, and wires
 * listeners that map positions back and store them. The switch gates the seek bar: while it is
 * unchecked, touches on the bar are consumed and the bar is drawn at 15% opacity, and setChecked
 * keeps both in step.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.preference.PreferenceViewHolder;
import androidx.preference.ktx.R;

import prefs.PreferenceStore;

import app.theme.ThemeManager;

public class ExtendedSwitchPreference extends DefaultSettingsPreference.DefaultSwitchPreference {
    private AppCompatSeekBar seekBar;
    private int currentValue;
    private int minValue;
    private int maxValue;
    private boolean showDetail;
    private boolean boldText;

    /**
     * Used by onBindViewHolder when nothing is stored yet under the value key.
     */
    int defaultValue = 50;
    int defaultStep = 10;
    /**
     * Distance in value units between two seek bar positions; onBindViewHolder divides by it, so
     * it must not be zero.
     */
    int step;

    public ExtendedSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public ExtendedSwitchPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Returning true consumes the touch, so the bar only reacts while the switch is checked.
     */
    private boolean blockSeekTouch(View v, MotionEvent e) {
        return !switchView.isChecked();
    }

    private void setSeekBarAlpha(boolean onOff) {
        if (seekBar != null) {
            seekBar.setAlpha(onOff ? 1.0f : 0.15f);
        }
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        setLayoutResource(2131624155);
        // Missing attributes fall back to a 0 to 100 range, a step of defaultStep, plain title
        // text and no detail view.
        TypedArray a = getContext().obtainStyledAttributes(attrs, com.navercorp.android.smartboard.R.styleable.PreferenceDragSeekbar);
        boldText = a.getBoolean(7, false);
        minValue = a.getInt(4, 0);
        maxValue = a.getInt(3, 100);
        step = a.getInt(2, defaultStep);
        showDetail = a.getBoolean(8, false);
        a.recycle();
        super.readAttributes(attrs);
    }

    /**
     * Stores every value it is given without clamping; the seek bar listener only passes values
     * from minValue up to minValue plus max times step, which never exceeds maxValue.
     */
    public void setCurrentValue(int value) {
        currentValue = value;
        String key = getContext().getString(2132017983);
        PreferenceStore.putInt(key, currentValue);
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        TextView title = (TextView) holder.findViewById(2131428982);
        switchView = (SwitchCompat) holder.findViewById(R.id.switchWidget);
        seekBar = (AppCompatSeekBar) holder.findViewById(R.id.seekbar);

        title.setText(getTitle());
        if (boldText) {
            title.setPaintFlags(title.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            title.setPaintFlags(title.getPaintFlags() & ~(Paint.FAKE_BOLD_TEXT_FLAG));
            title.setTextColor(getContext().getResources().getColor(2131099794));
        }

        String key = getContext().getString(2132017983);
        // Re-read on every bind, so the bar shows the stored value rather than whatever
        // currentValue held before.
        currentValue = PreferenceStore.getInt(key, defaultValue);

        if (showDetail) {
            View detail = holder.findViewById(2131428983);
            detail.setVisibility(View.VISIBLE);
        }

        // Maps a value to a position: with the defaults 0 to 100, step 10 and a stored 50,
        // progress is (50 - 0) / 10 = 5 out of a max of 10; integer division drops any remainder.
        seekBar.setProgress((currentValue - minValue) / step);
        seekBar.setMax((maxValue - minValue) / step);

        // Attached after the initial setProgress, so that call is not routed through this
        // listener.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the mapping above: position 7 gives 0 + 7 * 10 = 70. Every change is
                // stored, whether or not it came from the user.
                setCurrentValue(minValue + progress * step);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                String key = getContext().getString(2132017983);
                PreferenceStore.putInt(key, currentValue);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // ColorStateList uses the first state set that matches the view, so the empty set, which
        // matches everything, has to come last.
        int mainColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int[] colors = new int[]{
                mainColor,
                0xFFE7E9EE
        };
        // A checked track uses the theme color; any other state uses the light grey.
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{}
        };
        ColorStateList buttonColors = new ColorStateList(states, colors);


        int[] progressTintColors = new int[]{
                mainColor,
                mainColor,
                Color.parseColor("#d6dae2")
        };
        // Progress is drawn in the theme color when checked or enabled, and in grey otherwise.
        int[][] progressTintStates = new int[][]{
                new int[]{android.R.attr.state_checked},
                new int[]{android.R.attr.state_enabled},
                new int[]{}
        };
        ColorStateList progressTints = new ColorStateList(progressTintStates, progressTintColors);

        switchView.setTrackTintList(buttonColors);
        seekBar.setProgressTintList(progressTints);

        // The seek bar ignores touches while the switch is off
        seekBar.setOnTouchListener((v, e) -> blockSeekTouch(v, e));
        // The container swallows all touches so they never reach the preference row
        FrameLayout seekWrap = (FrameLayout) holder.findViewById(2131428187);
        seekWrap.setOnTouchListener((v, e) -> true);
        // Applies the opacity that matches the switch state at bind time.
        setSeekBarAlpha(switchView.isChecked());
    }

    @Override
    public void setChecked(boolean checked) {
        // switchView stays null until the row has been bound once, so before that only the opacity
        // and the parent's checked state change.
        if (switchView != null) {
            switchView.setChecked(checked);
        }
        setSeekBarAlpha(checked);
        super.setChecked(checked);
    }
}
