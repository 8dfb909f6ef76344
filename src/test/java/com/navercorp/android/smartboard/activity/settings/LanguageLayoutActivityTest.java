package com.navercorp.android.smartboard.activity.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import butterknife.internal.DebouncingOnClickListener;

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
}
