package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.text.InputType;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.activity.settings.toolbaredit.ToolbarSettingsFragment;
import com.navercorp.android.smartboard.components.BasicSettingsItemView;
import com.navercorp.android.smartboard.core.EditorHarness;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity;
import com.navercorp.android.smartboard.themev2.settings.ThemeSettingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.theme.ThemeManager;
import prefs.PreferenceStore;
import stubs.server.StubServer;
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

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 10_000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The main settings on its theme tab, as a tap on the tab opens it, laid out on a phone screen. */
    public static Fragment openThemeTab(MainSettingsActivity main) throws InterruptedException {
        main.findViewById(R.id.info_text_2).performClick();
        ShadowLooper.idleMainLooper();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2);
        assertTrue(String.valueOf(shown), shown instanceof ThemeSettingsFragment);
        RecyclerView categories = shown.getView().findViewById(R.id.listView);
        waitFor(() -> categories.getAdapter().getItemCount() > 0);
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        return shown;
    }

    /** The popup that a theme opens: its right button applies or downloads the theme, then it closes. */
    private static void confirm(MainSettingsActivity main) throws InterruptedException {
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(DownloadPopupActivity.class.getName(), started.intent.getComponent().getClassName());
        DownloadPopupActivity popup = Robolectric.buildActivity(DownloadPopupActivity.class, started.intent)
                .setup().get();
        popup.findViewById(R.id.button_right).performClick();
        waitFor(popup::isFinishing);
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
        ShadowLooper.idleMainLooper();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp-xxhdpi")
    public void themeTabShowsMyRecentThemesAndTheServersCategories() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        // the screen loads the options in this test's own sandbox: the autotext defaults, whose native
        // store the other sandbox's tests have loaded, are already in from an earlier run
        PreferenceStore.putBoolean("KEY_FIRST_RUN_AUTOTEXT", false);
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        Fragment shown = openThemeTab(main);

        // the current theme and the last one used
        RecyclerView recent = shown.getView().findViewById(R.id.recyclerView);
        assertEquals(2, recent.getChildCount());
        // the theme categories, paged from the theme server, each with its themes
        RecyclerView categories = shown.getView().findViewById(R.id.listView);
        assertTrue(categories.getChildCount() > 0);
        RecyclerView themes = categories.getChildAt(0).findViewById(R.id.list);
        assertTrue(themes.getChildCount() > 0);

        // drawn as a user sees it: the window laid out again at the phone's size, the lists' slide-in
        // animations run to their end over timed frames (the window's own frames carry no time here)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View root = main.getWindow().getDecorView();
        for (int frame = 0; frame < 3; frame++) {
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            ReflectionHelpers.setField(ReflectionHelpers.getField(root, "mAttachInfo"), "mDrawingTime", SystemClock.uptimeMillis());
        }
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target/screenshots").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/screenshots/theme-tab.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // leaving the tab for the general one
        main.findViewById(R.id.tagScrollView).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2)
                instanceof GeneralSettingsFragment);
    }

    @Test
    public void themesChosenAndDownloadedOnTheTabColourTheKeyboardsKeys() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        ThemeManager manager = ThemeManager.getInstance();
        manager.initTheme(app, false);
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, 0);
        editor.showKeyboard();
        int before = editor.keyTheme().getColorPattern07();

        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        Fragment tab = openThemeTab(main);
        // my recent themes: the other one than the current is chosen
        RecyclerView recent = tab.getView().findViewById(R.id.recyclerView);
        recent.getChildAt(1).performClick();
        confirm(main);
        int chosen = manager.getCurrentTheme(app).getThemeTypeId();
        assertNotEquals(0, chosen);
        // the shown keyboard paints its keys with the chosen theme
        assertEquals(chosen, editor.keyTheme().getThemeTypeId());
        assertNotEquals(before, editor.keyTheme().getColorPattern07());

        // a theme of the server's first category is downloaded
        RecyclerView categories = tab.getView().findViewById(R.id.listView);
        RecyclerView themes = categories.getChildAt(0).findViewById(R.id.list);
        themes.getChildAt(0).performClick();
        confirm(main);
        int downloaded = manager.getCurrentTheme(app).getThemeTypeId();
        assertTrue(String.valueOf(downloaded), downloaded > 1000);
        assertTrue(manager.isThemeAvailable(downloaded));
        assertEquals(downloaded, editor.keyTheme().getThemeTypeId());
        assertEquals(manager.getCurrentTheme(app).getColorPattern07(), editor.keyTheme().getColorPattern07());
        editor.hideKeyboard();
        manager.setTheme(0);
    }

    @Test
    public void myRecentThemeTappedAsTheTabComesBackBeforeItsListIsRedrawnIsIgnored() throws Exception {
        Stubs.server();
        ActivityController<MainSettingsActivity> controller = Robolectric.buildActivity(MainSettingsActivity.class).setup();
        MainSettingsActivity main = controller.get();
        RecyclerView recent = openThemeTab(main).getView().findViewById(R.id.recyclerView);
        // back on the screen, my recent themes are loaded again; a tap before the list is redrawn
        controller.pause().resume();
        recent.getChildAt(1).performClick();
        assertNull(shadowOf(main).getNextStartedActivityForResult());
        // once redrawn, the same tap opens the theme
        View root = main.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        recent.getChildAt(1).performClick();
        assertNotNull(shadowOf(main).getNextStartedActivityForResult());
    }

    @Test
    public void wordTypedInTheTabsSearchBarBeforeTheTagsArriveStaysThere() throws Exception {
        // the theme server answers for the tags only once the word is typed
        CountDownLatch typed = new CountDownLatch(1);
        Stubs.server().on("/api.portal.example/keyboard/kboard/v1/theme/tag/meta", r -> {
            try {
                typed.await(10, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            return StubServer.Response.json("{\"count\":6,\"tags\":[{\"id\":1,\"name\":\"cute\"},"
                    + "{\"id\":2,\"name\":\"dark\"},{\"id\":3,\"name\":\"nature\"},{\"id\":4,\"name\":\"pastel\"},"
                    + "{\"id\":5,\"name\":\"green\"},{\"id\":6,\"name\":\"blue\"}]}");
        });
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class).setup().get();
        View root = main.getWindow().getDecorView();
        RecyclerView tags;
        try {
            main.findViewById(R.id.info_text_2).performClick();
            ShadowLooper.idleMainLooper();
            tags = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container_2).getView().findViewById(R.id.gridView);
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            ((TextView) tags.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.search_view)).setText("night");
        } finally {
            typed.countDown();
        }
        RecyclerView shown = tags;
        waitFor(() -> shown.getAdapter().getItemCount() == 7);
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        // the search bar keeps the word, the tags follow it in the server's order
        assertEquals("night", ((TextView) tags.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.search_view)).getText().toString());
        assertEquals("cute", ((TextView) tags.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.message_text)).getText().toString());
    }

    /** Started for another page while it is open, as the keyboard's toolbar button does, the screen shows that page. */
    @Test
    public void startForAnotherPageWhileOpenShowsThatPage() {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        ActivityController<MainSettingsActivity> controller = Robolectric.buildActivity(MainSettingsActivity.class,
                new Intent(app, MainSettingsActivity.class)).setup();
        MainSettingsActivity.Companion.start(app, 3);
        controller.newIntent(shadowOf(app).getNextStartedActivity());
        ShadowLooper.idleMainLooper();

        assertTrue(controller.get().getSupportFragmentManager().findFragmentById(R.id.fragment_container_2)
                instanceof ToolbarSettingsFragment);
    }
}
