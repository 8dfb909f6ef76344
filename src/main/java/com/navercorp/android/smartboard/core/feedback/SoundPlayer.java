/*
 * Plays the key-click sound through the system AudioManager, gated by an enabled flag and by the
 * ringer mode. One shared instance is made on the first getInstance, and every getInstance
 * rechecks the ringer mode, so silentMode reflects the device at the latest getInstance, reset or
 * updateRingerState call. The volume field starts at 0 until setVolume or setEnabledAndVolume sets
 * it.
 */
package com.navercorp.android.smartboard.core.feedback;

import android.content.Context;
import android.media.AudioManager;

import com.navercorp.android.smartboard.utils.DebugLogger;

public class SoundPlayer {

	private static final String tag = "SoundPlayer";

    private boolean enabled;

	private Context context;
	private AudioManager audioManager;
	private float volume;
	private boolean silentMode;

	private static SoundPlayer instance = null;

	private SoundPlayer(Context context) {
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
	}

	/**
	 * Only the first call's context builds the AudioManager; later calls refresh the ringer state
	 * and replace the stored context.
	 */
	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		instance.updateRingerState(context);
		instance.context = context;
		return instance;
	}

	public void setEnabledAndVolume(final boolean enabled, final int volume) {

		if (enabled) {
			// Sound effects are only loaded when enabled
			audioManager.loadSoundEffects();
		}
		setEnabled(enabled);
		setVolume(volume);
	}

	public void reset(final Context context, final boolean enable) {
		audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		updateRingerState(context);
		setEnabled(enable);
	}

	public void setEnabled(final boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * @param volume Sound volume as a percentage.
	 */
	public void setVolume(final int volume) {
		this.volume = toVolumeLevel(volume);
	}

	public void play() {
		if (!enabled || silentMode) {
			DebugLogger.debugObjects(tag, "enable", enabled, "mSilentMode", silentMode);
			return;
		}

		DebugLogger.debugObjects(tag, "enable", enabled, "mSilentMode", silentMode);
		// The click plays at the stored volume level.
		audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK, volume);
	}

	public void updateRingerState(final Context context) {
		if (context != null && audioManager == null) {
			audioManager = (AudioManager)context.getSystemService(Context.AUDIO_SERVICE);
		}
		// Vibrate and silent ringer modes both count as silent and block play.
		silentMode = AudioManager.RINGER_MODE_NORMAL != audioManager.getRingerMode() ? true : false;

		if (enabled && !silentMode) {
			// Sound effects are only loaded when enabled and not silent
			audioManager.loadSoundEffects();
		}
	}

	private float toVolumeLevel(final int volume) {
		// No clamping here: 50 gives 0.5, and 150 gives 1.5.
		final float newVolume = (float)volume / 100f;
		return newVolume;
	}
}
