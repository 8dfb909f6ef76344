package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.file.Files;

import butterknife.internal.DebouncingOnClickListener;
import prefs.PreferenceStore;

/** Language and layout: the Korean row opens the layout list, and the layout picked there is the keyboard's. */
@RunWith(RobolectricTestRunner.class)
public class LanguageLayoutActivityTest {

    @Test
    public void koreanLayoutPickedFromTheLanguageScreenReachesTheKeyboard() {
        LanguageLayoutActivity screen = Robolectric.buildActivity(LanguageLayoutActivity.class).setup().get();
        screen.findViewById(R.id.third_item).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(KoreanInputLayoutActivity.class.getName(), next.getComponent().getClassName());

        KoreanInputLayoutActivity layouts = Robolectric.buildActivity(KoreanInputLayoutActivity.class, next).setup().get();
        // ButterKnife ignores clicks until its posted re-enable runs; an earlier test's may have been dropped with its looper
        ReflectionHelpers.setStaticField(DebouncingOnClickListener.class, "enabled", true);
        layouts.findViewById(R.id.danmoum).performClick();

        assertTrue(layouts.isFinishing());
        KeyboardManager manager = KeyboardManager.getInstance();
        manager.loadLanguages(RuntimeEnvironment.getApplication());
        assertEquals(KeyboardManager.KEYBOARD_TYPE_DANMOUM, manager.getLanguageTypeAt(RuntimeEnvironment.getApplication(), 0));
    }

    /** Deleting the Japanese dictionary takes the Japanese layout picked for it out of the saved languages. */
    @Test
    public void deletingTheJapaneseDictionaryDropsItsSavedLayout() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dictionary = new File(app.getFilesDir(), "suggestion/readonly/jsound.db");
        dictionary.getParentFile().mkdirs();
        Files.write(dictionary.toPath(), new byte[] {1});
        // the 12-key layout, as the Japanese layout screen stores and saves it
        KeyboardManager manager = KeyboardManager.getInstance();
        PreferenceStore.putString(app.getString(R.string.input_container_view_12), manager.getLanguageKey(KeyboardManager.KEYBOARD_TYPE_12KEY));
        PreferenceStore.putString("pref_key_language_selected_181121", "ENG_QWERTY|KOR_DUBULSIK|JPN_12_KEY");
        manager.loadLanguages(app);

        LanguageLayoutActivity screen = Robolectric.buildActivity(LanguageLayoutActivity.class).setup().get();
        screen.findViewById(R.id.second_item).findViewById(R.id.tvThird).performClick();

        assertFalse(dictionary.exists());
        // the languages as the keyboard reads them on its next start
        manager.loadLanguages(app);
        assertEquals(KeyboardManager.NOT_SELECTED_ID, manager.getLanguageTypeAt(app, 2));
    }
}
