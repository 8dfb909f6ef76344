package testsupport;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** Opens the main settings screen as the app does, taps a row of its general tab and opens the screen that the row starts. */
public final class SettingsRows {

    public static <T extends Activity> T open(int rowId, Class<T> screen) {
        Application app = RuntimeEnvironment.getApplication();
        Stubs.server();
        MainSettingsActivity main = Robolectric.buildActivity(MainSettingsActivity.class, new Intent(app, MainSettingsActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        main.findViewById(rowId).performClick();
        Intent started = Shadows.shadowOf(main).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(screen, started).setup().visible().get();
    }
}
