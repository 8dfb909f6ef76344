/*
 * Setup guide with three steps: enabling the keyboard in system settings, choosing it as the
 * current input method, and picking a layout in IntroKeyboardSeclectActivity. updateSteps reads
 * the current IME state, sets each SectionView's state and click handler, and jumps to
 * MainSettingsActivity once setup is complete. It runs at the end of onCreate, 100 ms after each
 * onResume, and on each ImeChangeEvent delivered while the activity is registered on the EventBus
 * between onResume and onPause. Before any step is shown, onCreate migrates stored data when the
 * saved version code differs from the current one.
 */
package com.navercorp.android.smartboard.activity.intro;

import app.util.DebugLog;
import app.util.InputMethodUtils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import analytics.Analytics;

import app.theme.ThemeManager;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.StickerFileManager;
import com.navercorp.android.smartboard.database.DBMigrationHelper;

import java.util.ArrayList;
import java.util.List;

import prefs.PreferenceStore;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.binding.SectionsBinding;

import event.ImeChangeEvent;

public class IntroActivity extends AppCompatActivity {
    LinearLayout sectionContainer;
    String[] sectionTitles;
    String[] sectionDescriptions;
    String lastSectionNote;
    List<SectionView> sections;
    private SectionsBinding binding;

    /**
     * Clears the first-run flag before starting main settings; it does not finish this activity,
     * so each caller calls finish() itself.
     */
    private void openMainSettings() {
        String KEY_FIRST_RUN = "KEY_FIRST_RUN";
        PreferenceStore.putBoolean(KEY_FIRST_RUN, false);
        Intent nextIntent = new Intent(IntroActivity.this, MainSettingsActivity.class);
        startActivity(nextIntent);
    }

    /**
     * The picker lets the user switch the current input method, which completes step two.
     */
    private void showInputMethodPicker() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showInputMethodPicker();
        }
    }

    /**
     * Decides the screen from two checks: whether the IME is enabled and whether it is the
     * default. Each later step stays in its waiting state until the earlier steps are done.
     */
    private void updateSteps() {
        boolean hasEnabledIme = InputMethodUtils.isImeEnabled(this);
        boolean hasDefaultIme = InputMethodUtils.isDefaultIme(this);

        // Setup is already complete, so the guide is skipped, except in debug builds or on a first
        // run, where the steps are still shown.
        if (!DebugLog.debugEnabled && hasEnabledIme && hasDefaultIme && !firstRun) {

            openMainSettings();
            finish();
        } else {
            if (!hasEnabledIme) {

                // Status 0 selects the normal status bar colour; any other value except 1 would do
                // the same.
                applyStatusBarColor(0);

                // Step one is active, step two is shown as next, and step three is still waiting;
                // only step one receives a click handler here.
                sections.get(0).setState(SectionView.State.NORMAL);
                sections.get(1).setState(SectionView.State.READY_NEXT);
                sections.get(2).setState(SectionView.State.READY);
                sections.get(0).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Analytics.trackEvent("v2_intro", "v2_1_switch", "tap", "view");
                        runStepOne(IntroActivity.this);
                    }
                });
            } else {
                applyStatusBarColor(1);
                sections.get(0).setState(SectionView.State.DONE);
                // A finished step loses its handler so tapping it does nothing.
                sections.get(0).setOnClickListener(null);
                if (!hasDefaultIme) {
                    sections.get(1).setState(SectionView.State.NORMAL);
                    sections.get(2).setState(SectionView.State.READY);
                    sections.get(1).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Analytics.trackEvent("v2_intro", "v2_2_choice", "tap", "view");
                            runStepTwo(IntroActivity.this);
                        }
                    });
                } else {
                    sections.get(1).setOnClickListener(null);
                    sections.get(1).setState(SectionView.State.DONE);
                    // A null default language means no layout has been chosen yet;
                    // IntroKeyboardSeclectActivity.applyKeyboardSelection writes this key.
                    String key = PreferenceStore.getString(getApplicationContext().getString(R.string.key_default_language), null);
                    String KEY_FIRST_RUN = "KEY_FIRST_RUN";
                    // Both system steps are done, so later launches are no longer treated as first
                    // runs.
                    PreferenceStore.putBoolean(KEY_FIRST_RUN, false);
                    if (key == null) {
                        // Grows step three from weight 3 to 4; animateWeight uses a zero duration,
                        // so the change is effectively immediate.
                        animateWeight(sections.get(2), 3f, 4f);
                        sections.get(2).setState(SectionView.State.NORMAL_PERMISSION);

                        sections.get(2).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Analytics.trackEvent("v2_intro", "v2_3_ready", "tap", "view");
                                Intent intent = new Intent(IntroActivity.this, IntroKeyboardSeclectActivity.class);
                                // NO_HISTORY keeps the layout picker out of the back stack, and
                                // finish() removes this guide as well.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                finish();
                            }
                        });
                    } else {
                        openMainSettings();
                        finish();
                    }
                }
            }
        }
    }

    private void initViews() {
        sectionContainer = binding.container;

        Resources res = getResources();
        sectionTitles = res.getStringArray(R.array.intro_guide_section_title);
        sectionDescriptions = res.getStringArray(R.array.intro_guide_section_description);
        lastSectionNote = res.getString(R.string.intro_safe_clear_note);

        // List index, not the binding name, defines the step: index 0 is secondSection, 1 is
        // thirdSection and 2 is firstSection. updateSteps and the text setup in onCreate rely on
        // this order.
        sections = new ArrayList<>(3);
        sections.add(binding.secondSection);
        sections.add(binding.thirdSection);
        sections.add(binding.firstSection);
    }

    /**
     * Static bridges that let the anonymous click listeners reach private instance methods.
     */
    static void runStepOne(final IntroActivity activity) {
        activity.openInputMethodSettings();
    }

    static void runStepTwo(final IntroActivity activity) {
        activity.showInputMethodPicker();
    }

    /**
     * Does nothing when the IME is already enabled. If no activity handles the input-method
     * settings intent, a toast is shown instead of crashing.
     */
    private void openInputMethodSettings() {
        boolean isEnabled = InputMethodUtils.isImeEnabled(this);

        if (!isEnabled) {
            Intent intent = new Intent(Settings.ACTION_INPUT_METHOD_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, R.string.message_no_keyboard_settings, Toast.LENGTH_SHORT).show();
            }
        }
    }

    InputMethodChangeReceiver inputMethodReceiver;
    boolean firstRun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = SectionsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        ViewCompat.setOnApplyWindowInsetsListener(binding.container, (v, insets) -> {
            Insets systemBars = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() | WindowInsetsCompat.Type.displayCutout());
            v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), systemBars.bottom);
            return insets;
        });

        initViews();

        StickerFileManager stickerManager = new StickerFileManager(this);
        // Compared with the version stored under KEY_VERSION, where 0 means none was stored yet.
        // For example, a stored value of 905 runs the vibration bump, the toolbar reset and the
        // database migration, but not the theme step, because 905 is below 100_000.
        final int currentVersionCode = 1_14_00_06;
        final String KEY_VERSION = "KEY_VERSION";
        int previousVersionCode = PreferenceStore.getInt(KEY_VERSION, 0);

        // Migrate stored data when the app was updated from an older version
        if (currentVersionCode != previousVersionCode) {
            // Only non-zero levels from versions 901 to 908 are raised by 20, for example 30
            // becomes 50; a level of 0 is left unchanged.
            if (previousVersionCode >= 901 && previousVersionCode <= 908) {
                int vibrationLevel = PreferenceStore.getInt(getString(R.string.key_vibration_intensity), 0);
                if (vibrationLevel > 0) {
                    vibrationLevel += 20;
                    OptionsManager.vibrationStrength = vibrationLevel;
                    PreferenceStore.putInt(getString(R.string.key_vibration_intensity), vibrationLevel);
                }
            }

            // Also true for a fresh install, whose stored version defaults to 0.
            if (previousVersionCode < 920) {
                OptionsManager.showToolbar = true;
            }

            // The lower bound excludes fresh installs, so the database migration runs only for
            // real upgrades.
            if (previousVersionCode > 0 && previousVersionCode < 101_30_00) {
                new DBMigrationHelper().migrate(getApplicationContext());
                stickerManager.deleteLegacyDatabases();
            }

            if (previousVersionCode >= 100_000 && previousVersionCode < 120_000) {
                ThemeManager.getInstance().reduceCustomThemeTransparency(this);
            }

            // Stickers are deleted on every version change, the new version is saved, and then
            // stickers are initialized again; an unchanged version only initializes them.
            stickerManager.deleteStickers();
            PreferenceStore.putInt(KEY_VERSION, currentVersionCode);
            stickerManager.initialize();
        } else {
            stickerManager.initialize();
        }

        // Options are loaded once per process before updateSteps can run.
        if (!OptionsManager.initialized) {
            OptionsManager.loadOptions(getApplicationContext());
        }

        // Section texts follow the list order set in initViews; only the third section gets the
        // extra note.
        SectionView sectionView1 = sections.get(0);
        sectionView1.setTexts(sectionDescriptions[0], sectionTitles[0], null);

        SectionView sectionView2 = sections.get(1);
        sectionView2.setTexts(sectionDescriptions[1], sectionTitles[1], null);

        SectionView sectionView3 = sections.get(2);
        sectionView3.setTexts(sectionDescriptions[2], sectionTitles[2], lastSectionNote);

        inputMethodReceiver = new InputMethodChangeReceiver();

        // Read before the first updateSteps call; a missing key counts as a first run, so the
        // guide is shown.
        firstRun = PreferenceStore.getBoolean("KEY_FIRST_RUN", true);

        updateSteps();
    }

    /**
     * Delivered only while registered, that is, between onResume and onPause.
     */
    @Subscribe
    public void onEvent(ImeChangeEvent event) {
        updateSteps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Undoes both registrations made in onResume; the calls must stay paired, because
        // unregisterReceiver throws when the receiver is not registered.
        EventBus.getDefault().unregister(this);
        unregisterReceiver(inputMethodReceiver);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @Nullable String[] permissions, @Nullable int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
        IntentFilter inputMethodFilter = new IntentFilter("android.intent.action.INPUT_METHOD_CHANGED");
        registerReceiver(inputMethodReceiver, inputMethodFilter);

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                runRefresh(IntroActivity.this);
            }
        };
        // Refreshes the steps shortly after resuming, for example when returning from the system
        // input-method settings.
        sectionContainer.postDelayed(runnable, 100);
    }

    static void runRefresh(final IntroActivity activity) {
        activity.updateSteps();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Status 1 selects the done colour, and any other value selects the normal colour. The flag
     * lets the window draw the status bar background.
     */
    public void applyStatusBarColor(int status) {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        final int selectedColorRes = status == 1 ? R.color.section_done_status_bar : R.color.section_status_bar;
        getWindow().setStatusBarColor(ContextCompat.getColor(this, selectedColorRes));
    }

    /**
     * Interpolates the view's LinearLayout weight and sets the container's weight sum to that
     * weight plus 6. For example, the final weight 4 gives a sum of 10.
     */
    public void animateWeight(final View view, float startWeight, float endWeight) {
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
                params.weight = startWeight + (endWeight - startWeight) * interpolatedTime;
                view.setLayoutParams(params);
                sectionContainer.setWeightSum(params.weight + 6);
            }

            @Override
            public boolean willChangeBounds() {
                return true;
            }
        };
        // Zero duration makes the animation apply its final weight straight away.
        animation.setDuration(0);
        view.startAnimation(animation);
    }
}
