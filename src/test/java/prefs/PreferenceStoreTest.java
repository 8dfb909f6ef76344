package prefs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.preference.PreferenceManager;

import com.pixplicity.easyprefs.library.Prefs;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new Prefs.Builder().setContext(app).setMode(Context.MODE_PRIVATE)
                .setPrefsName(app.getPackageName()).setUseDefaultSharedPreference(true).build();
    }

    @Test
    public void settingsRoundTripEachTypeAndShareTheDefaultFile() {
        PreferenceStore.putInt("i", 7);
        PreferenceStore.putBoolean("b", true);
        PreferenceStore.putString("s", "text");
        PreferenceStore.putLong("l", 1L << 40);
        PreferenceStore.putFloat("f", 1.5f);
        Prefs.putDouble("d", 37.5665);

        assertEquals(7, PreferenceStore.getInt("i", 0));
        assertTrue(PreferenceStore.getBoolean("b", false));
        assertEquals("text", PreferenceStore.getString("s", null));
        assertEquals(1L << 40, PreferenceStore.getLong("l", 0));
        assertEquals(1.5f, PreferenceStore.getFloat("f", 0), 0f);
        assertEquals(37.5665, Prefs.getDouble("d", 0), 0);
        // the preference screens write the same file
        assertEquals(7, PreferenceManager.getDefaultSharedPreferences(app).getInt("i", 0));

        PreferenceStore.remove("i");
        assertFalse(PreferenceStore.contains("i"));
        assertEquals(3, PreferenceStore.getInt("i", 3));
    }

    @Test
    public void runtimeStoreKeepsIntegerListsApartFromSettings() {
        theme.PreferenceStore runtime = new theme.PreferenceStore(app);
        assertNull(runtime.getIntegerList("palette_"));
        runtime.putIntegerList("palette_", Arrays.asList(0xFFFFFFFF, 0xFF000000, 12));
        runtime.putInt("current_id", 5);

        assertEquals(Arrays.asList(0xFFFFFFFF, 0xFF000000, 12),
                new theme.PreferenceStore(app).getIntegerList("palette_"));
        assertEquals(5, runtime.getInt("current_id", -1));
        assertFalse(PreferenceStore.contains("current_id"));
    }
}
