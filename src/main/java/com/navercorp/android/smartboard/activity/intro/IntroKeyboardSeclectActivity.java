/*
 * Layout picker shown after the keyboard is enabled and set as default. A grid lists the
 * keyboardTypes entries, and tapping one records its index, redraws the check marks and switches
 * the confirm area to its selected colours. Confirm does nothing until something is picked; then
 * it adds the chosen layout to KeyboardManager's languages, stores its key as the default
 * language, and opens MainSettingsActivity in a new, cleared task.
 */
package com.navercorp.android.smartboard.activity.intro;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import prefs.PreferenceStore;

import ui.binding.GridPanelBinding;

public class IntroKeyboardSeclectActivity extends AppCompatActivity {

    /**
     * One grid entry: id goes to KeyboardManager, name is sent to analytics, and the two resources
     * supply the icon and the label.
     */
    private static class KeyboardType {
        int id;
        String name;
        int iconRes;
        int labelRes;

        public KeyboardType(int id, String name, int iconRes, int labelRes) {
            this.id = id;
            this.name = name;
            this.iconRes = iconRes;
            this.labelRes = labelRes;
        }
    }

    /**
     * Array order is grid order; id is the value stored by KeyboardManager, and name is used only
     * for analytics.
     */
    protected static KeyboardType[] keyboardTypes = new KeyboardType[]{
            new KeyboardType(102, "2bulsik", R.drawable.icon_keyboard_type_2bulsik, R.string.name_keyboard_2bulsik),
            new KeyboardType(130, "naratgul", R.drawable.icon_keyboard_type_naratgul, R.string.name_keyboard_naratgul),
            new KeyboardType(103, "danmoum", R.drawable.icon_keyboard_type_danmoum, R.string.name_keyboard_danmoum),
            new KeyboardType(104, "danmoumplus", R.drawable.icon_keyboard_type_danmoum_plus, R.string.name_keyboard_danmoum_plus),
            new KeyboardType(110, "chunjiin", R.drawable.icon_keyboard_type_chunjiin, R.string.name_keyboard_chunjiin),
            new KeyboardType(120, "chunjiinplus", R.drawable.icon_keyboard_type_chunjiin_plus, R.string.name_keyboard_chunjiin_plus),
            new KeyboardType(140, "vega", R.drawable.icon_keyboard_type_vega, R.string.name_keyboard_vega)
    };

    private GridPanelBinding binding;
    private KeyboardAdapter adapter;
    protected GridView keyboardGrid;
    protected View confirmButton;
    protected TextView titleText;
    protected TextView descriptionText;
    protected AppCompatImageView checkImage;
    protected TextView hintText;
    protected View footerView;
    /**
     * -1 means nothing is selected yet; any index of 0 or more enables confirm and shows the
     * selected colours.
     */
    private int selectedIndex = -1;

    /**
     * Cells are driven by the static keyboardTypes array, and the check mark comes from the outer
     * activity's selectedIndex.
     */
    protected class KeyboardAdapter extends BaseAdapter {
        protected LayoutInflater inflater;
        private Context context;

        public KeyboardAdapter(Context context) {
            this.context = context;
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return IntroKeyboardSeclectActivity.keyboardTypes.length;
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself rather than the KeyboardType; getItemId returns 0 for
            // every cell.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled cells are reused, so the icon, label and check visibility are all reset
            // below for each position.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.intro_keyboard_panel_item, null);
            }

            final AppCompatImageView icon = convertView.findViewById(R.id.keyboard_icon);
            final AppCompatImageView check = convertView.findViewById(R.id.check_image);
            final TextView label = convertView.findViewById(R.id.keyboard_label);

            if (IntroKeyboardSeclectActivity.keyboardTypes.length > position) {
                final IntroKeyboardSeclectActivity.KeyboardType keyboard = IntroKeyboardSeclectActivity.keyboardTypes[position];
                icon.setImageResource(keyboard.iconRes);
                icon.invalidate();

                label.setText(keyboard.labelRes);

                // Must set both states, because a recycled view may still show the previous
                // selection.
                if (selectedIndex == position) {
                    check.setVisibility(View.VISIBLE);
                } else {
                    check.setVisibility(View.INVISIBLE);
                }
            }
            return convertView;
        }
    }

    /**
     * CLEAR_TASK together with NEW_TASK removes the whole intro stack, so back from main settings
     * does not return to the guide.
     */
    private void openMainSettings() {
        PreferenceStore.putBoolean("KEY_FIRST_RUN", false);

        Intent nextIntent = new Intent(IntroKeyboardSeclectActivity.this, MainSettingsActivity.class);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        nextIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        startActivity(nextIntent);
    }

    /**
     * With no selection the confirm area uses its unselected colours and icon; once an index is
     * chosen it switches to the selected set.
     */
    private void refreshSelectionColors() {
        if (selectedIndex < 0) {
            confirmButton.setBackgroundColor(Color.parseColor("#5e88d3"));
            checkImage.setImageResource(R.drawable.icon_check_mark_n);
            footerView.setBackgroundColor(Color.parseColor("#33204978"));
            return;
        }

        confirmButton.setBackgroundColor(Color.parseColor("#eceef2"));
        checkImage.setImageResource(R.drawable.icon_check_mark_f);
        footerView.setBackgroundColor(Color.parseColor("#eceef2"));
    }

    private void initViews() {
        keyboardGrid = binding.gridView;

        confirmButton = binding.headerLayout;
        confirmButton.setOnClickListener(v -> onConfirmClick(v));

        footerView = binding.divider;
        checkImage = binding.icon;
        titleText = binding.firstLabel;
        descriptionText = binding.secondLabel;
        hintText = binding.thirdLabel;
    }

    private void onConfirmClick(View v) {
        applyKeyboardSelection();
    }

    /**
     * Loads the saved languages, adds the chosen layout id and id 101, and lets the locale pick
     * the default. The chosen layout's key is stored under key_default_language, which
     * IntroActivity checks to tell whether this step is done. Only then are the languages saved
     * and main settings opened.
     */
    protected void applyKeyboardSelection() {
        if (selectedIndex >= 0) {
            KeyboardManager settings = KeyboardManager.getInstance();
            settings.loadLanguages(this);
            settings.addLanguage(keyboardTypes[selectedIndex].id);
            settings.addLanguage(101);
            settings.selectDefaultByLocale(this);
            PreferenceStore.putString(this.getString(R.string.key_default_language), settings.getLanguageKey(keyboardTypes[selectedIndex].id));
            settings.saveLanguages(this);
            Analytics.trackAction("v2_intro", "v2_3-2_layout", "tap");
            openMainSettings();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = GridPanelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(binding.getRoot(), (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        initViews();

        // The adapter inflates with the application context rather than the activity.
        adapter = new KeyboardAdapter(getApplicationContext());
        keyboardGrid.setAdapter(adapter);
        keyboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Order matters: the index is set first, so notifyDataSetChanged draws the new
                // check mark and refreshSelection picks the selected colours.
                selectedIndex = position;
                getKeyboardAdapter(IntroKeyboardSeclectActivity.this).notifyDataSetChanged();
                // Guards the array lookup before logging the layout name.
                if (position >= 0 && position < keyboardTypes.length) {
                    Analytics.trackAction("setting_keyboard", keyboardTypes[position].name, "tap");
                }
                refreshSelection(IntroKeyboardSeclectActivity.this);
            }
        });

        // The status bar uses the same colour as the unselected confirm area, which
        // refreshSelectionColors then applies.
        setStatusBarColor(Color.parseColor("#5e88d3"));
        refreshSelectionColors();
    }

    /**
     * Static accessors that give the anonymous listener and other code in this package access to
     * private state.
     */
    static KeyboardAdapter getKeyboardAdapter(IntroKeyboardSeclectActivity activity) {
        return activity.adapter;
    }

    static void setSelectedIndex(IntroKeyboardSeclectActivity activity, int index) {
        activity.selectedIndex = index;
    }

    static void refreshSelection(IntroKeyboardSeclectActivity activity) {
        activity.refreshSelectionColors();
    }

    static int getSelectedIndex(IntroKeyboardSeclectActivity activity) {
        return activity.selectedIndex;
    }

    protected void setStatusBarColor(int color) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        getWindow().setStatusBarColor(color);
    }
}
