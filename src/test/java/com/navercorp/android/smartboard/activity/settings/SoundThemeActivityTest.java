package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySound;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Typing sounds: the sound picked in the list is the one the keyboard's sound player reads. */
@RunWith(RobolectricTestRunner.class)
public class SoundThemeActivityTest {

    @Test
    public void pickedKeySoundIsStoredForTheKeyboard() {
        SoundThemeActivity screen = Robolectric.buildActivity(SoundThemeActivity.class).setup().visible().get();
        ListView list = screen.findViewById(R.id.listview);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildCount() > 2);

        list.getChildAt(2).performClick();

        KeySound picked = KeySoundManager.getInstance().getKeySounds().valueAt(1);
        assertEquals(picked.getSoundId().getPrefKey(), OptionsManager.getHintText());
        assertEquals(2, list.getCheckedItemPosition());

        list.getChildAt(0).performClick();
        assertEquals("", OptionsManager.getHintText());
    }
}
