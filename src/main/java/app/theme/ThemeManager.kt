/*
 * Tracks the keyboard's current theme type, builds Theme objects for built-in, custom and
 * file-based theme ids, and keeps the display order of custom theme slots. A lazily created
 * singleton holds the context, the current theme type and a SparseArray from display position to
 * custom theme type. reloadCustomThemeIndexes fills that array from PreferenceStore, and
 * saveCustomThemeIndexes writes it back after each reorder or delete. createTheme is the hub: it
 * dispatches by type, falls back to the white theme through setTheme when a type is unavailable,
 * and initialises each result with the context. The lateinit context must be set by initialize,
 * initTheme or reduceCustomThemeTransparency before file-based methods run, or the access throws.
 */
package app.theme

import app.util.DebugLog
import app.theme.json.ThemeInfo

import android.annotation.SuppressLint
import android.content.Context
import android.util.LongSparseArray
import android.util.SparseArray

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.navercorp.android.smartboard.common.NKeyboardApplication
import com.navercorp.android.smartboard.events.ThemeSwitchEvent
import com.navercorp.android.smartboard.themev2.data.model.BlackTheme
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeBackgroundType
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme

import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.FileReader
import java.io.FileWriter
import java.io.IOException
import java.io.PrintWriter
import java.nio.channels.FileChannel

import org.greenrobot.eventbus.EventBus

import prefs.PreferenceStore

class ThemeManager private constructor() {
    companion object {
        private val TAG: String = ThemeManager::class.java.simpleName

        @SuppressLint("StaticFieldLeak")
        @Volatile
        private var INSTANCE: ThemeManager? = null

        /**
         * Double-checked locking: the volatile field lets the unlocked null check see a fully
         * built instance, and the second check inside the lock stops two threads each creating
         * one.
         */
        @JvmStatic
        val instance: ThemeManager
            get() {
                if (INSTANCE == null) {
                    synchronized(this) {
                        if (INSTANCE == null) INSTANCE = ThemeManager()
                    }
                }
                return INSTANCE!!
            }

        private fun getStringResource(context: Context?, resourceID: Int): String? {
            if (context == null) return null
            return context.getString(resourceID)
        }

        /**
         * Loops run 0..customThemeCapacity inclusive, so slot types range from
         * THEME_TYPES_CUSTOM_1 to THEME_TYPES_CUSTOM_1 + 20, which is 21 values before the temp
         * type is skipped.
         */
        val customThemeCapacity: Int
            get() = 20

        /**
         * Returns null without creating the singleton, so the instance getter must have run first.
         * It then sets the context and rebuilds the slot order. Finally it applies the type stored
         * under the string-resource key (white by default) through setTheme, which writes it back.
         */
        fun initialize(context: Context?): Theme? {
            INSTANCE ?: return null
            if (context == null) return null
            INSTANCE?.context = context
            INSTANCE?.reloadCustomThemeIndexes()

            DebugLog.debug(TAG, "]]>> ThemeManagerInit-current version")

            val themeType = PreferenceStore.getInt(getStringResource(context, 2132017965), ThemeType.THEME_TYPES_WHITE)
            return INSTANCE?.setTheme(themeType)
        }

        /**
         * Reading instance creates the singleton if needed. currentThemeType stays -1 until a
         * theme is set, so this returns false before then.
         */
        @JvmStatic
        fun isCustomThemeSelected(themeType: Int): Boolean {
            if (INSTANCE == null) {
                INSTANCE = instance
            }
            val manager = INSTANCE
            return (manager != null && manager.currentThemeType == themeType
                    && ThemeType.isCustomTheme(themeType))
        }

        @JvmStatic
        fun isCurrentTheme(themeType: Int): Boolean {
            if (INSTANCE == null) {
                INSTANCE = instance
            }
            val manager = INSTANCE
            return manager != null && manager.currentThemeType == themeType
        }

        /**
         * Custom types always count as non-solid. Other types are built in full, and an
         * unavailable type goes through createTheme's fallback to setTheme. Background values
         * below TEXTURE_CROP count as solid, and a missing singleton gives false.
         */
        fun isSolidBackgroundTheme(themeType: Int): Boolean {
            if (ThemeType.isCustomTheme(themeType)) {
                return false
            }
            val theme: Theme? = INSTANCE?.createTheme(themeType)
            return (theme != null &&
                    theme.backgroundType.v < ThemeBackgroundType.TEXTURE_CROP.v)
        }

        /**
         * Also returns true for every custom type and whenever the singleton is absent, because
         * the solid check returns false in those cases.
         */
        @JvmStatic
        fun isComplexBackgroundTheme(themeType: Int): Boolean {
            return !isSolidBackgroundTheme(themeType)
        }
    }


    lateinit var context: Context
    /**
     * Key is the display position, where 0 is placed first by pushRecentTheme, and value is the
     * custom theme type. SparseArray keeps keys sorted, so valueAt(i) walks in position order even
     * when positions have gaps.
     */
    private val customThemePositions: SparseArray<Int> = SparseArray<Int>()
    /**
     * -1 means no theme set yet. getCurrentTheme and getCurrentThemeType call initialize when they
     * see it.
     */
    private var currentThemeType: Int = -1
    /**
     * Holds the last requested type that was not available when createTheme fell back to white.
     */
    private var pendingThemeType: Int = -1

    private var isDarkMode = false

    /**
     * Tells the screens that listen on the EventBus that the keyboard's theme changed.
     */
    fun notifyThemeChanged() {
        EventBus.getDefault().post(ThemeSwitchEvent())
    }

    /**
     * Custom and built-in ids always count. Any other id counts only when ThemeHelper finds its
     * themeInfo.json.
     */
    fun isThemeAvailable(themeType: Int): Boolean {
        return ThemeType.isCustomTheme(themeType) || ThemeType.isDefaultThemeType(themeType)
                || ThemeHelper.getThemeFile(context, themeType, "themeInfo.json", false) != null
    }

    /**
     * Check order matters: custom first, then built-in (black, otherwise white), then
     * availability. The unavailable branch returns setTheme's white theme directly, which also
     * changes currentThemeType and the stored preference. For example, an id with no theme folder
     * yields WhiteTheme and makes white current.
     */
    fun createTheme(themeType: Int): Theme {
        val theme = when {
            ThemeType.isCustomTheme(themeType) -> CustomTheme(themeType)
            ThemeType.isDefaultThemeType(themeType) ->
                when (themeType) {
                    ThemeType.THEME_TYPES_BLACK -> BlackTheme()
                    else -> WhiteTheme()
                }
            !isThemeAvailable(themeType) -> {
                pendingThemeType = themeType
                return setTheme(ThemeType.THEME_TYPES_WHITE)
            }
            else -> resolveTheme(themeType)
        }

        theme.init(themeType, context)
        return theme
    }

    /**
     * A missing file, JSON that Gson rejects, or a null result from parseTheme each yield
     * WhiteTheme. Only JsonParseException is caught here.
     */
    private fun loadThemeFromFile(themeType: Int): Theme {
        val themeInfoJsonFile: File = ThemeHelper.getThemeFile(
            context,
            themeType,
            "themeInfo.json",
            false
        )
            ?: return WhiteTheme()
        val gson = Gson()
        val jsonData =
            FileReader(themeInfoJsonFile.path).use { it.readText() }
        DebugLog.debug(TAG, jsonData)
        val themeJsonData = try {
            gson.fromJson<ThemeInfo>(jsonData, ThemeInfo::class.java)
        } catch (e: JsonParseException) {
            null
        }
        return if (themeJsonData != null) {
            ThemeHelper.parseTheme(themeJsonData, context) ?: WhiteTheme()
        } else {
            WhiteTheme()
        }
    }

    /**
     * When the app runtime's "current_id" differs from the requested type, the theme is parsed
     * from JSON and stored with ThemeHelper.saveTheme. When they match, the stored theme is
     * loaded, with white as the fallback.
     */
    private fun resolveTheme(themeType: Int): Theme {
        return if (NKeyboardApplication.appRuntime.getInt("current_id", -1) != themeType) {
            loadThemeFromFile(themeType).also {
                ThemeHelper.saveTheme(it)
            }
        } else {
            ThemeHelper.loadTheme(themeType, context) ?: WhiteTheme()
        }
    }

    /**
     * Halves the transparency of each custom slot that has a stored position, checking slot
     * offsets 0 to 10. The context is set only if it is still uninitialised, so this can run
     * before initialize.
     */
    fun reduceCustomThemeTransparency(context: Context) {
        if (!this::context.isInitialized) {
            this.context = context
        }
        for (customThemeIndex in 0..10) {
            val themeType = customThemeIndex + ThemeType.THEME_TYPES_CUSTOM_1
            val position = PreferenceStore.getInt(getPrefKey("custom_theme_index_pref_key", themeType), -1)
            if (position != -1) {
                val customTheme = getCustomTheme(themeType)
                if (customTheme != null) {
                    customTheme.transparency = customTheme.transparency / 2
                    customTheme.save()
                }
            }
        }
    }

    /**
     * Moves every entry up one position, starting from the largest key, so a moved entry never
     * lands on one not yet moved. Then it puts the new type at 0 and saves. Example: {0:A, 1:B}
     * becomes {1:A, 2:B}, then {0:C, 1:A, 2:B}.
     */
    fun pushRecentTheme(customThemeType: Int) {
        for (index in customThemePositions.size() - 1 downTo 0) {
            val position = customThemePositions.keyAt(index)
            val existingCustomThemeType = customThemePositions.valueAt(index)
            customThemePositions.remove(position)
            customThemePositions.put(position + 1, existingCustomThemeType)
        }
        customThemePositions.put(0, customThemeType)
        saveCustomThemeIndexes()
    }

    fun deleteCustomTheme(context: Context, themeType: Int) {
        // The type must be a custom type. For any other type createTheme returns a non-CustomTheme
        // and this cast throws ClassCastException.
        val customTheme = createTheme(themeType) as CustomTheme

        // 이미지 삭제
        val imagePath = File(context.filesDir, "custom" + customTheme.idStringForPath)
        if (imagePath.exists()) {
            val originImageFile = File(imagePath, customTheme.customImage)
            originImageFile.delete()
            val blurImageFile = if (customTheme.customBlurredImage != null) {
                File(imagePath, customTheme.customBlurredImage!!)
            } else null
            blurImageFile?.delete()
            imagePath.deleteRecursively()
        }
        customTheme.reset()
        // Removing the entry leaves a gap in positions: {0:A, 1:B, 2:C} minus B gives {0:A, 2:C}.
        // Index-based readers such as getCustomThemeTypeAt still see contiguous indexes 0 and 1.
        val existingCustomThemeIndex = customThemePositions.indexOfValue(themeType)
        if (existingCustomThemeIndex >= 0) {
            customThemePositions.remove(customThemePositions.keyAt(existingCustomThemeIndex))
        }
        saveCustomThemeIndexes()
    }

    fun deleteThemeDirectory(context: Context, themeTypeId: Int): Boolean {
        val imagePath = "themev2/" + themeTypeId + "/"
        val themePath = File(context.filesDir, imagePath)
        // Returns true when there is nothing to delete. Otherwise it returns deleteRecursively's
        // result, which is false if any entry could not be removed.
        return if (themePath.exists()) {
            themePath.deleteRecursively()
        }else true
    }

    fun resetCustomTheme() {
        val customTheme = createTheme(ThemeType.THEME_TYPES_CUSTOM_TEMP_NOSHOW) as CustomTheme

        customTheme.reset()
    }

    /**
     * Writes each slot's position, or -1 if the slot is absent, so deleted slots are cleared in
     * preferences too. The temp type is never written. indexOfValue gives the array index, and
     * keyAt turns that into the position.
     */
    private fun saveCustomThemeIndexes() {
        for (customThemeIndex in 0..customThemeCapacity) {
            val themeType = customThemeIndex + ThemeType.THEME_TYPES_CUSTOM_1
            if (themeType == ThemeType.THEME_TYPES_CUSTOM_TEMP_NOSHOW) continue
            val position = customThemePositions.indexOfValue(themeType)
            if (position == -1) {
                PreferenceStore.putInt(getPrefKey("custom_theme_index_pref_key", themeType), -1)
                continue
            }
            PreferenceStore.putInt(
                getPrefKey("custom_theme_index_pref_key", themeType),
                customThemePositions.keyAt(position)
            )
        }
    }

    /**
     * Returns the written file, or null when ThemeHelper gives no file or serialising and writing
     * throws. The file is located by the info's id.
     */
    fun saveThemeInfo(themeJsonData: ThemeInfo): File? {
        val themeInfoJsonFile = ThemeHelper.getThemeFile(
            context,
            themeJsonData.id,
            "themeInfo.json", true
        ) ?: return null
        return try {
            PrintWriter(FileWriter(themeInfoJsonFile.path)).use { printWriter ->
                printWriter.write(Gson().toJson(themeJsonData))
            }
            themeInfoJsonFile
        } catch (err: Exception) {
            err.printStackTrace()
            null
        }
    }

    /**
     * White and CUSTOM_1 get no suffix, so their keys are the bare prefix. A type value of 42
     * would give "custom_theme_index_pref_key42".
     */
    private fun idSuffix(themeType: Int): String =
            if(themeType != ThemeType.THEME_TYPES_WHITE && themeType != ThemeType.THEME_TYPES_CUSTOM_1)
                themeType.toString()
            else ""

    private fun getPrefKey(prefKey: String, themeType: Int): String =
            prefKey + idSuffix(themeType)

    fun setTheme(themeType: Int): Theme {
        DebugLog.debug(TAG, "]]>> setTheme - themeType $themeType")
        val theme = createTheme(themeType)
        // Taken from the built theme, not the argument, so when an unavailable type falls back to
        // white, white is recorded and stored.
        currentThemeType = theme.themeTypeId
        PreferenceStore.putInt(getStringResource(context, 2132017965), currentThemeType)
        return theme
    }

    fun initTheme(context: Context?, useDarkMode: Boolean): Theme {
        isDarkMode = useDarkMode
        if (context != null) {
            this.context = context
        }
        // Dark mode always builds black and leaves the stored preference alone. Otherwise the
        // companion initialize runs, and its null result (no singleton or no context) becomes
        // WhiteTheme.
        val theme: Theme = (if (useDarkMode) {
            createTheme(ThemeType.THEME_TYPES_BLACK)
        } else {
            initialize(context)
        }) ?: WhiteTheme()
        currentThemeType = theme.themeTypeId
        return theme
    }

    /**
     * Copies the source image over a channel into the destination slot's folder, creating the
     * folder if needed. A missing source image copies nothing.
     */
    fun copyCustomThemeImage(context: Context, srcTheme: CustomTheme, dstTheme: CustomTheme) {
        try {
            val srcDir = File(context.filesDir, "custom" + srcTheme.idStringForPath)
            val dstDir = File(context.filesDir, "custom" + dstTheme.idStringForPath)
            val srcImageFile = File(srcDir, srcTheme.customImage)
            val dstImageFile = File(dstDir, dstTheme.customImage)
            if (!dstDir.exists()) {
                dstDir.mkdirs()
            }
            if (srcImageFile.exists()) {
                FileInputStream(srcImageFile).use { inputStream ->
                    FileOutputStream(dstImageFile).use { outputStream ->
                        val inChannel: FileChannel = inputStream.channel
                        val outChannel: FileChannel = outputStream.channel
                        inChannel.transferTo(0L, inChannel.size(), outChannel)
                    }
                }
            }
        } catch (e: IllegalStateException) {
            // 복사 실패는 무시
        } catch (e: IOException) {
            // 복사 실패는 무시
        }
    }

    fun getCurrentTheme(context: Context?): Theme {
        if (currentThemeType < 0) {
            initialize(context)
        }
        return createTheme(currentThemeType)
    }

    fun getCurrentThemeType(context: Context?): Int {
        if (currentThemeType < 0) {
            initialize(context)
        }
        return currentThemeType
    }

    /**
     * While black is current, this returns the persisted type instead, which initTheme's dark-mode
     * path does not overwrite.
     */
    fun getStoredThemeType(context: Context?): Int {
        val themeType = getCurrentThemeType(context)
        if (themeType == ThemeType.THEME_TYPES_BLACK) {
            return PreferenceStore.getInt(getStringResource(context, 2132017965), ThemeType.THEME_TYPES_WHITE)
        }
        return themeType
    }

    /**
     * Non-custom types give null. For custom types, createTheme's first branch always yields a
     * CustomTheme, so the cast holds.
     */
    fun getCustomTheme(themeType: Int): CustomTheme? {
        if (!ThemeType.isCustomTheme(themeType)) {
            return null
        }
        return createTheme(themeType) as CustomTheme
    }

    fun getCustomThemes(): ArrayList<CustomTheme> {
        return getCustomThemesOrdered(true)
    }

    /**
     * true walks positions in ascending order, starting from position 0. false walks from the
     * highest position down.
     */
    fun getCustomThemesOrdered(orderRecent: Boolean): ArrayList<CustomTheme> {
        val positions = customThemePositions
        val themes = ArrayList<CustomTheme>()
        if (orderRecent) {
            for (i in 0 until positions.size()) {
                themes.add(getCustomTheme(positions.valueAt(i))!!)
            }
        } else {
            for (i in positions.size() - 1 downTo 0) {
                themes.add(getCustomTheme(positions.valueAt(i))!!)
            }
        }
        return themes
    }

    fun getCustomThemeCount(): Int {
        return customThemePositions.size()
    }

    /**
     * index is an array index, not a position key. -1 means past the end.
     */
    fun getCustomThemeTypeAt(index: Int): Int {
        if (customThemePositions.size() <= index) {
            return -1
        }
        return customThemePositions.valueAt(index)
    }

    fun getAllThemes(): ArrayList<Theme> {
        return getAllThemesOptionalDefault(false)
    }

    /**
     * walk() visits the themev2 directory itself and everything below it top-down. Any entry whose
     * name parses as an Int becomes a theme, for example "themev2/105" gives type 105, stamped
     * with that entry's modification time.
     */
    fun getAllThemesOptionalDefault(isContainDefault: Boolean): ArrayList<Theme> {
        val themes = ArrayList<Theme>()
        if (isContainDefault) {
            themes.add(BlackTheme())
            themes.add(WhiteTheme())
        }
        // 숫자 이름을 가진 항목만 테마로 취급
        for (themeFolder in File(context.filesDir, "themev2/").walk()) {
            val themeType = themeFolder.name.toIntOrNull()
            if (themeType != null) {
                val theme = createTheme(themeType)
                theme.lastModifiedTime = themeFolder.lastModified()
                themes.add(theme)
            }
        }
        return themes
    }

    /**
     * Returns the lowest slot type that is neither in the array nor the temp type, or -1 when all
     * slots are taken.
     */
    fun getNextFreeCustomThemeType(): Int {
        for (customThemeIndex in 0..customThemeCapacity) {
            val themeType = customThemeIndex + ThemeType.THEME_TYPES_CUSTOM_1
            if (themeType != ThemeType.THEME_TYPES_CUSTOM_TEMP_NOSHOW && customThemePositions.indexOfValue(themeType) == -1) {
                return themeType
            }
        }
        return -1
    }

    /**
     * Black at -3 and white at -2 sort before any real timestamp. Custom themes are added from the
     * highest position down. A clash moves the key up one at a time until it is free, so two
     * themes at 1000 end up at 1000 and 1001.
     */
    fun getThemesByModifiedTime(): LongSparseArray<Theme> {
        val themes = LongSparseArray<Theme>()
        themes.put(-3L, BlackTheme())
        themes.put(-2L, WhiteTheme())
        for (customTheme in getCustomThemesOrdered(false)) {
            var modifiedTime = customTheme.getLastModified(context)
            // 같은 시간이 이미 있으면 비어 있는 키까지 밀어낸다
            while (themes.indexOfKey(modifiedTime) >= 0) {
                modifiedTime++
            }
            themes.put(modifiedTime, customTheme)
        }
        for (theme in getAllThemes()) {
            var lastModifiedTime = theme.getLastModified(context)
            while (themes.indexOfKey(lastModifiedTime) >= 0) {
                lastModifiedTime++
            }
            themes.put(lastModifiedTime, theme)
        }
        return themes
    }

    fun getLatestTheme(themesList: ArrayList<Theme>): Theme? {
        val themes = LongSparseArray<Theme>()
        for (theme in themesList) {
            // On equal times the later list entry is moved to the higher key, so it wins the
            // latest-theme choice.
            var lastModifiedTime = theme.getLastModified(context)
            while (themes.indexOfKey(lastModifiedTime) >= 0) {
                lastModifiedTime++
            }
            themes.put(lastModifiedTime, theme)
        }
        // The last entry has the largest key, so this returns the theme with the latest modification
        // time; null for an empty list.
        return if (themes.size() > 0) themes.valueAt(themes.size() - 1) else null
    }

    /**
     * Rebuilds the array from preferences. A later slot stored with the same position replaces an
     * earlier one. CUSTOM_1 with no stored position but a non-default image is placed at position
     * 0, and that position is persisted.
     */
    fun reloadCustomThemeIndexes() {
        customThemePositions.clear()
        for (customThemeIndex in 0..customThemeCapacity) {
            val themeType = customThemeIndex + ThemeType.THEME_TYPES_CUSTOM_1
            val existingIndex = PreferenceStore.getInt(getPrefKey("custom_theme_index_pref_key", themeType), -1)
            if (existingIndex >= 0) {
                customThemePositions.put(existingIndex, themeType)
            } else if (themeType == ThemeType.THEME_TYPES_CUSTOM_1) {
                val firstCustomTheme = getCustomTheme(themeType)
                if (firstCustomTheme != null && !firstCustomTheme.isDefaultCustomImage(context)) {
                    customThemePositions.put(0, ThemeType.THEME_TYPES_CUSTOM_1)
                    PreferenceStore.putInt(getPrefKey("custom_theme_index_pref_key", themeType), 0)
                }
            }
        }
    }
}
