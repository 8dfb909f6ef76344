/*
 * Provides a seekbar setting whose integer value is stored in steps between a minimum and a
 * maximum. Bounds and step come from the PreferenceDragSeekbar styleable at construction. Binding
 * maps the value onto progress slots and installs a listener that turns each progress change back
 * into a value and persists it. The initial value comes from an XML string default or from the
 * store, as in the other seekbar preference.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import app.util.DebugLog;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.R;

public class DragSeekbarPreference extends Preference {
    int value;
    int minValue;
    int maxValue;
    int step;
    SeekBar seekBar;
    /**
     * Fallback used when restoring without a default.
     */
    int defaultValue = 50;
    /**
     * Step used when the step attribute is absent.
     */
    int defaultStep = 10;

    public DragSeekbarPreference(Context context, AttributeSet attrs) {
        // Chains to the three-argument constructor with no default style attribute.
        this(context, attrs, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PreferenceDragSeekbar);
        // Indices 4, 3 and 2 supply the minimum (default 0), the maximum (default 100) and the
        // step. The step must be nonzero, because binding divides by it.
        minValue = typedArray.getInt(4, 0);
        maxValue = typedArray.getInt(3, 100);
        step = typedArray.getInt(2, defaultStep);
        typedArray.recycle();
    }

    public void setValue(int value) {
        this.value = value;
        persistInt(value);
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // Keeps a divider from being drawn above this row.
        holder.setDividerAllowedAbove(false);

        seekBar = (SeekBar)holder.findViewById(androidx.preference.ktx.R.id.seekbar);
        // If the bound view has no seekbar, nothing else is set up.
        if ( seekBar == null)
            return;

        // Example: min 0, max 100, step 10 and value 50 give progress 5 out of a max of 10. A
        // value between steps is rounded down by integer division.
        seekBar.setProgress((value - minValue) / step);
        seekBar.setMax((maxValue - minValue) / step);

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Reverses the mapping above: progress 5 becomes 0 + 5 * 10 = 50. The value is
                // persisted on every change, whether it comes from the user or from code.
                setValue(minValue + progress * step);
            }

            @Override public void onStartTrackingTouch(SeekBar seekBar) {
                // Writes the current value again when a drag starts.
                persistInt(value);
            }

            @Override public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public DragSeekbarPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Puts the seekbar layout in the widget slot of the standard preference row.
        setWidgetLayoutResource(R.layout.view_preference_dragseekbar);

        readAttributes(context, attrs);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        return a.getString(index);
    }
    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);

        // When restoring, the persisted value is read, with the current field as the fallback.
        if (restoreValue) {
            this.value = getPersistedInt(this.value);
        } else {
            int temp = 0;
            try {
                // A numeric default such as "30" persists 30. A non-numeric default is logged to
                // both loggers, and 0 is persisted.
                temp = Integer.valueOf((String)defaultValue);
            } catch (Exception e) {
                CrashLogger.logError("SETTING", "Invalid default value: :" + defaultValue.toString() + ":" + e.getLocalizedMessage(), e);
                DebugLog.error("DragSeekbarPreference", "Invalid default value: " + defaultValue.toString());
            }
            persistInt(temp);
            this.value = temp;
        }
        // This second pass reads the store again. When restoring with no default, the field's 50
        // is the fallback; when not restoring, it rereads the value just persisted.
        if (restoreValue) {
            if (defaultValue == null) {
                this.value = getPersistedInt(this.defaultValue);
            } else {
                this.value = getPersistedInt((Integer)defaultValue);
            }          
        } else {
            value = getPersistedInt(value);
        }
    }
}
