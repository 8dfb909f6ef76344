package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySound;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import app.vibration.VibrationPlayer;

/**
 * When the keyboard shows, the service sets the key sound and vibration from the options as the
 * advanced settings screen stores them; a key touched on the keyboard view then plays the chosen
 * sound theme's sample for the key's kind and vibrates.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyFeedbackTest {
    private final boolean sound = OptionsManager.vibrateEnabled;
    private final boolean vibration = OptionsManager.autoCapitalize;
    private final int strength = OptionsManager.vibrationStrength;
    private EditorHarness editor;
    private KeySound keySound;

    @After
    public void restoreOptions() {
        OptionsManager.vibrateEnabled = sound;
        OptionsManager.autoCapitalize = vibration;
        OptionsManager.vibrationStrength = strength;
        SoundPlayer.obtain(editor.service).setKeySound(keySound);
        editor.hideKeyboard();
    }

    @Test
    public void aTouchedKeyPlaysTheSoundThemeAndVibratesAsTheSettingsSay() {
        editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        // The advanced settings screen: its sound switch, vibration toggle and strength bar.
        OptionsManager.vibrateEnabled = true;
        OptionsManager.autoCapitalize = true;
        OptionsManager.vibrationStrength = 100;
        editor.showKeyboard();

        // The sound theme screen's choice.
        SoundPlayer soundPlayer = SoundPlayer.obtain(editor.service);
        keySound = ReflectionHelpers.getField(soundPlayer, "keySound");
        soundPlayer.setKeySound(KeySoundManager.getInstance().getKeySound(KeySoundId.KEYBOARD_1));
        SoundPool soundPool = ReflectionHelpers.getField(soundPlayer, "soundPool");
        Vibrator vibrator = ReflectionHelpers.getField(VibrationPlayer.getInstance(editor.service), "vibrator");
        shadowOf(soundPool).clearPlayed();
        editor.press("a", 0);
        assertTrue(shadowOf(vibrator).isVibrating());
        editor.press("⌫", 0);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_1));
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_func1));

        // The phone silenced: the service's receiver hears of it and the keys go quiet.
        AudioManager audioManager = ReflectionHelpers.getField(soundPlayer, "audioManager");
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        editor.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(soundPool).clearPlayed();
        editor.tap("a");
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_1));
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        editor.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Sound and vibration switched off in the settings: the next time the keyboard shows,
        // keys are silent and still.
        OptionsManager.vibrateEnabled = false;
        OptionsManager.autoCapitalize = false;
        editor.service.onStartInputView(editor.editorInfo, false);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(soundPool).clearPlayed();
        editor.press("a", 0);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_1));
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
