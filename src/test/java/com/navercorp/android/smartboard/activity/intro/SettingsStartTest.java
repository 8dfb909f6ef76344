package com.navercorp.android.smartboard.activity.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.GeneralSettingsFragment;
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;
import com.navercorp.android.smartboard.core.NaverKeyboardService;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.Collections;

import app.util.InputMethodUtils;
import prefs.PreferenceStore;
import testsupport.Stubs;

/**
 * The settings app from the launcher: splash, the first-run notice, the setup steps (the keyboard
 * enabled and chosen), the layout choice, then the main settings on its general page.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsStartTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return activity;
    }

    private static Intent next(Activity activity, Class<? extends Activity> expected) throws InterruptedException {
        // the splash moves on when its animation (loaded off the main thread) has played
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (long end = System.currentTimeMillis() + 10_000; intent == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void launcherWalksThroughTheIntroToTheMainSettings() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        // the keyboard is enabled and chosen in the system settings (steps 1 and 2 done)
        InputMethodInfo ime = new InputMethodInfo(app.getPackageName(), NaverKeyboardService.class.getName(), "keyboard", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Collections.singletonList(ime));
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, InputMethodUtils.getImeComponentId(app));

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        String launcherName = app.getPackageManager().queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), launcherName);

        SplashActivity splash = open(SplashActivity.class, new Intent(app, SplashActivity.class));
        // the animation is loaded off the main thread; Robolectric reports the window as not shown, which holds it back
        ImageView loading = splash.findViewById(R.id.lottieLoading);
        for (long end = System.currentTimeMillis() + 10_000; loading.getDrawable() == null && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        loading.getDrawable().setVisible(true, false);
        InformActivity inform = open(InformActivity.class, next(splash, InformActivity.class));
        inform.skipCurrentPage();
        IntroActivity intro = open(IntroActivity.class, next(inform, IntroActivity.class));

        // step 3, the layout, is the one left
        intro.sections.get(2).performClick();
        IntroKeyboardSeclectActivity select = open(IntroKeyboardSeclectActivity.class, next(intro, IntroKeyboardSeclectActivity.class));
        GridView grid = select.keyboardGrid;
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        select.confirmButton.performClick();
        // the first cell is dubulsik, layout 102 (another layout would stay enabled for later tests in this JVM)
        assertEquals(KeyboardManager.getInstance().getLanguageKey(102),
                PreferenceStore.getString(app.getString(R.string.key_default_language), null));

        MainSettingsActivity main = open(MainSettingsActivity.class, next(select, MainSettingsActivity.class));
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2) instanceof GeneralSettingsFragment);
    }
}
