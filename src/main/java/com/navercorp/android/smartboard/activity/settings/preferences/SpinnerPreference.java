/*
 * Provides a preference row whose widget is a Spinner of string labels, backed by a parallel array
 * of values that is what gets stored. The label and value arrays are loaded at construction, and
 * onSetInitialValue maps the stored or default value to selectedIndex. Each bind builds a fresh
 * adapter that colors the selected position and hands view creation and binding to subclasses.
 * Picking an item updates selectedIndex and persists the value at the same index, so entries and
 * values must stay in the same order.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;

public abstract class SpinnerPreference extends Preference {
    /**
     * Index into entries and values of the current choice. It stays 0 when no value matches, so
     * the first entry is shown by default.
     */
    private int selectedIndex = 0;
    public Spinner spinner;
    /**
     * Display labels and persisted values, paired by index. Both stay empty when the XML
     * attributes are absent.
     */
    protected String[] entries = new String[]{};
    protected String[] values = new String[]{};

    public SpinnerPreference(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SpinnerPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The widget layout has to contain a Spinner with id spinner, which onBindViewHolder looks
        // up.
        setWidgetLayoutResource(R.layout.dialog_spinner);

        loadAttributes(context, attrs);
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerPreference);

        // A resource id of 0 means the attribute was not set, so the empty default array is kept.
        int labelResId = a.getResourceId(R.styleable.SpinnerPreference_entries, 0);
        if (labelResId != 0) {
            entries = context.getResources().getStringArray(labelResId);
        }

        labelResId = a.getResourceId(R.styleable.SpinnerPreference_entryValues, 0);
        if (labelResId != 0) {
            values = context.getResources().getStringArray(labelResId);
        }

        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder view) {
        super.onBindViewHolder(view);

        spinner = (Spinner) view.findViewById(R.id.spinner);
        // Clicks anywhere on the row open the spinner's dropdown, not only clicks on the widget
        // itself.
        view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                spinner.performClick();
            }
        });

        // A new adapter is built on every bind. It reads entries and selectedIndex at call time,
        // so it reflects the latest selection.
        spinner.setAdapter(new SpinnerAdapter() {

            @Override public int getCount() {
                return entries.length;
            }

            @Override
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                // A recycled convertView keeps its old state, so the selected state and text color
                // are set again on every bind.
                if (convertView == null) {
                    // Subclasses must return a TextView here, because the text color is set below
                    // through a cast to TextView.
                    convertView = createDropDownView(position, parent);
                }
                final int textColor;
                if (position == selectedIndex) {
                    convertView.setSelected(true);
                    textColor = ContextCompat.getColor(getContext(), R.color.colorAccent);
                } else {
                    convertView.setSelected(false);
                    textColor = Color.parseColor("#c5cad2");
                }
                ((TextView) convertView).setTextColor(textColor);
                onBindDropDownView(position, convertView);
                return convertView;
            }

            // Entries do not change while the adapter lives, so observers are not kept.
            @Override public void registerDataSetObserver(DataSetObserver observer) {
                // do nothing.
            }

            @Override public void unregisterDataSetObserver(DataSetObserver observer) {
                // do nothing.
            }

            @Override
            public Object getItem(int position) {
                return null;
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public int getItemViewType(int position) {
                return 0;
            }

            @Override public int getViewTypeCount() {
                return 1;
            }

            @Override
            public boolean hasStableIds() {
                return true;
            }

            // The closed spinner uses the same view as the dropdown rows, including the selected
            // coloring.
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                return getDropDownView(position, convertView, parent);
            }

            @Override
            public boolean isEmpty() {
                return false;
            }
        });

        spinner.setSelection(selectedIndex);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override public void onItemSelected(AdapterView<?> parent, View v, int pos, long id) {
                // Child 0 is the view shown in the closed spinner, so it gets the accent color.
                // The value stored is values[pos], the one at the same index as the picked label.
                final TextView view = (TextView) parent.getChildAt(0);
                view.setTextColor(ContextCompat.getColor(getContext(), R.color.colorAccent));
                selectedIndex = pos;
                persistString(values[pos]);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // do nothing.
            }
        });
    }

    protected abstract View createDropDownView(int position, ViewGroup parent);

    protected abstract void onBindDropDownView(int position, View view);

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // Supplies the default as a string, which onSetInitialValue then looks up in values.
        return a.getString(index);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);

        final String value;
        // With restoreValue the stored string is used, or null if there is none. Otherwise the
        // default from onGetDefaultValue is used.
        if (restoreValue) {
            value = getPersistedString(null);
        } else {
            value = (String) defaultValue;
        }
        // Linear search, in which TextUtils.equals treats two nulls as equal. For values
        // {"a","b","c"} and a stored "b", selectedIndex becomes 1. With no match it keeps its
        // previous value.
        for (int i = 0; i < values.length; ++i) {
            if (TextUtils.equals(values[i], value)) {
                selectedIndex = i;
                break;
            }
        }
    }
}
