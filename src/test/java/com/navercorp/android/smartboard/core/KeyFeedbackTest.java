package com.navercorp.android.smartboard.core;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Looper;
import android.os.Vibrator;
import android.text.InputType;
import android.view.inputmethod.EditorInfo;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId;
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundManager;
import com.navercorp.android.smartboard.core.feedback.keysound.SoundPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.vibration.VibrationPlayer;

/**
 * When the keyboard shows, the service sets the key sound and vibration from the options; a key
 * down then plays the chosen sound theme's sample for the key's kind and vibrates, as the keyboard
 * view asks the players to.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyFeedbackTest {

    @Test
    public void aKeyDownPlaysTheSoundThemeAndVibratesAsTheOptionsSay() {
        EditorHarness editor = new EditorHarness(InputType.TYPE_CLASS_TEXT, EditorInfo.IME_ACTION_NONE);
        OptionsManager.useSoundEffect = true;
        OptionsManager.vibrateEnabled = true;
        OptionsManager.vibrationStrength = 100;
        editor.service.onStartInputView(editor.editorInfo, false);

        SoundPlayer soundPlayer = SoundPlayer.obtain(editor.service);
        soundPlayer.setKeySound(KeySoundManager.getInstance().getKeySound(KeySoundId.KEYBOARD_1));
        SoundPool soundPool = ReflectionHelpers.getField(soundPlayer, "soundPool");
        shadowOf(soundPool).clearPlayed();
        soundPlayer.play(0);
        soundPlayer.play(1);
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_2));
        assertTrue(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_func1));

        VibrationPlayer.getInstance(editor.service).play();
        Vibrator vibrator = (Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // The phone silenced: the service's receiver hears of it and the keys go quiet.
        AudioManager audioManager = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audioManager.setRingerMode(AudioManager.RINGER_MODE_SILENT);
        editor.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(soundPool).clearPlayed();
        soundPlayer.play(0);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_2));
        audioManager.setRingerMode(AudioManager.RINGER_MODE_NORMAL);
        editor.service.sendBroadcast(new Intent(AudioManager.RINGER_MODE_CHANGED_ACTION));
        shadowOf(Looper.getMainLooper()).idle();

        // Sound switched off in the options: the next time the keyboard shows, keys are silent.
        OptionsManager.useSoundEffect = false;
        editor.service.onStartInputView(editor.editorInfo, false);
        shadowOf(soundPool).clearPlayed();
        soundPlayer.play(0);
        assertFalse(shadowOf(soundPool).wasResourcePlayed(R.raw.keyboard_normal1_2));
    }
}
