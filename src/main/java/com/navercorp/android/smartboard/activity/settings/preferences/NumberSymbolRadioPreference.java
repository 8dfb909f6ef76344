/*
 * Preference that shows three selectable text views as a radio group and persists the integer
 * paired with the chosen label. Labels and values come from string and int array resources named
 * in the SpinnerPreference attributes. onBindViewHolder puts the first three labels on tv1 to tv3,
 * tags them 0 to 2 and marks the view at selectedIndex. A tap then goes through the view's click
 * handler to onSelect, which deselects the old view, moves selectedIndex and writes the value at
 * that index.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import android.content.Context;
import android.content.res.TypedArray;
import androidx.preference.Preference;
import androidx.preference.PreferenceViewHolder;
import android.util.AttributeSet;

import com.navercorp.android.smartboard.R;

import java.util.ArrayList;
import java.util.List;

public class NumberSymbolRadioPreference extends Preference implements KoreanLayoutSelectableTextView.OnSelectListener {

    /**
     * Starts as an empty array, so when no label resource is given onBindViewHolder sees fewer
     * than three labels and skips binding.
     */
    private String[] labelArray = new String[]{};
    private int[] valueArray;
    private int selectedIndex;
    private List<KoreanLayoutSelectableTextView> textViews;

    public NumberSymbolRadioPreference(Context context) {
        super(context);
    }

    public NumberSymbolRadioPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(attrs);
    }

    public NumberSymbolRadioPreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(attrs);
    }

    public NumberSymbolRadioPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadAttributes(attrs);
    }

    private void loadAttributes(AttributeSet attrs) {
        // Runs in every constructor that takes attributes and resets the choice to the first
        // label. Only the Context-only constructor skips it, which leaves the default layout and
        // no values.
        setLayoutResource(R.layout.layout_preference_number_symbols_keyboartype);
        selectedIndex = 0;
        int labelArrayResId, valueArrayResId;
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.SpinnerPreference);
        labelArrayResId = a.getResourceId(0, 0);
        if (labelArrayResId != 0)
            labelArray = getContext().getResources().getStringArray(labelArrayResId);
        valueArrayResId = a.getResourceId(1, 0);
        if (valueArrayResId != 0)
            valueArray = getContext().getResources().getIntArray(valueArrayResId);
        a.recycle();
    }

    @Override
    public void onBindViewHolder(PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);
        if (labelArray == null || labelArray.length < 3) {
            return;
        }
        // Binding builds a new list each time. Labels after the third are ignored.
        textViews = new ArrayList<>();
        KoreanLayoutSelectableTextView textView1 = (KoreanLayoutSelectableTextView) holder.findViewById(R.id.tv1);
        textView1.setText(labelArray[0]);
        textView1.bindSelectListener(0, this);
        KoreanLayoutSelectableTextView textView2 = (KoreanLayoutSelectableTextView) holder.findViewById(R.id.tv2);
        textView2.setText(labelArray[1]);
        textView2.bindSelectListener(1, this);
        KoreanLayoutSelectableTextView textView3 = (KoreanLayoutSelectableTextView) holder.findViewById(R.id.tv3);
        textView3.setText(labelArray[2]);
        textView3.bindSelectListener(2, this);
        textViews.add(textView1);
        textViews.add(textView2);
        textViews.add(textView3);
        // Because selectedIndex is re-applied on each bind, a value set through setSelectedIndex
        // appears at the next bind.
        textViews.get(selectedIndex).setSelected(true);
    }

    @Override
    public void onSelect(Object tag) {
        // Example: with index 0 selected, tapping tv3 gives tag 2. View 0 is deselected,
        // selectedIndex becomes 2, and valueArray[2] is persisted. valueArray needs an entry for
        // every bound index.
        int newIndex = (int) tag;
        if (newIndex != selectedIndex) {
            textViews.get(selectedIndex).setSelected(false);
            selectedIndex = newIndex;
            persistInt(valueArray[selectedIndex]);

        }
    }

    /**
     * Only stores the index; the views are not restyled until the next bind.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    /**
     * Reads from the value array, so it depends on a value array resource having been loaded.
     */
    public int getSelectedValue() {
        return valueArray[selectedIndex];
    }
}
