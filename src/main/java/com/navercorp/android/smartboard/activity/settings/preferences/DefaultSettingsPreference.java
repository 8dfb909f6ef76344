/*
 * Two preference base classes that take a log key from the DefaultAceLogPreference styleable when
 * inflated from XML and return it through getLogKey. DefaultPreference is a plain Preference.
 * DefaultSwitchPreference is an abstract switch preference that also reports its switch as "on",
 * "off" or an empty string. Each constructor that gets an AttributeSet calls the superclass first
 * and only then reads the attributes, because readAttributes needs getContext().
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.preference.Preference;
import androidx.preference.SwitchPreferenceCompat;
import androidx.appcompat.widget.SwitchCompat;
import android.util.AttributeSet;

import com.navercorp.android.smartboard.R;

public class DefaultSettingsPreference {

    public static class DefaultPreference extends Preference {

        private String logKey;

        public DefaultPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            readAttributes(attrs);
        }

        public DefaultPreference(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            readAttributes(attrs);
        }

        public DefaultPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(attrs);
        }

        /**
         * Built in code with no attributes, so readAttributes is skipped and logKey stays null.
         */
        public DefaultPreference(Context context) {
            super(context);
        }

        protected void readAttributes(AttributeSet attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultAceLogPreference);
            // Index 0 is the first attribute in the styleable, and getString returns null when the
            // XML leaves it unset. The TypedArray is recycled straight after, so no value can be
            // read from it later.
            logKey = a.getString(0);
            a.recycle();
        }

        public String getLogKey() {
            return logKey;
        }

    }

    public abstract static class DefaultSwitchPreference extends SwitchPreferenceCompat {

        protected String logKey;
        /**
         * Holds the switch widget that getStateText reads; while it is null the state text is
         * empty.
         */
        protected SwitchCompat switchView;

        public DefaultSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
            readAttributes(attrs);
        }

        public DefaultSwitchPreference(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            readAttributes(attrs);
        }

        public DefaultSwitchPreference(Context context, AttributeSet attrs) {
            super(context, attrs);
            readAttributes(attrs);
        }

        public String getLogKey() {
            return logKey;
        }

        protected void readAttributes(AttributeSet attrs) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultAceLogPreference);
            logKey = a.getString(0);
            a.recycle();
        }

        /**
         * The state comes from switchView, not from the preference's own isChecked(), so the
         * result is "" until a switch view has been assigned.
         */
        public String getStateText() {
            String state;
            if (switchView == null) {
                state = "";
            } else if (switchView.isChecked()) {
                state = "on";
            } else {
                state = "off";
            }
            return state;
        }
    }
}
