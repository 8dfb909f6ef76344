/*
 * Builds the keyboard design settings screen: three horizontally scrolling theme lists (default,
 * custom, image) and a row of toggle buttons for key layout options. Each theme adapter reports
 * changes through one shared listener. That listener refreshes the host's keyboard preview,
 * rereads the action bar color and rebinds every list. Each toggle flips a static flag in
 * OptionsManager, persists it, posts a SettingsEvent and restyles its button with actionbarColor,
 * so that color must be current before the toggle row is rebound. For the main language type, a
 * help popup for the dot key appears and hides itself after three seconds, on scroll, or from its
 * close button.
 */
package com.navercorp.android.smartboard.activity.settings;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindDimen;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.theme.CropActivity;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollList;
import com.navercorp.android.smartboard.components.horizontalScrollList.HorizontalScrollListAdapter;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.keyboard.LanguageManager;
import com.navercorp.android.smartboard.events.SettingsEvent;
import com.navercorp.android.smartboard.log.ndsapp.AceClientHelper;
import com.navercorp.android.smartboard.models.theme.ThemeManager;
import com.navercorp.android.smartboard.utils.GraphicUtil;
import com.pixplicity.easyprefs.library.Prefs;

import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class DesignSettingsFragment extends Fragment {

    private static final String TAG = "DesignSettingsFragment";

    /**
     * View fields are filled by ButterKnife.bind in onCreateView and set back to null by the
     * unbinder in onDestroyView, so they can only be used between those two calls.
     */
    @BindView(R.id.view_pager_default)
    HorizontalScrollList defaultListView;

    @BindView(R.id.view_pager_custom)
    HorizontalScrollList customListView;

    @BindView(R.id.view_pager_image_theme)
    HorizontalScrollList imageListView;

    /**
     * The theme adapters are created in onCreateView and stay null before it, which is why
     * refreshAdapters null-checks them.
     */
    ThemeSettingsDefaultAdapter defaultAdapter;

    ThemeSettingsCustomAdapter customAdapter;

    ThemeSettingsImageAdapter imageAdapter;

    @BindView(R.id.popup_help_view)
    ViewGroup popupHelpView;

    @BindView(R.id.design_more)
    HorizontalScrollList horizontalScrollList;

    /**
     * Adapter for the toggle row; its item count and content depend on the current language type,
     * which is read again on every bind.
     */
    HorizontalScrollListAdapter moreAdapter;

    /**
     * Theme preview width in pixels, read from the dimension resource when the view is bound.
     */
    @BindDimen(R.dimen.theme_preview_width)
    int previewWidth;


    private Unbinder unbinder;

    /**
     * 마지막 팝업 표시 시간
     */
    private long lastPopupTime = 0;

    private GradientDrawable listDrawable;
    /**
     * Fill and stroke color of selected toggle buttons, copied from the current theme's action bar
     * color; updateActionbarColor must run before restyling so buttons match a newly chosen theme.
     */
    private int actionbarColor;
    private SparseArray<TextView> textViews = new SparseArray<>();
    private SparseArray<Integer> cachedValues = new SparseArray<>();

    /**
     * Text colors for toggle buttons in the on and off states.
     */
    private int selectedTextColor = Color.parseColor("#ffffff");
    private int unselectedTextColor = Color.parseColor("#B0BAC4");

    /**
     * Callback through which the three theme adapters report that the theme lists changed.
     */
    public interface OnUpdateThemeListsListener {
        void onUpdate();
    }

    /**
     * Asks the host activity to refresh its keyboard preview, and does nothing when getActivity
     * returns null; the host must be a BaseSettingsWithKeyboardButtonActivity or the cast throws.
     */
    private void refreshActivity() {
        BaseSettingsWithKeyboardButtonActivity activity =
                (BaseSettingsWithKeyboardButtonActivity) getActivity();

        if (activity != null) {
            activity.refreshKeyboard();
        }
    }

    /**
     * Shared by all three theme adapters. The color is reread before moreAdapter is notified so
     * that rebound toggle buttons take the new theme's color, and all three theme lists are
     * rebound so each reflects the change.
     */
    private OnUpdateThemeListsListener updateListener = new OnUpdateThemeListsListener() {
        @Override
        public void onUpdate() {
            refreshActivity();

            updateActionbarColor();

            moreAdapter.notifyDataSetChanged();
            defaultAdapter.notifyDataSetChanged();
            customAdapter.notifyDataSetChanged();
            imageAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public DesignSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.design_settings_fragment, container, false);
        // Binding must come first, because every view field used below is null until this call;
        // the Unbinder is kept so onDestroyView can release the views.
        unbinder = ButterKnife.bind(this, view);

        // Each adapter receives the host twice, as a context and as a MainSettingsActivity; the
        // cast throws if the fragment is hosted by another activity type.
        defaultAdapter = new ThemeSettingsDefaultAdapter(getActivity(), (MainSettingsActivity) getActivity());
        customAdapter = new ThemeSettingsCustomAdapter(getActivity(), (MainSettingsActivity) getActivity());
        imageAdapter = new ThemeSettingsImageAdapter(getActivity(), (MainSettingsActivity) getActivity());

        defaultAdapter.setUpdateListener(updateListener);
        customAdapter.setOnUpdateThemeListsListener(updateListener);
        imageAdapter.setUpdateListener(updateListener);

        defaultListView.setAdapter(defaultAdapter);
        customListView.setAdapter(customAdapter);
        imageListView.setAdapter(imageAdapter);

        // Only the list that holds the current theme gets a selection, set on both the list view
        // and its adapter; a theme type matching none of the three checks leaves all lists
        // unselected.
        int currentThemeType = ThemeManager.getInstance().getCurrentThemeType(getContext());

        if (ThemeManager.isImageTheme(currentThemeType)) {
            int i = ThemeManager.getInstance().getImageThemeTypePosition(currentThemeType);
            imageListView.setSelection(i);
            imageAdapter.setSelection(i);
        }
        else if (ThemeManager.isDefaultTheme(currentThemeType)){
            int i = ThemeManager.getInstance().getDefaultThemePosition(currentThemeType);
            defaultListView.setSelection(i);
            defaultAdapter.setSelection(i);
        }
        else if (ThemeManager.isCustomTheme(currentThemeType)) {
            int i = ThemeManager.getInstance().getCustomThemePosition(currentThemeType);
            customListView.setSelection(i);
            customAdapter.setSelection(i);
        }

        this.moreAdapter = new HorizontalScrollListAdapter() {

            @Override
            public int getCount() {
                // The main language type drops the quick key item, giving 4 items instead of 5.
                return LanguageManager.getInstance().isCurrentMainType() ? 4 : 5;
            }

            @Override
            public View getView(ViewGroup parent, int position) {
                boolean isMainType = LanguageManager.getInstance().isCurrentMainType();

                ViewGroup parentView = (ViewGroup) inflater.inflate(R.layout.theme_settings_design_more_item, parent, false);
                TextView textView = (TextView) parentView.findViewById(R.id.item);

                // Positions map to options: 0 number keys, 1 popup character, 2 dot key, 3 quick
                // key only when not main type, and the last position the key border. With the main
                // type getCount is 4, so position 3 falls through to the border item; otherwise
                // position 4 does.
                if (position == 0) {
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) textView.getLayoutParams();
                    // Only the first item gets an extra 21 dp left margin.
                    params.leftMargin = GraphicUtil.dpToPx(21);
                    textView.setLayoutParams(params);

                    textView.setText(R.string.settings_title_show_number_keys);
                    // The shown state comes from isNumberKeysShown, while toggleNumberKeys writes
                    // one of two flags depending on the language type.
                    updateButtonStyle(textView, OptionsManager.isNumberKeysShown(getContext()));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleNumberKeys(textView);
                        }
                    });
                } else if (position == 1) {
                    textView.setText(R.string.settings_title_show_upper_character);
                    updateButtonStyle(textView, OptionsManager.showPopupCharacter);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            togglePopupCharacter(textView);
                        }
                    });
                } else if (position == 2) {
                    textView.setText(R.string.settings_title_show_dot);
                    updateButtonStyle(textView, OptionsManager.useDotKey);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleDotKey(textView);

                            // 마침표 버튼 팝업 메시지 출력
                            if (isMainType) {
                                // isMainType was captured when the item was bound; showPopupNotice
                                // checks the current language type again before showing anything.
                                showPopupNotice();
                            }
                        }
                    });
                } else if (position == 3 && !isMainType) {
                    textView.setText(R.string.settings_title_show_quick);
                    updateButtonStyle(textView, OptionsManager.useQuickKey);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleQuickKey(textView);
                        }
                    });
                } else {
                    // Reached for position 3 with the main type, or position 4 otherwise.
                    textView.setText(R.string.advanced_settings_keyboard__key_border);
                    updateButtonStyle(textView, OptionsManager.isBorderShown(getContext()));
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toggleKeyBorder(textView);
                        }
                    });
                }

                return parentView;
            }
        };

        horizontalScrollList.setAdapter(moreAdapter);

        // View.OnScrollChangeListener exists only from API 23, so on older devices scrolling the
        // toggle row does not hide the popup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            horizontalScrollList.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    hidePopupNotice();
                }
            });
        }

        refreshActivity();

        actionbarColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getCommonActionbarColor();

        // Rereads the color and rebinds the toggle row so its buttons are styled with the current
        // theme.
        refreshTheme();

        return view;
    }

    @Override
    public void onDestroyView() {
        // After unbind the bound view fields are null, which is why hidePopupNotice checks
        // popupHelpView, as it can also be reached from a delayed runnable.
        super.onDestroyView();

        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Shows the dot-key help popup only for the main language type and stamps lastPopupTime so the
     * delayed hide can tell whether a newer showing happened.
     */
    private void showPopupNotice() {
        if (!LanguageManager.getInstance().isCurrentMainType()) {
            return;
        }

        lastPopupTime = Calendar.getInstance().getTime().getTime();

        if (popupHelpView.getVisibility() == View.VISIBLE) {
            popupHelpView.setVisibility(View.GONE);
        }

        popupHelpView.setVisibility(View.VISIBLE);

        // 3초 후 팝업 숨김
        horizontalScrollList.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Hides only if more than 3000 ms have passed since the latest show. Example:
                // shown at t=10000 and again at t=11000; the first runnable runs near t=13000, and
                // 14000 < 13000 is false, so the popup stays up for the newer showing's own timer.
                Date currentDate = Calendar.getInstance().getTime();
                if (lastPopupTime + 3000 < currentDate.getTime()) {
                    hidePopupNotice();
                }
            }
        }, 3000);
    }

    /**
     * Bound to the close button and also called on toggle-row scroll and by the delayed hide;
     * every call sends the same log event, even when the popup is already hidden.
     */
    @OnClick(R.id.close_popup)
    protected void hidePopupNotice() {
        if (popupHelpView != null) {
            popupHelpView.setVisibility(View.GONE);
        }

        AceClientHelper.sendLog("v2_setting_themelist", "v2_tenkey_toast");
    }

    /**
     * Common save path for boolean toggles: restyle the button, persist the value under the key's
     * string, broadcast a SettingsEvent carrying the resource id and, when the keyboard service is
     * not running, ask the host to refresh all settings. The caller must already have updated the
     * matching OptionsManager flag, and the host must be a MainSettingsActivity.
     */
    private void saveOption(TextView descriptionView, boolean newValue, int key) {
        updateButtonStyle(descriptionView, newValue);
        Prefs.putBoolean(getString(key), newValue);

        EventBus.getDefault().post(new SettingsEvent(key));

        MainSettingsActivity activity = (MainSettingsActivity) getActivity();
        if (!NaverKeyboardService.isRunning) {
            // Main Settings Activity refresh all
            activity.refreshSettings();
        }
    }

    /**
     * Selected buttons get the round background, tinted with actionbarColor for both the fill and
     * a 0.5 dp stroke; unselected buttons get the slim outline background and gray text. The cast
     * assumes background_round_button inflates to a GradientDrawable.
     */
    private void updateButtonStyle(TextView button, boolean selected) {
        if (selected) {
            button.setTextColor(selectedTextColor);

            button.setBackgroundResource(R.drawable.background_round_button);

            GradientDrawable roundRectangle = (GradientDrawable) button.getBackground();
            roundRectangle.setColor(actionbarColor);

            roundRectangle.setStroke(GraphicUtil.dpToPx(0.5f), actionbarColor);

            button.setBackground(roundRectangle);
        } else {
            button.setTextColor(unselectedTextColor);

            button.setBackgroundResource(R.drawable.line_round_rectangle_slim4);
        }

        button.invalidate();
    }

    /**
     * Reads the current theme on every call, so a theme switch is picked up the next time it runs.
     */
    private void updateActionbarColor() {
        // title bar 의 색상과 일치
        actionbarColor = ThemeManager.getInstance().getCurrentTheme(getContext()).getCommonActionbarColor();
    }

    /**
     * Rereads the color and rebinds the toggle row; moreAdapter must already exist, so this runs
     * only after onCreateView has built it.
     */
    private void refreshTheme() {
        updateActionbarColor();

        listDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.line_round_rectangle_slim3);
        moreAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Posts a board-height SettingsEvent on each resume, then restyles the toggle row so a
        // theme changed elsewhere shows in the buttons.
        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_board_height));

        refreshTheme();
    }

    /**
     * For the main language type the 10-key flag and key are flipped; for other types the general
     * number-key flag is. Both paths persist through saveOption and log the same event.
     */
    protected void toggleNumberKeys(TextView descriptionView) {
        if (LanguageManager.getInstance().isCurrentMainType()) {
            boolean newValue = !OptionsManager.showNumberKeys10Key;
            OptionsManager.showNumberKeys10Key = newValue;
            saveOption(descriptionView, newValue, R.string.pref_key_show_number_keys_10_key);
        }
        else {
            boolean newValue = !OptionsManager.showNumberKeys;
            OptionsManager.showNumberKeys = newValue;
            saveOption(descriptionView, newValue, R.string.pref_key_show_number_keys);
        }

        AceClientHelper.sendLog("V2_setting_layout", "v2_numeric_key");
    }

    /**
     * The static flag is updated before saveOption persists and broadcasts the change.
     */
    protected void toggleDotKey(TextView descriptionView) {
        boolean newValue = !OptionsManager.useDotKey;
        OptionsManager.useDotKey = newValue;
        saveOption(descriptionView, newValue, R.string.pref_key_use_dot_key);

        AceClientHelper.sendLog("V2_setting_layout", "v2_show_period");
    }

    protected void togglePopupCharacter(TextView descriptionView) {
        boolean newValue = !OptionsManager.showPopupCharacter;
        OptionsManager.showPopupCharacter = newValue;
        saveOption(descriptionView, newValue, R.string.pref_key_show_popup_character);

        AceClientHelper.sendLog("V2_setting_layout", "v2_show_superscript");
    }

    /**
     * Only reachable when the language type is not main, since the quick key item exists only
     * then.
     */
    protected void toggleQuickKey(TextView descriptionView) {
        boolean newValue = !OptionsManager.useQuickKey;
        OptionsManager.useQuickKey = newValue;
        saveOption(descriptionView, newValue, R.string.pref_key_use_quick_key);

        AceClientHelper.sendLog("V2_setting_layout", "voice_chinese_quick_key");
    }

    /**
     * Repeats saveOption's steps inline but stores the border setting as an int, 1 for on and 0
     * for off, instead of a boolean, so anything reading pref_key_show_border must read an int.
     */
    protected void toggleKeyBorder(TextView descriptionView) {
        boolean newValue = !OptionsManager.showBorder;
        OptionsManager.showBorder = newValue;
        updateButtonStyle(descriptionView, newValue);
        Prefs.putInt(getString(R.string.pref_key_show_border), newValue ? 1 : 0);

        EventBus.getDefault().post(new SettingsEvent(R.string.pref_key_show_border));

        if (!NaverKeyboardService.isRunning) {
            // Main Settings Activity refresh all
            ((MainSettingsActivity) getActivity()).refreshSettings();
        }
        AceClientHelper.sendLog("V2_setting_layout", "v2_key_outline");
    }

    /**
     * Public entry for the host to rebind the three theme lists; each adapter is null-checked
     * because this may be called before onCreateView, and the toggle row is not rebound here.
     */
    public void refreshAdapters() {
        if (defaultAdapter != null) {
            defaultAdapter.notifyDataSetChanged();
        }

        if (customAdapter != null) {
            customAdapter.notifyDataSetChanged();
        }

        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Handles only request code 9676 and checks only the first grant result. On grant it opens
     * CropActivity for the custom theme selected in customAdapter, passing its position as
     * EDIT_THEME_ID, and waits for a result under code 9736; a denial or an empty result does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        if (requestCode == 9676) {
            if (grantResults != null && grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Intent cropIntent = new Intent(getActivity(), CropActivity.class);
                cropIntent.putExtra("EDIT_THEME_ID", customAdapter.getSelectedPosition());
                startActivityForResult(cropIntent, 9736);
            }
        }
    }
}
