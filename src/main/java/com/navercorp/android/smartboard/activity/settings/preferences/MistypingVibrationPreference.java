/*
 * Offers three mutually exclusive vibration levels as SelectableTextView buttons and stores the
 * chosen level as an int through the preference's own persistence. labels, valueNames and values
 * are parallel arrays indexed by selectedIndex: labels come from a string array attribute, and
 * values holds what gets persisted (0, 1 or 10). onSetInitialValue restores the index from the
 * persisted int, and onBindViewHolder builds the three option views and marks the selected one.
 * When an option is clicked, its view calls onOptionSelected with its index.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.theme.ThemeManager;

public class MistypingVibrationPreference extends DefaultSettingsPreference.DefaultPreference implements SelectableTextView.OptionSelectedListener {
    private int selectedIndex;
    private String selectedLabel;
    private String[] labels = new String[0];
    /**
     * Same order as values: "off" pairs with 0, "low" with 1 and "high" with 10.
     */
    private String[] valueNames = new String[]{"off", "low", "high"};
    private int[] values = new int[]{0, 1, 10};
    private TextView titleView;
    /**
     * Created in onBindViewHolder, so it stays null until the row has been bound with at least
     * three labels.
     */
    private List<SelectableTextView> optionViews;

    public MistypingVibrationPreference(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.readAttributes(attributeSet);
    }

    public MistypingVibrationPreference(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.readAttributes(attributeSet);
    }

    /**
     * The tag is the index given through setTagAndListener, from 0 to 2.
     */
    @Override
    public void onOptionSelected(Object object) {
        int index = (Integer) object;
        // Picking the option that is already selected stores nothing. Otherwise the old view is
        // deselected by hand, because SelectableTextView only ever selects itself, and
        // values[index] is persisted; for example, index 2 persists 10.
        if (index != this.selectedIndex) {
            this.optionViews.get(this.selectedIndex).setSelected(false);
            this.selectedIndex = index;
            this.persistInt(this.values[this.selectedIndex]);
        }
        // Set on every call, including a repeat of the current option.
        this.selectedLabel = this.valueNames[this.selectedIndex];
    }

    @Override
    protected void readAttributes(AttributeSet attributeSet) {
        this.setLayoutResource(2131624149);
        // Starts at the first option until onSetInitialValue reads the saved one.
        this.selectedIndex = 0;
        TypedArray typedArray = this.getContext().obtainStyledAttributes(attributeSet, R.styleable.SpinnerPreference);
        // A result of 0 means the attribute is absent, and labels then stays empty.
        int resourceId = typedArray.getResourceId(0, 0);
        if (resourceId != 0) {
            this.labels = this.getContext().getResources().getStringArray(resourceId);
        }
        typedArray.recycle();
        super.readAttributes(attributeSet);
    }

    @Override
    protected void onSetInitialValue(boolean restoreValue, Object defaultValue) {
        super.onSetInitialValue(restoreValue, defaultValue);
        // The option whose value is saved; an unknown or missing value keeps the first option.
        int value = this.getPersistedInt(this.values[0]);
        // A persisted 10, for example, matches values[2], so the third option is selected.
        for (int i = 0; i < this.values.length; ++i) {
            if (this.values[i] == value) {
                this.selectedIndex = i;
                break;
            }
        }
    }

    /**
     * Reads optionViews, so it needs an earlier bind that built the list.
     */
    public void setContentEnabled(boolean enabled) {
        if (this.titleView != null) {
            this.titleView.setAlpha(enabled ? 1.0f : 0.15f);
        }
        Iterator<SelectableTextView> iterator = this.optionViews.iterator();
        while (iterator.hasNext()) {
            iterator.next().setAlpha(enabled ? 1.0f : 0.15f);
        }
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder preferenceViewHolder) {
        super.onBindViewHolder(preferenceViewHolder);
        // With fewer than three labels the row is left unbuilt and optionViews is not created.
        if (this.labels == null || this.labels.length < 3) {
            return;
        }
        int mainColor = ThemeManager.getInstance().getCurrentTheme(this.getContext()).getColorPattern73();
        this.titleView = (TextView) preferenceViewHolder.findViewById(2131428982);
        this.titleView.setText(this.getTitle());
        this.titleView.setTextColor(this.getContext().getResources().getColor(2131099794));
        this.optionViews = new ArrayList<SelectableTextView>();
        SelectableTextView selectableTextView = (SelectableTextView) preferenceViewHolder.findViewById(2131428975);
        selectableTextView.setText(this.labels[0]);
        selectableTextView.setTagAndListener(0, this);
        SelectableTextView selectableTextView2 = (SelectableTextView) preferenceViewHolder.findViewById(2131428976);
        selectableTextView2.setText(this.labels[1]);
        selectableTextView2.setTagAndListener(1, this);
        SelectableTextView selectableTextView3 = (SelectableTextView) preferenceViewHolder.findViewById(2131428977);
        selectableTextView3.setText(this.labels[2]);
        selectableTextView3.setTagAndListener(2, this);
        // Selected options get a theme-colored background and the rest light grey; the catch-all
        // state comes last because the first match wins.
        int[] colors = new int[]{mainColor, Color.parseColor("#d6dae2")};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected}, new int[0]};
        ColorStateList colorStateList = new ColorStateList(states, colors);
        selectableTextView.setBackgroundTintList(colorStateList);
        selectableTextView2.setBackgroundTintList(colorStateList);
        selectableTextView3.setBackgroundTintList(colorStateList);
        this.optionViews.add(selectableTextView);
        this.optionViews.add(selectableTextView2);
        this.optionViews.add(selectableTextView3);
        // The stored choice is marked only after all three views are in the list, since
        // selectedIndex indexes into it.
        this.optionViews.get(this.selectedIndex).setSelected(true);
        this.setContentEnabled(this.isEnabled());
    }
}
