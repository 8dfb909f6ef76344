/*
 * Lets the user pick one of six Korean input styles from a row of text options, each tied to a
 * numeric style code. onBindViewHolder marks the option at selectedIndex, colors the texts by
 * selection state and gives each option a click handler. A click stores the matching language key
 * under this preference's key, updates the KeyboardManager language list, records the style in
 * inputStyleKey and rebinds. setSelectedKeyboardType lets outside code set the selection from a
 * stored code.
 */
package com.navercorp.android.smartboard.activity.settings.preferences;

import app.util.DebugLog;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.preference.PreferenceViewHolder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import prefs.PreferenceStore;

import app.theme.ThemeManager;

public class SelectKoreanInputStylePreference extends DefaultSettingsPreference.DefaultPreference {
    private static final String logTag = SelectKoreanInputStylePreference.class.getSimpleName();
    boolean boldText;
    /**
     * Index into both optionIds and optionValues. It starts at 0 and changes when the stored type
     * is handed in through setSelectedKeyboardType or an option is clicked.
     */
    private int selectedIndex = 0;
    private String inputStyleKey;

    /**
     * View ids of the six options, in the order that optionValues follows.
     */
    private static final int[] optionIds = {
            2131428072,
            2131428071,
            2131428069,
            2131428070,
            2131428073,
            2131428074
    };

    // Input style codes, in the same order as optionIds
    private static final int[] optionValues = {
            102,
            103,
            110,
            120,
            130,
            140,
    };

    public SelectKoreanInputStylePreference(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
    }

    @TargetApi(21)
    public SelectKoreanInputStylePreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(attrs);
    }

    public SelectKoreanInputStylePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * This constructor skips readAttributes, so this class sets neither the layout resource nor
     * boldText.
     */
    public SelectKoreanInputStylePreference(Context context) {
        super(context);
    }

    @Override
    protected void readAttributes(AttributeSet attrs) {
        setLayoutResource(2131624148);
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.DefaultPreference);
        boldText = a.getBoolean(7, false);
        a.recycle();
        super.readAttributes(attrs);
    }

    /**
     * Codes 103 to 140 each get their own key; 102 and any code not listed fall through to
     * "tap_2bulsik".
     */
    public void setInputStyle(int inputLanguageStyle) {
        switch (inputLanguageStyle) {
            case 103:
                inputStyleKey = "tap_danmoum";
                break;
            case 110:
                inputStyleKey = "tap_chunjiin";
                break;
            case 120:
                inputStyleKey = "tap_chunjiin_plus";
                break;
            case 130:
                inputStyleKey = "tap_naratgul";
                break;
            case 140:
                inputStyleKey = "tap_vega";
                break;

            default:
                inputStyleKey = "tap_2bulsik";
                break;
        }
    }

    /**
     * Selects the option of the stored keyboard type; a type not listed leaves the selection.
     */
    public void setSelectedKeyboardType(int keyboardType) {
        // The codes are distinct, so at most one index matches; notifyChanged then requests a
        // rebind so the selection is redrawn.
        for (int i = 0; i < optionValues.length; i++) {
            if (optionValues[i] == keyboardType) {
                selectedIndex = i;
            }
        }
        notifyChanged();
    }

    @Override
    public void onBindViewHolder(final PreferenceViewHolder holder) {
        super.onBindViewHolder(holder);

        // The row itself takes no clicks; only the option texts handle them.
        holder.itemView.setClickable(false);

        TextView title = (TextView) holder.findViewById(2131428982);
        if (boldText) {
            title.setPaintFlags(title.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
        } else {
            title.setPaintFlags(title.getPaintFlags() & ~(Paint.FAKE_BOLD_TEXT_FLAG));
        }

        int mainColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getColorPattern73();
        int[] colors = new int[]{
                mainColor,
                Color.parseColor("#d6dae2")
        };
        int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        ColorStateList textColors = new ColorStateList(states, colors);

        for (int i = 0; i < optionIds.length; i++) {
            TextView textView = (TextView) holder.findViewById(optionIds[i]);
            // Each option's selected state is set on every bind, so a recycled view does not keep
            // an old selection.
            if (this.selectedIndex == i) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            textView.setTextColor(textColors);

            // Captured per option so each handler sees its own index rather than the loop's final
            // value.
            final int optionIndex = i;
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int inputLanguageStyle = optionValues[optionIndex];
                    KeyboardManager keyboardManager = KeyboardManager.getInstance();
                    // Clicking the third option, for example, uses code 110 to look up the
                    // language key stored below.
                    String inputLanguage = keyboardManager.getLanguageKey(inputLanguageStyle);

                    PreferenceStore.putString(getKey(), inputLanguage);

                    // The style is added and the language list is saved, and only then is the
                    // entry at position 0 removed, so the list is written before that removal.
                    keyboardManager.addLanguage(inputLanguageStyle);

                    keyboardManager.saveLanguages(getContext());
                    keyboardManager.removeLanguageAt(0);

                    setInputStyle(inputLanguageStyle);
                    DebugLog.debug(logTag, "-->> save Korean Input style : " + optionValues[optionIndex]);

                    // Updating selectedIndex and rebinding moves the selected state to the clicked
                    // option.
                    selectedIndex = optionIndex;
                    notifyChanged();
                }
            });
        }

    }
}
