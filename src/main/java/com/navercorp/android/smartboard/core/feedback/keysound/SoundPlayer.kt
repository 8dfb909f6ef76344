/*
 * Plays keyboard key-press sounds through one shared SoundPool, and falls back to AudioManager
 * system effects when the selected KeySound is missing. The single instance comes from obtain or
 * getOrCreate, which on first creation applies the default sound and reads the ringer mode. play
 * sounds only while enabled is set and silentMode is false. enabled comes from init, setEnabled or
 * enableWithVolume, and silentMode changes only in refreshRingerMode. setKeySound swaps the active
 * set, unloading the old set's samples from the shared pool and preloading the new one.
 */
package com.navercorp.android.smartboard.core.feedback.keysound

import android.annotation.SuppressLint
import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.SoundPool
import com.navercorp.android.smartboard.core.OptionsManager
import app.theme.ThemeManager

/**
 * Sound playing controller.
 */
class SoundPlayer private constructor(context: Context) {
    private var enabled: Boolean = false
    private var audioManager: AudioManager? = null
    private val soundPool: SoundPool
    private var soundId: Int
    private var keySound: KeySound? = null
    private var volume: Float = 0.toFloat()
    private var silentMode: Boolean = false
    private var context: Context

    init {
        this.context = context
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val attributes = AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
            .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
            .build()
        // The pool mixes at most three streams at once; when more are requested, SoundPool stops
        // the lowest-priority stream first, then the oldest.
        soundPool = SoundPool.Builder()
            .setAudioAttributes(attributes)
            .setMaxStreams(3)
            .build()
        soundId = soundPool.load(this.context, 2131951693, 1)
    }

    /**
     * Plays the sound of the current key sound for the given key type,
     * or a system sound effect when the key sound is missing.
     *
     * @param type type of key
     */
    fun play(type: Int) {
        if (enabled && !silentMode) {
            if (keySound != null) {
                if (keySound!!.missing) {
                    // Type 1 maps to the delete-key effect and every other type to the standard
                    // key effect, played at the current volume fraction.
                    val systemSoundId = if (type == 1)
                        AudioManager.FX_KEYPRESS_DELETE
                    else
                        AudioManager.FX_KEYPRESS_STANDARD
                    val audioManager = this.audioManager
                    audioManager?.playSoundEffect(systemSoundId, volume)
                } else {
                    // Type 0 uses the normal sound, 1 the function sound, and any other value the
                    // default. Each plays once, when it has loaded, at the set volume, priority 3, no
                    // loop, rate 1.0.
                    when (type) {
                        0 -> keySound!!.loadNormalAsync(
                            context,
                            soundPool) { soundId ->
                            soundPool.play(soundId, volume, volume, 3, 0, 1.0f)
                        }

                        1 -> keySound!!.loadFunctionAsync(
                            context,
                            soundPool) { soundId ->
                            soundPool.play(soundId, volume, volume, 3, 0, 1.0f)
                        }

                        else -> keySound!!.loadDefaultAsync(
                            context,
                            soundPool) { soundId ->
                            soundPool.play(soundId, volume, volume, 3, 0, 1.0f)
                        }
                    }
                }
            }
        }
    }

    /**
     * init SoundPlayer
     *
     * @param context context
     * @param enable is enable
     */
    fun init(context: Context, enable: Boolean) {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        this.refreshRingerMode(context)
        setEnabled(enable)
    }

    /**
     * 활성화 여부를 설정한다.
     * @param enable
     */
    fun setEnabled(enable: Boolean) {
        this.enabled = enable
    }

    /**
     * Change type file of keysound.
     *
     * @param keySound
     */
    fun setKeySound(keySound: KeySound?) {
        // Sets are compared by soundId. Assigning a set with the same id, or null over null, keeps
        // the loaded samples and only replaces the reference. Setting null over a set unloads the
        // old set and preloads nothing.
        val newSoundId = keySound?.soundId
        if (newSoundId != this.keySound?.soundId) {
            this.keySound?.unloadAll(soundPool)
            keySound?.preload(context, soundPool)
        }
        this.keySound = keySound
    }

    /**
     * Enable sound using audio manager.
     *
     * @param enabled is enable
     * @param volume  volume
     */
    fun enableWithVolume(enabled: Boolean, volume: Int) {
        // Loads the system effects that play uses when the key sound is missing; the volume is
        // stored even when disabling.
        if (enabled) {
            audioManager!!.loadSoundEffects()
        }
        this.setEnabled(enabled)
        this.setVolume(volume)
    }

    /**
     * Apply sound on OptionsManager.
     */
    fun applyDefaultSound() {
        // The value from getHintText is treated as a sound preference key. An empty string falls
        // back to the stored theme's defaultSoundId; any other value is looked up, and unknown
        // keys give SYSTEM.
        val soundTheme = OptionsManager.getHintText()
        val defaultSoundId: KeySoundId
        if (soundTheme == "") {
            defaultSoundId = ThemeManager.instance.createTheme(
                ThemeManager.instance.getStoredThemeType(context)).defaultSoundId
        } else {
            defaultSoundId = KeySoundId.findByPrefKey(soundTheme)
        }
        val keySound = KeySoundManager.getInstance().getKeySound(defaultSoundId)
        setKeySound(keySound)
    }

    /**
     * Change volume for sound. Must be in the range of 0-100.
     *
     * @param volume output volume from 0 to 100
     */
    fun setVolume(volume: Int) {
        // The percentage is divided by 100 with no clamping, so 50 gives 0.5f and 100 gives 1.0f.
        this.volume = percentToVolume(volume)
    }

    private fun percentToVolume(volume: Int): Float {
        return volume / 100f
    }

    fun preloadAll(context: Context) {
        val keySoundManager = KeySoundManager.getInstance()
        // Loads the select sample of every registered KeySound into the shared pool, with no
        // playback callback.
        for (i in 0 until keySoundManager.keySounds.size()) {
            val keySound = keySoundManager.keySounds.valueAt(i)
            keySound.loadSelectAsync(context, soundPool)
        }
    }

    fun releaseAll() {
        val keySoundManager = KeySoundManager.getInstance()
        for (i in 0 until keySoundManager.keySounds.size()) {
            val keySound = keySoundManager.keySounds.valueAt(i)
            // Only sets that are present and hold a positive select sample ID are unloaded, since
            // a positive ID marks a loaded sample.
            if (!keySound.missing && keySound.selectSoundId > 0) {
                keySound.unloadSelect(soundPool)
            }
        }
    }

    fun refreshRingerMode(context: Context?) {
        // The AudioManager is fetched only when absent; the !! below throws if both it and context
        // are null.
        if (context != null && audioManager == null) {
            audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        }
        // Vibrate and silent ringer modes both count as silent, so play stays quiet until a
        // refresh sees normal mode.
        this.silentMode = audioManager!!.ringerMode != AudioManager.RINGER_MODE_NORMAL
        if (enabled && !silentMode) {
            audioManager!!.loadSoundEffects()
        }
    }

    fun playSelectSound(keySoundId: KeySoundId) {
        // Unlike play, this ignores enabled and always plays at full volume 1.0, whatever
        // setVolume stored.
        if (!silentMode) {
            val keySound = KeySoundManager.getInstance().getKeySound(keySoundId)
            if (keySoundId != KeySoundId.SYSTEM) {
                keySound!!.loadSelectAsync(context, soundPool) { soundId ->
                    soundPool.play(soundId, 1.0f, 1.0f, 3, 0, 1.0f)
                }
            } else {
                // For SYSTEM, the value returned by loadSelect is passed to playSoundEffect as the
                // effect type, instead of being played through the pool.
                if (null != audioManager) {
                    audioManager!!.playSoundEffect(
                        keySound!!.loadSelect(context, soundPool),
                        1.0f)
                }
            }
        }
    }

    companion object {
        private val TAG = SoundPlayer::class.java.simpleName

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var instance: SoundPlayer? = null

        /**
         * Ensures applyDefaultSound runs at most once, and only if getHintText returned non-null
         * when the instance was first built.
         */
        private var themeApplied = false

        @JvmStatic
        fun obtain(context: Context): SoundPlayer {
            return getOrCreate(context)
        }

        fun getOrCreate(context: Context): SoundPlayer {
            // Double-checked locking: the volatile read skips the lock once the instance exists,
            // and the second read inside synchronized keeps two threads from both constructing
            // one. Only the first caller's context is kept, and later contexts are ignored.
            var localInstance = instance
            if (localInstance != null) return localInstance
            return synchronized(this) {
                localInstance = instance
                if (localInstance == null) {
                    localInstance = SoundPlayer(context)
                    instance = localInstance
                    if (!themeApplied && OptionsManager.getHintText() != null) {
                        themeApplied = true
                        instance!!.applyDefaultSound()
                    }
                    instance!!.refreshRingerMode(context)
                    instance!!.context = context
                }
                localInstance!!
            }
        }
    }
}
