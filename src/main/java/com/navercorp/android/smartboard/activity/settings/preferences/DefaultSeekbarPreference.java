/*
 * Holds an integer setting for seekbar rows and leaves the widget to subclasses, keeping the
 * current value both in a field and in the persisted store. The default is read from XML as a
 * string. When there is nothing to restore, that string is parsed and persisted; when restoring,
 * the stored integer is used.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.annotation.ColorInt;

import app.crashlog.CrashLogger;

public abstract class DefaultSeekbarPreference extends DefaultSettingsPreference.DefaultPreference {
    int value;
    int minValue;
    int maxValue;
    int step;
    @ColorInt
    int color;
    SeekBar seekBar;
    boolean tracking;
    /**
     * Fallback used when restoring with no default value given.
     */
    int defaultValue = 100;
    int defaultStep = 5;

    public DefaultSeekbarPreference(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    /**
     * Empty here, so the constructors that call it read nothing; a subclass can override it.
     */
    @Override
    protected void readAttributes(final AttributeSet attrs) {
    }

    /**
     * Updates the field and the store together so they stay equal.
     */
    public void setValue(int value) {
        this.value = value;
        persistInt(value);
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Returned as a string, which onSetInitialValue parses.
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
            // Example: a default of "80" persists 80. A missing or non-numeric default is logged,
            // and 0 is persisted.
            try {
                temp = Integer.valueOf((String)defaultValue);
            } catch (Exception e) {
                CrashLogger.logError("SETTING", "Invalid default value: :" + defaultValue + ":" + e.getLocalizedMessage(), e);
            }
            persistInt(temp);
            this.value = temp;
        }
        // This second pass reads the store again. When restoring with no default, the field's 100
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

    public DefaultSeekbarPreference(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    public DefaultSeekbarPreference(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    public DefaultSeekbarPreference(final Context context) {
        super(context);
    }
}
