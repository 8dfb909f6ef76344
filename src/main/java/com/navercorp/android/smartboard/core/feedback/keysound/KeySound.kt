/*
 * Holds one key-sound set's raw resource IDs for select, default, function and normal keys and
 * loads each one lazily into a SoundPool the caller supplies. The sample ID that comes back is
 * cached in a matching field, where -1 means not loaded yet. The sync load methods return the
 * cached or new sample ID, and the async ones pass it to an optional callback, at once when it is
 * already known. Normal keys come either from one resource or from an array whose samples are all
 * loaded on first use and then picked at random. When a needed resource is -1 the methods give 5
 * instead, and unloadAll releases the samples and resets the caches so a later load starts over.
 */
package com.navercorp.android.smartboard.core.feedback.keysound

import android.content.Context
import android.media.SoundPool
import java.util.Random

class KeySound {
    val soundId: KeySoundId
    val label: String
    val logStr: String
    /**
     * Raw resource IDs, where -1 means the set has no sound for that kind of key; the
     * three-argument constructor sets all of them to -1.
     */
    private val selectRowResId: Int
    /**
     * Stays -1 under the array constructor, so for those sets loadNormal relies on normalRowResIds
     * instead.
     */
    private var normalRowResId = -1
    private val defaultRowResId: Int
    private val functionRowResId: Int
    /**
     * SoundPool sample ID for the select sound, which outside code can read but only this class
     * sets; it is -1 until loaded and again after unloading.
     */
    var selectSoundId: Int = -1
        private set
    private var defaultSoundId: Int = -1
    private var normalSoundId: Int = -1
    private var functionSoundId: Int = -1
    /**
     * Set only by the array constructor, and while it is non-null loadNormal and loadNormalAsync
     * always take the random-pick path.
     */
    private var normalRowResIds: IntArray? = null
    /**
     * Sample IDs matching normalRowResIds index for index; null until the first pick and again
     * after unloadAll.
     */
    private var loadedNormalSoundIds: IntArray? = null

    /**
     * Becomes true when a normal or function sound is asked for but has no resource; nothing in
     * this class sets it back to false.
     */
    var missing= false
        private set
    private var usesNormalArray = false

    constructor(soundId: KeySoundId, label: String, logStr: String, selectRowResId: Int, defaultRowResId: Int, functionRowResId: Int, normalRowResId: Int) {
        this.soundId = soundId
        this.label = label
        this.logStr = logStr

        this.selectRowResId = selectRowResId
        this.defaultRowResId = defaultRowResId
        this.functionRowResId = functionRowResId
        this.normalRowResId = normalRowResId

        missing = false
        usesNormalArray = false
    }

    constructor(soundId: KeySoundId, label: String, logStr: String, selectRowResId: Int, defaultRowResId: Int, functionRowResId: Int, normalRowResIds: IntArray) {
        this.soundId = soundId
        this.label = label
        this.logStr = logStr

        this.selectRowResId = selectRowResId
        this.defaultRowResId = defaultRowResId
        this.functionRowResId = functionRowResId
        this.normalRowResIds = normalRowResIds
        usesNormalArray = true
        missing = false
    }

    /**
     * Used for a set with no resources of its own, so every load method here returns or reports 5.
     */
    constructor(soundId: KeySoundId, label: String, logStr: String) {
        this.soundId = soundId
        this.label = label
        this.logStr = logStr

        this.selectRowResId = -1
        this.defaultRowResId = -1
        this.functionRowResId = -1

        usesNormalArray = false
        missing = false
    }

    /**
     * Loads the default sound on the first call and returns the cached sample ID after that; with
     * no resource it returns 5 without caching it, so each call checks again.
     */
    fun loadDefault(context: Context, soundPool: SoundPool): Int {
        if (defaultSoundId == -1) {
            if (defaultRowResId == -1) {
                return 5
            }
            defaultSoundId = soundPool.load(context, defaultRowResId, 1)
        }
        return defaultSoundId
    }

    /**
     * Unlike loadDefault, a missing resource caches 5 here, so later calls report 5 through the
     * else branch.
     */
    fun loadDefaultAsync(context: Context, soundPool: SoundPool, loadCompleteListener: ((Int) -> Unit)?) {
        if (defaultSoundId == -1) {
            if (defaultRowResId != -1) {
                // SoundPool keeps one load-complete listener, so this replaces any listener set
                // earlier and fires for every sample the pool finishes loading from now on.
                soundPool.setOnLoadCompleteListener { _, sampleId, _ ->
                    if (loadCompleteListener != null) {
                        loadCompleteListener.invoke(sampleId)
                    }
                }
                // load hands back the sample ID at once, and the listener runs later when loading
                // completes.
                defaultSoundId = soundPool.load(context, defaultRowResId, 1)
            } else {
                defaultSoundId = 5
                loadCompleteListener?.invoke(5)
            }
        } else {
            loadCompleteListener?.invoke(defaultSoundId)
        }
    }

    /**
     * Caches the same way as loadDefault, except that a missing resource also sets missing.
     */
    fun loadFunction(context: Context, soundPool: SoundPool): Int {
        if (functionSoundId == -1) {
            if (functionRowResId == -1) {
                missing = true
                return 5
            }
            functionSoundId = soundPool.load(context, functionRowResId, 1)
        }
        return functionSoundId
    }

    fun loadFunctionAsync(context: Context, soundPool: SoundPool, loadCompleteListener: ((Int) -> Unit)?) {
        if (functionSoundId == -1) {
            if (functionRowResId != -1) {
                soundPool.setOnLoadCompleteListener { _, sampleId, _ ->
                    if (loadCompleteListener != null) {
                        loadCompleteListener.invoke(sampleId)
                    }
                }
                functionSoundId = soundPool.load(context, functionRowResId, 1)
            } else {
                functionSoundId = 5
                loadCompleteListener?.invoke(5)
            }
        } else {
            loadCompleteListener?.invoke(functionSoundId)
        }
    }

    /**
     * The first call loads every resource in the array, for example 12 loads for a set with 12
     * normal sounds, and every call then returns one of those sample IDs chosen by random index.
     */
    fun pickRandomNormal(context: Context, soundPool: SoundPool): Int {
        val rowIds = normalRowResIds
        if (rowIds == null) {
            missing = true
            return 5
        }
        if (loadedNormalSoundIds == null) {
            loadedNormalSoundIds = IntArray(rowIds.size) { index ->
                soundPool.load(context, rowIds[index], 1)
            }
        }
        val loadedIds = loadedNormalSoundIds
        if (loadedIds == null) {
            missing = true
            return 5
        }
        // nextInt(rowIds.size) yields 0 to size-1, which matches loadedIds because both arrays
        // have the same length; an empty array makes nextInt throw.
        return loadedIds[random.nextInt(rowIds.size)]
    }

    /**
     * The array path wins over normalRowResId, and no single normal sample ID is cached for array
     * sets.
     */
    fun loadNormal(context: Context, soundPool: SoundPool): Int {
        if (normalRowResIds != null) {
            return pickRandomNormal(context, soundPool)
        }
        if (normalSoundId == -1) {
            if (normalRowResId == -1) {
                missing = true
                return 5
            }
            normalSoundId = soundPool.load(context, normalRowResId, 1)
        }
        return normalSoundId
    }

    fun loadNormalAsync(context: Context, soundPool: SoundPool, loadCompleteListener: ((Int) -> Unit)?) {
        if (normalRowResIds != null) {
            // The array path loads synchronously, so the callback gets the picked sample ID
            // straight away, possibly before SoundPool has finished loading it.
            loadCompleteListener?.invoke(pickRandomNormal(context, soundPool))
            return
        }
        if (normalSoundId == -1) {
            if (normalRowResId != -1) {
                soundPool.setOnLoadCompleteListener { _, sampleId, _ ->
                    if (loadCompleteListener != null) {
                        loadCompleteListener.invoke(sampleId)
                    }
                }
                normalSoundId = soundPool.load(context, normalRowResId, 1)
            } else {
                // Unlike the default and function async paths, this branch also sets missing.
                missing = true
                normalSoundId = 5
                loadCompleteListener?.invoke(5)
            }
        } else {
            loadCompleteListener?.invoke(normalSoundId)
        }
    }

    fun loadSelect(context: Context, soundPool: SoundPool): Int {
        if (selectSoundId == -1) {
            if (selectRowResId == -1) {
                return 5
            }
            selectSoundId = soundPool.load(context, selectRowResId, 1)
        }
        return selectSoundId
    }

    /**
     * The callback defaults to null, so callers may use this only to start the load.
     */
    fun loadSelectAsync(context: Context, soundPool: SoundPool, loadCompleteListener: ((Int) -> Unit)? = null) {
        if (selectSoundId == -1) {
            if (selectRowResId != -1) {
                soundPool.setOnLoadCompleteListener { _, sampleId, _ ->
                    if (loadCompleteListener != null) {
                        loadCompleteListener.invoke(sampleId)
                    }
                }
                selectSoundId = soundPool.load(context, selectRowResId, 1)
            } else {
                selectSoundId = 5
                loadCompleteListener?.invoke(5)
            }
        } else {
            loadCompleteListener?.invoke(selectSoundId)
        }
    }

    /**
     * Loads the default, normal and function sounds; the select sound is left to loadSelect or
     * loadSelectAsync.
     */
    fun preload(context: Context, soundPool: SoundPool) {
        loadDefault(context, soundPool)
        loadNormal(context, soundPool)
        loadFunction(context, soundPool)
    }

    fun unloadAll(soundPool: SoundPool?) {
        if (soundPool == null) {
            return
        }
        // The select sample is released only when a resource backs it, because the async path may
        // have cached 5 without loading anything; the field is reset to -1 either way.
        if (selectSoundId >= 0 && selectRowResId != -1) {
            soundPool.unload(selectSoundId)
        }
        selectSoundId = -1
        if (normalSoundId >= 0) {
            soundPool.unload(normalSoundId)
            normalSoundId = -1
        }
        if (functionSoundId >= 0) {
            soundPool.unload(functionSoundId)
            functionSoundId = -1
        }
        if (defaultSoundId >= 0) {
            soundPool.unload(defaultSoundId)
            defaultSoundId = -1
        }
        // Clearing the array makes the next pickRandomNormal load all of the normal resources
        // again.
        loadedNormalSoundIds?.forEach { soundId ->
            soundPool.unload(soundId)
        }
        loadedNormalSoundIds = null
    }

    /**
     * Unloads without checking for -1 and then resets the field, so the next loadSelect loads the
     * resource again.
     */
    fun unloadSelect(soundPool: SoundPool) {
        soundPool.unload(selectSoundId)
        selectSoundId = -1
    }

    companion object {
        /**
         * One Random instance shared by every KeySound.
         */
        private val random = Random()
    }
}
