/*
 * Hosts CustomizeThemeFragment for adjusting a custom theme. On apply, it copies the settings held
 * in the custom theme with id 21 into the theme being edited. In edit mode only those settings and
 * the image names are copied. For a new theme, the custom.png and custom_blur.png staged by
 * CropActivity are first moved into the target theme's directory. onCreate stores the current
 * theme type under pref_key_custom_theme_id, and onDestroy reapplies it unless themeSaved was set,
 * so leaving without applying restores the previous theme. Both save paths end in openMyThemes.
 */
package com.navercorp.android.smartboard.activity.settings.theme;

import com.navercorp.android.smartboard.events.SettingsEvent;

import analytics.Analytics;

import app.util.DebugLog;
import app.util.ViewExtensionsKt;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.BaseSettingsActivity;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme;
import com.navercorp.android.smartboard.themev2.settings.my.MyThemeActivity;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

import app.theme.ThemeManager;

import ui.binding.CoordinatorToolbarBinding;

import prefs.PreferenceStore;


public class CustomizeThemeActivity extends BaseSettingsActivity {
    private static final String TAG = "CustomizeThemeActivity";

    int themeId;
    private boolean editMode;

    private ThemeManager themeManager;

    /**
     * Set only after a successful apply. onDestroy checks it to decide whether to restore the
     * stored theme.
     */
    private boolean themeSaved = false;
    /**
     * List position passed through to MyThemeActivity. It is -1 when the intent has none.
     */
    private int themePosition = -1;

    private void openMyThemes() {
        Intent intent = new Intent(this, MyThemeActivity.class);
        intent.putExtra("EDIT_THEME", editMode);
        intent.putExtra("EDIT_THEME_ID", themeId);
        intent.putExtra("EDIT_THEME_POSITION", themePosition);
        // REORDER_TO_FRONT brings an existing MyThemeActivity in the task forward instead of
        // stacking a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        startActivity(intent);

        finish();
    }

    private void onApplyClick(View view) {
        // editMode comes from the EDIT_THEME extra. CropActivity passes false, so images from a
        // fresh crop take the saveNewTheme path.
        if (editMode) {
            updateTheme();
        } else {
            saveNewTheme();
        }

        Analytics.trackAction("v2_setting_skin", "v2_custom_apply", "tap");
    }

    private void onBackClick(View view) {
        onBackPressed();
    }

    private void updateTheme() {
        CustomTheme customTheme = themeManager.getCustomTheme(themeId);
        // The theme with id 21 holds the values the fragment edited, and each one is copied field
        // by field into the target theme.
        CustomTheme edittingCustomTheme = themeManager.getCustomTheme(21);
        // Image names are set without moving any files, unlike in saveNewTheme.
        customTheme.setCustomImage("custom.png");
        customTheme.setCustomBlurredImage("custom_blur.png");
        customTheme.setTransparency(edittingCustomTheme.getTransparency());
        customTheme.setKeyTransparency(edittingCustomTheme.getKeyTransparency());
        customTheme.setKeyRadius(edittingCustomTheme.getKeyRadius());
        customTheme.setCustomTintColor(edittingCustomTheme.getCustomTintColor());
        customTheme.setCustomDominantColor(edittingCustomTheme.getCustomDominantColor());
        customTheme.setBgTransparencySliderPosition(edittingCustomTheme.getBgTransparencySliderPosition());
        customTheme.setKeyTransparencySliderPosition(edittingCustomTheme.getKeyTransparencySliderPosition());
        customTheme.setKeyRadiusSliderPosition(edittingCustomTheme.getKeyRadiusSliderPosition());
        customTheme.setMainTintColorSliderPosition(edittingCustomTheme.getMainTintColorSliderPosition());
        customTheme.setSubTintColorSliderPosition(edittingCustomTheme.getSubTintColorSliderPosition());

        // A SettingsEvent is posted before and after setTheme, in the same order as in
        // saveNewTheme and onDestroy.
        EventBus.getDefault().post(new SettingsEvent(R.string.customize_theme_activity));
        themeManager.setTheme(themeId);
        EventBus.getDefault().post(new SettingsEvent(R.string.theme_manager_theme_type));

        // The flag is set before openMyThemes finishes the activity, because the resulting
        // onDestroy would otherwise roll the theme back.
        themeSaved = true;
        customTheme.save();

        openMyThemes();
    }

    private boolean moveFile(File originFile, File newFile) {
        File directory = originFile.getParentFile();
        // Returns true only when the parent directory and the source exist and renameTo succeeds.
        // renameTo returns false rather than throwing on failure.
        return directory.exists() && originFile.exists() && originFile.renameTo(newFile);
    }

    private void showHintMessage() {
        // Records the currently applied theme type under pref_key_custom_theme_id. onDestroy reads
        // it back when nothing was saved.
        PreferenceStore.putInt(getString(R.string.pref_key_custom_theme_id),
                themeManager.getCurrentThemeType(this));
    }

    public void saveNewTheme() {
        CustomTheme customTheme = themeManager.getCustomTheme(themeId);
        CustomTheme edittingCustomTheme = themeManager.getCustomTheme(21);

        // Staging directory filled by CropActivity. With nothing staged, the method returns
        // without saving or finishing.
        File imageSrcDirectory = new File(getFilesDir(),
                "custom" + edittingCustomTheme.getIdStringForPath());
        if (!imageSrcDirectory.exists()) {
            // source does not exist return
            return;
        }

        DebugLog.debug(TAG, "]] customThemeId[" + themeId + "] imageSrcDirectory "
                + imageSrcDirectory.toString());

        File originImageFile = new File(imageSrcDirectory, "custom.png");
        File originBlurImageFile = new File(imageSrcDirectory,
                "custom_blur.png");

        // make directory
        File imageDirectory = new File(getFilesDir(),
                "custom" + customTheme.getIdStringForPath());
        if (!imageDirectory.exists()) {
            // The mkdir result is not used; the directory's existence is checked again instead.
            imageDirectory.mkdir();
            if (!imageDirectory.exists()) {
                // I cannot make directory
                DebugLog.debug(TAG, "]] cannot find : customThemeId[" + themeId +
                        "] imageDirectory " + getFilesDir() + "/custom" +
                        customTheme.getIdStringForPath());
                return;
            }
        }

        DebugLog.debug(TAG, "]] customThemeId[" + themeId + "] imageDirectory "
                + imageDirectory.toString());

        File newImageFile = new File(imageDirectory, "custom.png");
        File newBlurImageFile = new File(imageDirectory,
                "custom_blur.png");

        // The files are moved, not copied, from the staging directory into the target theme's
        // directory.
        moveFile(originImageFile, newImageFile);
        moveFile(originBlurImageFile, newBlurImageFile);

        customTheme.setCustomImage("custom.png");
        customTheme.setCustomBlurredImage("custom_blur.png");
        customTheme.setTransparency(edittingCustomTheme.getTransparency());
        customTheme.setKeyTransparency(edittingCustomTheme.getKeyTransparency());
        customTheme.setKeyRadius(edittingCustomTheme.getKeyRadius());
        customTheme.setCustomTintColor(edittingCustomTheme.getCustomTintColor());
        customTheme.setCustomDominantColor(edittingCustomTheme.getCustomDominantColor());
        customTheme.setBgTransparencySliderPosition(edittingCustomTheme.getBgTransparencySliderPosition());
        customTheme.setKeyTransparencySliderPosition(edittingCustomTheme.getKeyTransparencySliderPosition());
        customTheme.setKeyRadiusSliderPosition(edittingCustomTheme.getKeyRadiusSliderPosition());
        customTheme.setMainTintColorSliderPosition(edittingCustomTheme.getMainTintColorSliderPosition());
        customTheme.setSubTintColorSliderPosition(edittingCustomTheme.getSubTintColorSliderPosition());

        // The new theme is added to the recent list before it is applied.
        themeManager.pushRecentTheme(themeId);
        Analytics.trackTap("v2_setting_skin", "v2_custom_apply");
        EventBus.getDefault().post(new SettingsEvent(R.string.customize_theme_activity));
        themeManager.setTheme(themeId);
        EventBus.getDefault().post(new SettingsEvent(R.string.theme_manager_theme_type));

        // Code 11 tells CropActivity, which started this activity for a result, to finish as well.
        setResult(11);

        themeSaved = true;
        customTheme.save();

        openMyThemes();
    }

    @Override
    public void onBackPressed() {
        // Backing out always counts as unsaved, so onDestroy restores the stored theme.
        themeSaved = false;
        Analytics.trackAction("v2_setting_skin", "v2_custom_edit_cancel", "tap");
        EventBus.getDefault().post(new SettingsEvent(R.string.customize_theme_activity));

        super.onBackPressed();
    }

    private CoordinatorToolbarBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = CoordinatorToolbarBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        themeManager = ThemeManager.getInstance();

        showHintMessage();

        initToolbar(R.string.my_theme_edit_theme_settings, false, true);

        Intent intent = getIntent();

        // A nonzero saved id is read first, but the intent extra below overwrites it whenever an
        // intent is present.
        if (savedInstanceState != null) {
            int savedThemeId = savedInstanceState.getInt("EDIT_THEME_ID");
            if (savedThemeId != 0) {
                themeId = savedThemeId;
            }
        }

        if (intent != null) {
            themeId = intent.getIntExtra("EDIT_THEME_ID", 11);
            editMode = intent.getBooleanExtra("EDIT_THEME", false);
            themePosition = intent.getIntExtra("EDIT_THEME_POSITION", (-1));
            // Defaults to -1 when absent and is passed to the fragment unchanged.
            int dominantColor = intent.getIntExtra("EDIT_DOMINANT_COLOR", -1);

            CustomizeThemeFragment customizeThemeFragment = new CustomizeThemeFragment();
            Bundle arguments = new Bundle();
            arguments.putInt("EDIT_THEME_ID", themeId);
            arguments.putBoolean("EDIT_THEME", editMode);
            arguments.putInt("EDIT_DOMINANT_COLOR", dominantColor);
            customizeThemeFragment.setArguments(arguments);

            startFragment(customizeThemeFragment);

            // The buttons are wired only when an intent exists: twoButton applies and oneButton
            // goes back.
            binding.twoButton.setOnClickListener(this::onApplyClick);
            binding.oneButton.setOnClickListener(this::onBackClick);
        }
    }

    @Override
    public void onDestroy() {
        if (!themeSaved) {
            String id = getString(R.string.pref_key_custom_theme_id);
            // Defaults to 0 when nothing was stored.
            int lastThemeId = PreferenceStore.getInt(id, 0);

            EventBus.getDefault().post(new SettingsEvent(R.string.customize_theme_activity));
            themeManager.setTheme(lastThemeId);
            EventBus.getDefault().post(new SettingsEvent(R.string.theme_manager_theme_type));
        }

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Shows the soft keyboard on the root view whenever the keyboard service's input view is
        // not active.
        if (!NaverKeyboardService.isInputViewActive) {
            ViewExtensionsKt.showKeyboard(binding.getRoot());
        }
    }
}
