package com.navercorp.android.smartboard.models.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;

import com.navercorp.android.smartboard.R;
import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThemeManagerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    @Test
    public void chosenThemeGivesItsKeyColoursAndIsRemembered() {
        ThemeManager manager = ThemeManager.getInstance();
        ThemeManager.init(app);
        manager.setTheme(ThemeManager.ThemeType.THEME_TYPES_PURPLE);

        Theme theme = manager.getCurrentTheme(app);
        assertTrue(theme instanceof PurpleTheme);
        assertEquals(Color.parseColor("#444C8B"), theme.getNormalKeyBackground());
        assertEquals(Color.WHITE, theme.getNormalKeyTextColor());
        assertEquals(Color.parseColor("#2B3169"), theme.getNormalKeyPressedBackground());
        assertEquals(Color.parseColor("#2F366C"), theme.getFunctionKeyBackground());
        assertEquals(Color.parseColor("#3D447F"), theme.getCommonBackground());
        assertEquals(2, Prefs.getInt(app.getString(R.string.pref_key_current_theme), -1));
        // built-in themes are made once and shared
        assertSame(theme, manager.loadTheme(ThemeManager.ThemeType.THEME_TYPES_PURPLE));
    }

    @Test
    public void unknownIdsFallBackToWhiteAndCustomThemesAreNotCached() {
        assertTrue(ThemeFactory.getTheme(42) instanceof WhiteTheme);
        assertTrue(ThemeFactory.getTheme(107) instanceof ImageSnowTheme);

        ThemeManager manager = ThemeManager.getInstance();
        ThemeManager.init(app);
        Theme custom = manager.loadTheme(ThemeManager.ThemeType.THEME_TYPES_CUSTOM_2);
        assertTrue(custom instanceof CustomTheme);
        assertNotSame(custom, manager.loadTheme(ThemeManager.ThemeType.THEME_TYPES_CUSTOM_2));
    }

    @Test
    public void colourStringsAreParsedOnceAndDefaultsFillMissingOnes() {
        // -1 marks "not resolved": a parsed colour is cached, a missing string takes the default
        assertEquals(Color.parseColor("#80FF0000"), Theme.getColor("#80FF0000", -1, 7));
        assertEquals(7, Theme.getColor(null, -1, 7));
        assertEquals(0x123456, Theme.getColor("#FFFFFF", 0x123456, 7));
    }

    @Test
    public void customThemeKeepsItsTransparencyPerTheme() {
        CustomTheme first = new CustomTheme();
        first.init(ThemeManager.ThemeType.THEME_TYPES_CUSTOM_3);
        first.setTransparency(80);

        CustomTheme again = new CustomTheme();
        again.init(ThemeManager.ThemeType.THEME_TYPES_CUSTOM_3);
        assertEquals(80, again.getTransparency());
        CustomTheme other = new CustomTheme();
        other.init(ThemeManager.ThemeType.THEME_TYPES_CUSTOM_4);
        assertEquals(50, other.getTransparency());
    }
}
