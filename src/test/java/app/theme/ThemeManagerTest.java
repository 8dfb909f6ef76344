package app.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.navercorp.android.smartboard.common.NKeyboardApplication;
import com.navercorp.android.smartboard.themev2.data.model.BlackTheme;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.android.smartboard.themev2.data.model.ThemeBackgroundType;
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileWriter;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
        // as the Application's onCreate does
        NKeyboardApplication.appRuntime = new theme.PreferenceStore(app);
    }

    @Test
    public void choosingABuiltInThemeGivesItsPaletteColours() {
        ThemeManager manager = ThemeManager.getInstance();
        Theme first = manager.initTheme(app, false);
        assertTrue(first instanceof WhiteTheme);

        Theme black = manager.setTheme(7);
        assertTrue(black instanceof BlackTheme);
        assertEquals(-0xcacacb, black.getColorPattern01());
        assertEquals(-0x676768, black.getColorPattern02());
        // an alpha variant scales the slot's own alpha: opaque at 30 % gives 76
        assertEquals(76, Color.alpha(black.getColorPattern45Alpha30()));
        assertEquals(7, manager.getCurrentThemeType(app));
        assertEquals(7, ThemeManager.getInstance().getStoredThemeType(app));
    }

    @Test
    public void downloadedThemeIsReadFromItsJsonAndKeptInTheRuntimeStore() throws Exception {
        int id = 1001;
        File dir = new File(app.getFilesDir(), "themev2/" + id);
        dir.mkdirs();
        StringBuilder palette = new StringBuilder();
        for (int i = 1; i <= 73; i++) {
            palette.append(i == 1 ? "" : ",").append("\"CP").append(i).append("\":\"#FF00")
                    .append(String.format("%02X", i)).append("00\"");
        }
        try (FileWriter w = new FileWriter(new File(dir, "themeInfo.json"))) {
            w.write("{\"id\":" + id + ",\"name\":\"Forest\",\"log\":\"forest\",\"cdnPrefix\":\"x\","
                    + "\"background\":{\"type\":21},\"normalKey\":{\"showBorder\":false},"
                    + "\"keyRadius\":8,\"colorPattern\":{" + palette + "}}");
        }

        ThemeManager.getInstance().initTheme(app, false);
        Theme theme = ThemeManager.getInstance().setTheme(id);
        assertEquals("Forest", theme.getThemeName());
        assertEquals(0xFF000100, theme.getColorPattern01());
        assertEquals(0xFF002D00, theme.getColorPattern45());
        assertEquals(ThemeBackgroundType.TEXTURE_XY, theme.getBackgroundType());
        assertEquals(8, theme.getOptionsRadius());

        // the runtime store rebuilds the same theme without the JSON
        Theme again = ThemeHelper.Companion.loadTheme(id, app);
        assertEquals(theme.getPalette(), again.getPalette());
        assertEquals("Forest", again.getThemeName());
        assertNull(ThemeHelper.Companion.loadTheme(id + 1, app));
    }

    @Test
    public void choosingAMissingThemeFallsBackToWhite() {
        ThemeManager manager = ThemeManager.getInstance();
        manager.initTheme(app, false);
        Theme theme = manager.setTheme(4242);
        assertTrue(theme instanceof WhiteTheme);
        assertEquals(0, theme.getId());
        assertEquals(0, manager.getStoredThemeType(app));
    }

    @Test
    public void downloadedThemeWithBrokenJsonFallsBackToWhite() throws Exception {
        int id = 1003;
        File dir = new File(app.getFilesDir(), "themev2/" + id);
        dir.mkdirs();
        try (FileWriter w = new FileWriter(new File(dir, "themeInfo.json"))) {
            w.write("{\"id\":" + id + ",\"name\":");
        }

        ThemeManager.getInstance().initTheme(app, false);
        assertTrue(ThemeManager.getInstance().setTheme(id) instanceof WhiteTheme);
    }
}
