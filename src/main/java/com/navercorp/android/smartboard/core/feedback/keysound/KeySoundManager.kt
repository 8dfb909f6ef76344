/*
 * Builds one registry of every key-sound set, keyed by KeySoundId.id, and answers lookups from it.
 * The init block fills a SparseArray with KeySound objects whose resource arguments go in the
 * order select, default, function, normal. The normal slot takes either one resource or an array
 * of alternatives that KeySound picks among at random. A single shared instance is created lazily
 * by getInstance, and lookups by ID or by the stored theme return the registered KeySound, or null
 * when that ID was never registered. No audio is loaded here; the returned KeySound objects load
 * into a SoundPool the caller supplies.
 */
package com.navercorp.android.smartboard.core.feedback.keysound

import android.content.Context
import android.util.SparseArray
import com.navercorp.android.smartboard.R
import app.theme.ThemeManager

class KeySoundManager {

    /**
     * SparseArray keeps its keys sorted, so the position from indexOfKeySound follows the numeric
     * order of the ids rather than the order of the put calls below; a repeated id would replace
     * the earlier entry.
     */
    val keySounds = SparseArray<KeySound>()

    /**
     * Every set is created here with nothing loaded, and loading happens only when one of the
     * KeySound load methods runs.
     */
    init {
        // SYSTEM uses the three-argument constructor, so all of its loads give 5 and its normal
        // and function loads set missing.
        keySounds.put(KeySoundId.SYSTEM.id, KeySound(KeySoundId.SYSTEM,"System","system"))
        // Keyboard sets 1 to 7 use the single-normal constructor: normalN_1 is the default sound
        // and normalN_2 the one normal sound.
        keySounds.put(KeySoundId.KEYBOARD_1.id, KeySound(KeySoundId.KEYBOARD_1,"Keyboard1","keyboard1",
            R.raw.keyboard_select1, R.raw.keyboard_normal1_1, R.raw.keyboard_func1, R.raw.keyboard_normal1_2))
        keySounds.put(KeySoundId.KEYBOARD_2.id, KeySound(KeySoundId.KEYBOARD_2,"Keyboard2","keyboard2",
            R.raw.keyboard_select2, R.raw.keyboard_normal2_1, R.raw.keyboard_func2, R.raw.keyboard_normal2_2))
        keySounds.put(KeySoundId.KEYBOARD_3.id, KeySound(KeySoundId.KEYBOARD_3,"Keyboard3","keyboard3",
            R.raw.keyboard_select3, R.raw.keyboard_normal3_1, R.raw.keyboard_func3, R.raw.keyboard_normal3_2))
        keySounds.put(KeySoundId.KEYBOARD_4.id, KeySound(KeySoundId.KEYBOARD_4,"Keyboard4","keyboard4",
            R.raw.keyboard_select4, R.raw.keyboard_normal4_1, R.raw.keyboard_func4, R.raw.keyboard_normal4_2))
        keySounds.put(KeySoundId.KEYBOARD_5.id, KeySound(KeySoundId.KEYBOARD_5,"Keyboard5","keyboard5",
            R.raw.keyboard_select5, R.raw.keyboard_normal5_1, R.raw.keyboard_func5, R.raw.keyboard_normal5_2))
        keySounds.put(KeySoundId.KEYBOARD_6.id, KeySound(KeySoundId.KEYBOARD_6,"Keyboard6","keyboard6",
            R.raw.keyboard_select6, R.raw.keyboard_normal6_1, R.raw.keyboard_func6, R.raw.keyboard_normal6_2))
        keySounds.put(KeySoundId.KEYBOARD_7.id, KeySound(KeySoundId.KEYBOARD_7,"Keyboard7","keyboard7",
            R.raw.keyboard_select7, R.raw.keyboard_normal7_1, R.raw.keyboard_func7, R.raw.keyboard_normal7_2))

        // The bubble sets follow the same argument layout as the keyboard sets.
        keySounds.put(KeySoundId.BUBBLE_1.id, KeySound(KeySoundId.BUBBLE_1,"Bubble1","bubble1",
            R.raw.bubble_select1, R.raw.bubble_normal1_1, R.raw.bubble_func1, R.raw.bubble_normal1_2))
        keySounds.put(KeySoundId.BUBBLE_2.id, KeySound(KeySoundId.BUBBLE_2,"Bubble2","bubble2",
            R.raw.bubble_select2, R.raw.bubble_normal2_1, R.raw.bubble_func2, R.raw.bubble_normal2_2))
        keySounds.put(KeySoundId.BUBBLE_3.id, KeySound(KeySoundId.BUBBLE_3,"Bubble3","bubble3",
            R.raw.bubble_select3, R.raw.bubble_normal3_1, R.raw.bubble_func3, R.raw.bubble_normal3_2))
        // Here func1 fills the default slot and func2 the function slot, and the twelve normal
        // resources go to the array constructor, so each loadNormal call draws one of twelve
        // samples.
        keySounds.put(KeySoundId.MARIMBA.id, KeySound(KeySoundId.MARIMBA,"Marimba","marimba",
            R.raw.marimba_select, R.raw.marimba_func1, R.raw.marimba_func2, intArrayOf(
                R.raw.marimba_normal_1,
                R.raw.marimba_normal_2,
                R.raw.marimba_normal_3,
                R.raw.marimba_normal_4,
                R.raw.marimba_normal_5,
                R.raw.marimba_normal_6,
                R.raw.marimba_normal_7,
                R.raw.marimba_normal_8,
                R.raw.marimba_normal_9,
                R.raw.marimba_normal_10,
                R.raw.marimba_normal_11,
                R.raw.marimba_normal_12
            )))
        // Same layout as MARIMBA, again with twelve normal resources in the array.
        keySounds.put(KeySoundId.ORGEL.id, KeySound(KeySoundId.ORGEL,"Orgel","orgel",
            R.raw.organ_select, R.raw.organ_func1, R.raw.organ_func2, intArrayOf(
                R.raw.organ_normal_1,
                R.raw.organ_normal_2,
                R.raw.organ_normal_3,
                R.raw.organ_normal_4,
                R.raw.organ_normal_5,
                R.raw.organ_normal_6,
                R.raw.organ_normal_7,
                R.raw.organ_normal_8,
                R.raw.organ_normal_9,
                R.raw.organ_normal_10,
                R.raw.organ_normal_11,
                R.raw.organ_normal_12
            )))
        keySounds.put(KeySoundId.PIANO.id, KeySound(KeySoundId.PIANO,"Piano","piano",
            R.raw.piano_select, R.raw.piano_func1, R.raw.piano_func2, intArrayOf(
                R.raw.piano_normal_1,
                R.raw.piano_normal_2,
                R.raw.piano_normal_3,
                R.raw.piano_normal_4,
                R.raw.piano_normal_5,
                R.raw.piano_normal_6,
                R.raw.piano_normal_7,
                R.raw.piano_normal_8,
                R.raw.piano_normal_9,
                R.raw.piano_normal_10,
                R.raw.piano_normal_11,
                R.raw.piano_normal_12
            )))
        // Kotlin allows the trailing comma after the last element, and it adds no entry, so this
        // array also holds twelve resources.
        keySounds.put(KeySoundId.VIBRAPHONE.id, KeySound(KeySoundId.VIBRAPHONE,"Vibraphone","vibraphone",
            R.raw.vibraphone_select, R.raw.vibraphone_func1, R.raw.vibraphone_func2, intArrayOf(
                R.raw.vibraphone_normal_1,
                R.raw.vibraphone_normal_2,
                R.raw.vibraphone_normal_3,
                R.raw.vibraphone_normal_4,
                R.raw.vibraphone_normal_5,
                R.raw.vibraphone_normal_6,
                R.raw.vibraphone_normal_7,
                R.raw.vibraphone_normal_8,
                R.raw.vibraphone_normal_9,
                R.raw.vibraphone_normal_10,
                R.raw.vibraphone_normal_11,
                R.raw.vibraphone_normal_12,
            )))
        // The resource named default fills the select slot here, followed by func1 as the default
        // sound and func2 as the function sound; the array holds eight normal resources.
        keySounds.put(KeySoundId.CHRISTMAS.id, KeySound(KeySoundId.CHRISTMAS,"Christmas","christmas",
            R.raw.basic_christmas_default, R.raw.basic_christmas_func1, R.raw.basic_christmas_func2, intArrayOf(
                R.raw.basic_christmas_normal_1,
                R.raw.basic_christmas_normal_2,
                R.raw.basic_christmas_normal_3,
                R.raw.basic_christmas_normal_4,
                R.raw.basic_christmas_normal_5,
                R.raw.basic_christmas_normal_6,
                R.raw.basic_christmas_normal_7,
                R.raw.basic_christmas_normal_8)))
        // Retro Game and Cartoon each have one normal resource, so they take the single-normal
        // constructor.
        keySounds.put(KeySoundId.RETRO_GAME.id, KeySound(KeySoundId.RETRO_GAME,"Retro Game","retrogame",
            R.raw.basic_retro_select, R.raw.basic_retro_func1, R.raw.basic_retro_func2, R.raw.basic_retro_normal))
        // As with Christmas, the default-named resource is the select sound; the array holds
        // fourteen normal resources.
        keySounds.put(KeySoundId.DRUM.id, KeySound(KeySoundId.DRUM,"Drum","drum",
            R.raw.basic_drum_default, R.raw.basic_drum_func1, R.raw.basic_drum_func2, intArrayOf(
                R.raw.basic_drum_normal_1,
                R.raw.basic_drum_normal_2,
                R.raw.basic_drum_normal_3,
                R.raw.basic_drum_normal_4,
                R.raw.basic_drum_normal_5,
                R.raw.basic_drum_normal_6,
                R.raw.basic_drum_normal_7,
                R.raw.basic_drum_normal_8,
                R.raw.basic_drum_normal_9,
                R.raw.basic_drum_normal_10,
                R.raw.basic_drum_normal_11,
                R.raw.basic_drum_normal_12,
                R.raw.basic_drum_normal_13,
                R.raw.basic_drum_normal_14)))
        keySounds.put(KeySoundId.CARTOON.id, KeySound(KeySoundId.CARTOON,"Cartoon","cartoon",
            R.raw.basic_cartoon_default, R.raw.basic_cartoon_func1, R.raw.basic_cartoon_func2, R.raw.basic_cartoon_normal))

        // For BASIC_1 to BASIC_3 the same default resource serves as both the select and the
        // default sound, with func1 as the function sound and func2 as the normal sound.
        keySounds.put(KeySoundId.BASIC_1.id, KeySound(KeySoundId.BASIC_1,"Basic1","basic1",
            R.raw.basic_normal1_default, R.raw.basic_normal1_default, R.raw.basic_normal1_func1, R.raw.basic_normal1_func2))
        keySounds.put(KeySoundId.BASIC_2.id, KeySound(KeySoundId.BASIC_2,"Basic2","basic2",
            R.raw.basic_normal2_default, R.raw.basic_normal2_default, R.raw.basic_normal2_func1, R.raw.basic_normal2_func2))
        keySounds.put(KeySoundId.BASIC_3.id, KeySound(KeySoundId.BASIC_3,"Basic3","basic3",
            R.raw.basic_normal3_default, R.raw.basic_normal3_default, R.raw.basic_normal3_func1, R.raw.basic_normal3_func2))
        // From BASIC_4 to BASIC_7 the default resource is only the select sound, and func1, func2
        // and func3 fill the default, function and normal slots.
        keySounds.put(KeySoundId.BASIC_4.id, KeySound(KeySoundId.BASIC_4,"Basic4","basic4",
            R.raw.basic_normal4_default, R.raw.basic_normal4_func1, R.raw.basic_normal4_func2, R.raw.basic_normal4_func3))
        keySounds.put(KeySoundId.BASIC_5.id, KeySound(KeySoundId.BASIC_5,"Basic5","basic5",
            R.raw.basic_normal5_default, R.raw.basic_normal5_func1, R.raw.basic_normal5_func2, R.raw.basic_normal5_func3))
        keySounds.put(KeySoundId.BASIC_6.id, KeySound(KeySoundId.BASIC_6,"Basic6","basic6",
            R.raw.basic_normal6_default, R.raw.basic_normal6_func1, R.raw.basic_normal6_func2, R.raw.basic_normal6_func3))
        keySounds.put(KeySoundId.BASIC_7.id, KeySound(KeySoundId.BASIC_7,"Basic7","basic7",
            R.raw.basic_normal7_default, R.raw.basic_normal7_func1, R.raw.basic_normal7_func2, R.raw.basic_normal7_func3))
        // Apple uses its normal resource as the default sound, func1 as the function sound and
        // func2 as the normal sound.
        keySounds.put(KeySoundId.APPLE.id, KeySound(KeySoundId.APPLE,"Apple","apple",
            R.raw.apple_select, R.raw.apple_normal, R.raw.apple_func1, R.raw.apple_func2))
    }
    /**
     * Reads the stored theme type through ThemeManager, builds that theme and uses its
     * defaultSoundId; a null theme or null id falls back to SYSTEM, so the result is null only
     * when the chosen id has no entry in keySounds.
     */
    fun getKeySoundForTheme(context: Context, themeType: Int): KeySound? {
        val theme = ThemeManager.instance.createTheme(ThemeManager.instance.getStoredThemeType(context))
        var soundId = theme?.defaultSoundId
        if (soundId == null) {
            soundId = KeySoundId.SYSTEM
        }
        return getKeySound(soundId)
    }

    /**
     * Returns null for an id with no registered set.
     */
    fun getKeySound(soundId: KeySoundId): KeySound? {
        return keySounds.get(soundId.id)
    }

    /**
     * Returns the position in the sorted key list, which can be used with keySounds.valueAt, or a
     * negative number when the id is absent.
     */
    fun indexOfKeySound(soundId: KeySoundId): Int {
        return keySounds.indexOfKey(soundId.id)
    }

    companion object {
        /**
         * Volatile, so a thread that reads a non-null instance outside the lock sees a fully built
         * manager.
         */
        @Volatile
        private var instance: KeySoundManager? = null

        /**
         * Uses double-checked locking: once the instance is set, the fast path skips the lock, and
         * the second check inside synchronized stops two threads that both saw null from each
         * building a manager. JvmStatic lets Java callers use KeySoundManager.getInstance().
         */
        @JvmStatic
        fun getInstance() =

                instance
                        ?: synchronized(this) {
                            instance
                                    ?: KeySoundManager().also { instance = it }
                        }
    }
}
