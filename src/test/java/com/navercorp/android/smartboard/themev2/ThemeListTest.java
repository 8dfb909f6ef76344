package com.navercorp.android.smartboard.themev2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.text.InputType;
import android.view.View;

import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;
import androidx.paging.PagingDataAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.EditorHarness;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.settings.DownloadPopupActivity;
import com.navercorp.android.smartboard.themev2.settings.list.ThemeListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import app.theme.ThemeManager;
import kotlin.Unit;
import stubs.server.StubServer;
import testsupport.Stubs;

/** The theme list of a category, from the theme server, and a theme downloaded from it. */
@RunWith(RobolectricTestRunner.class)
public class ThemeListTest {

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    @Test
    public void themeTappedInACategoryIsDownloadedAndBecomesTheKeyboardTheme() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server().clear();
        ThemeManager manager = ThemeManager.getInstance();
        manager.initTheme(app, false);

        // the category "New" of the stand-in server holds Midnight (1002) and Neon Night (1006)
        Intent open = new Intent(app, ThemeListActivity.class).putExtra("THEME_CATEGORY_ID", 102);
        ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class, open).setup().get();
        RecyclerView themes = list.findViewById(R.id.recycler_a);
        waitFor(() -> themes.getAdapter().getItemCount() == 2);
        assertEquals(2, themes.getAdapter().getItemCount());

        themes.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        themes.layout(0, 0, 1080, 1920);
        themes.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent popupIntent = shadowOf(list).getNextStartedActivityForResult().intent;
        assertEquals(DownloadPopupActivity.class.getName(), popupIntent.getComponent().getClassName());
        int themeId = popupIntent.getIntExtra(DownloadPopupActivity.themeIdKey, -1);
        assertTrue(themeId == 1002 || themeId == 1006);
        assertEquals(themeId == 1002 ? "Midnight" : "Neon Night",
                popupIntent.getStringExtra(DownloadPopupActivity.themeNameKey));

        DownloadPopupActivity popup = Robolectric.buildActivity(DownloadPopupActivity.class, popupIntent)
                .setup().get();
        popup.findViewById(R.id.button_right).performClick();
        waitFor(popup::isFinishing);

        // the keyboard reads the current theme: the one downloaded from the list
        assertEquals(themeId, manager.getCurrentTheme(app).getThemeTypeId());
        assertEquals(themeId, manager.getStoredThemeType(app));

        // the keyboard shown on an editor paints the dark theme's letters light on its dark keys,
        // and draws the space key's background
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, 0);
        editor.showKeyboard();
        Theme keys = editor.keyTheme();
        assertEquals(themeId, keys.getThemeTypeId());
        float label = Color.luminance(keys.getColorPattern11()), key = Color.luminance(keys.getColorPattern07());
        assertTrue(label + " on " + key, (label + 0.05f) / (key + 0.05f) >= 4.5f);
        assertTrue(ReflectionHelpers.<Boolean>getField(editor.keyboardView(), "spaceKeyBorder"));
        editor.hideKeyboard();
        manager.setTheme(0);
    }

    @Test
    public void categoryTheServerFailsToListShowsAnErrorInsteadOfCrashing() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        StubServer server = Stubs.server();
        ThemeManager.getInstance().initTheme(app, false);
        // one category answers with an error and no body, another with a gateway's HTML page
        String api = "/api.portal.example/keyboard/kboard/v1/theme/category/";
        server.on(api + "901", r -> StubServer.Response.status(500));
        server.on(api + "902", r -> new StubServer.Response(502, "text/html",
                "<html>Bad Gateway</html>".getBytes(StandardCharsets.UTF_8)));
        for (int category : new int[] {901, 902}) {
            Intent open = new Intent(app, ThemeListActivity.class).putExtra("THEME_CATEGORY_ID", category);
            ThemeListActivity list = Robolectric.buildActivity(ThemeListActivity.class, open).setup().get();
            PagingDataAdapter<?, ?> themes =
                    (PagingDataAdapter<?, ?>) ((RecyclerView) list.findViewById(R.id.recycler_a)).getAdapter();
            AtomicReference<CombinedLoadStates> states = new AtomicReference<>();
            themes.addLoadStateListener(s -> { states.set(s); return Unit.INSTANCE; });
            waitFor(() -> states.get() != null && states.get().getRefresh() instanceof LoadState.Error);

            assertTrue("category " + category + ": " + states.get(),
                    states.get().getRefresh() instanceof LoadState.Error);
            assertEquals(0, themes.getItemCount());
        }
    }
}
