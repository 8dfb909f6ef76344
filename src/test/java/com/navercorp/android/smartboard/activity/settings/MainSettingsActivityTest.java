package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.components.BasicSettingsItemView;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import testsupport.Stubs;

/** The main settings screen: the keyboard layouts row of its general tab, its theme tab. */
@RunWith(RobolectricTestRunner.class)
public class MainSettingsActivityTest {

    @Test
    public void keyboardLayoutsRowNamesTheChosenLayouts() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        KeyboardManager layouts = KeyboardManager.getInstance();
        String first = layouts.getLanguageName(app.getResources(), layouts.getLanguageTypeAt(app, 0));

        String row = ((BasicSettingsItemView) main.findViewById(R.id.pref_delete_data)).getDescription();
        String expected = app.getString(R.string.label_two_set_keyboard_l, first) + ", " + app.getString(R.string.label_two_set_keyboard_c, app.getString(R.string.item_qwerty));
        assertTrue(row, row.startsWith(expected));
        // the names of the layouts themselves, the first and the QWERTY one
        assertTrue(row, row.contains(first) && row.contains("QWERTY"));
    }

    @Test
    public void themeTabShowsMyRecentThemesAndTheServersCategories() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        Intent open = new Intent(app, MainSettingsActivity.class);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, open).setup().get();
        main.findViewById(R.id.info_text_2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2);
        assertTrue(String.valueOf(shown), shown instanceof ThemeSettingsFragment);

        // the current theme and the last one used
        RecyclerView recent = shown.getView().findViewById(R.id.recyclerView);
        assertEquals(2, recent.getAdapter().getItemCount());
        // the theme categories, paged from the theme server
        RecyclerView categories = shown.getView().findViewById(R.id.listView);
        for (long end = System.currentTimeMillis() + 10_000; categories.getAdapter().getItemCount() == 0 && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(categories.getAdapter().getItemCount() > 0);
    }
}
