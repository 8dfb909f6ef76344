/*
 * Converts theme JSON into Theme objects, saves the active theme's settings to the application's
 * runtime key-value store, reads them back, and builds on-disk paths for theme files. parseTheme
 * fills the palette through fillPalette and picks one image size per resource through
 * pickImagePath. saveTheme and loadTheme use the same set of string keys, so a key renamed in one
 * must be renamed in the other. Theme files for a theme type live under
 * filesDir/themev2/<themeType>/. The only state involved is the shared appRuntime store; the
 * helpers themselves keep none.
 */
package app.theme

import android.content.Context
import android.graphics.Color
import app.theme.json.ThemeInfo
import com.navercorp.android.smartboard.common.NKeyboardApplication
import com.navercorp.android.smartboard.core.feedback.keysound.KeySoundId
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeBackgroundType
import com.navercorp.android.smartboard.themev2.data.model.ThemeV2ImageResource
import com.navercorp.android.smartboard.themev2.data.model.WhiteTheme
import keyboard.resource.ImageResourcesJsonData
import java.io.File

/**
 * All members sit in the companion object, so callers use them as ThemeHelper.parseTheme(...) and
 * so on; no instance state exists.
 */
class ThemeHelper {
    companion object {
        // Fills the theme's palette with the 73 colors of the color pattern, in slot order.
        private fun fillPalette(jsonData: ThemeInfo, theme: Theme) {
            jsonData.palette
            // A fresh list replaces whatever palette the theme held, so calling this twice does
            // not append a second set of colors. Slot i always holds cp(i+1), e.g. cp1 at 0 and
            // cp73 at 72.
            theme.palette = ArrayList()
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // one bad entry aborts the whole fill and, through it, parseTheme.
            theme.palette.add(0, Color.parseColor(jsonData.palette.cp1))
            theme.palette.add(1, Color.parseColor(jsonData.palette.cp2))
            theme.palette.add(2, Color.parseColor(jsonData.palette.cp3))
            theme.palette.add(3, Color.parseColor(jsonData.palette.cp4))
            theme.palette.add(4, Color.parseColor(jsonData.palette.cp5))
            theme.palette.add(5, Color.parseColor(jsonData.palette.cp6))
            theme.palette.add(6, Color.parseColor(jsonData.palette.cp7))
            theme.palette.add(7, Color.parseColor(jsonData.palette.cp8))
            theme.palette.add(8, Color.parseColor(jsonData.palette.cp9))
            theme.palette.add(9, Color.parseColor(jsonData.palette.cp10))
            theme.palette.add(10, Color.parseColor(jsonData.palette.cp11))
            theme.palette.add(11, Color.parseColor(jsonData.palette.cp12))
            theme.palette.add(12, Color.parseColor(jsonData.palette.cp13))
            theme.palette.add(13, Color.parseColor(jsonData.palette.cp14))
            theme.palette.add(14, Color.parseColor(jsonData.palette.cp15))
            theme.palette.add(15, Color.parseColor(jsonData.palette.cp16))
            theme.palette.add(16, Color.parseColor(jsonData.palette.cp17))
            theme.palette.add(17, Color.parseColor(jsonData.palette.cp18))
            theme.palette.add(18, Color.parseColor(jsonData.palette.cp19))
            theme.palette.add(19, Color.parseColor(jsonData.palette.cp20))
            theme.palette.add(20, Color.parseColor(jsonData.palette.cp21))
            theme.palette.add(21, Color.parseColor(jsonData.palette.cp22))
            theme.palette.add(22, Color.parseColor(jsonData.palette.cp23))
            theme.palette.add(23, Color.parseColor(jsonData.palette.cp24))
            theme.palette.add(24, Color.parseColor(jsonData.palette.cp25))
            theme.palette.add(25, Color.parseColor(jsonData.palette.cp26))
            theme.palette.add(26, Color.parseColor(jsonData.palette.cp27))
            theme.palette.add(27, Color.parseColor(jsonData.palette.cp28))
            theme.palette.add(28, Color.parseColor(jsonData.palette.cp29))
            theme.palette.add(29, Color.parseColor(jsonData.palette.cp30))
            theme.palette.add(30, Color.parseColor(jsonData.palette.cp31))
            theme.palette.add(31, Color.parseColor(jsonData.palette.cp32))
            theme.palette.add(32, Color.parseColor(jsonData.palette.cp33))
            theme.palette.add(33, Color.parseColor(jsonData.palette.cp34))
            theme.palette.add(34, Color.parseColor(jsonData.palette.cp35))
            theme.palette.add(35, Color.parseColor(jsonData.palette.cp36))
            theme.palette.add(36, Color.parseColor(jsonData.palette.cp37))
            theme.palette.add(37, Color.parseColor(jsonData.palette.cp38))
            theme.palette.add(38, Color.parseColor(jsonData.palette.cp39))
            theme.palette.add(39, Color.parseColor(jsonData.palette.cp40))
            theme.palette.add(40, Color.parseColor(jsonData.palette.cp41))
            theme.palette.add(41, Color.parseColor(jsonData.palette.cp42))
            theme.palette.add(42, Color.parseColor(jsonData.palette.cp43))
            theme.palette.add(43, Color.parseColor(jsonData.palette.cp44))
            theme.palette.add(44, Color.parseColor(jsonData.palette.cp45))
            theme.palette.add(45, Color.parseColor(jsonData.palette.cp46))
            theme.palette.add(46, Color.parseColor(jsonData.palette.cp47))
            theme.palette.add(47, Color.parseColor(jsonData.palette.cp48))
            theme.palette.add(48, Color.parseColor(jsonData.palette.cp49))
            theme.palette.add(49, Color.parseColor(jsonData.palette.cp50))
            theme.palette.add(50, Color.parseColor(jsonData.palette.cp51))
            theme.palette.add(51, Color.parseColor(jsonData.palette.cp52))
            theme.palette.add(52, Color.parseColor(jsonData.palette.cp53))
            theme.palette.add(53, Color.parseColor(jsonData.palette.cp54))
            theme.palette.add(54, Color.parseColor(jsonData.palette.cp55))
            theme.palette.add(55, Color.parseColor(jsonData.palette.cp56))
            theme.palette.add(56, Color.parseColor(jsonData.palette.cp57))
            theme.palette.add(57, Color.parseColor(jsonData.palette.cp58))
            theme.palette.add(58, Color.parseColor(jsonData.palette.cp59))
            theme.palette.add(59, Color.parseColor(jsonData.palette.cp60))
            theme.palette.add(60, Color.parseColor(jsonData.palette.cp61))
            theme.palette.add(61, Color.parseColor(jsonData.palette.cp62))
            theme.palette.add(62, Color.parseColor(jsonData.palette.cp63))
            theme.palette.add(63, Color.parseColor(jsonData.palette.cp64))
            theme.palette.add(64, Color.parseColor(jsonData.palette.cp65))
            theme.palette.add(65, Color.parseColor(jsonData.palette.cp66))
            theme.palette.add(66, Color.parseColor(jsonData.palette.cp67))
            theme.palette.add(67, Color.parseColor(jsonData.palette.cp68))
            theme.palette.add(68, Color.parseColor(jsonData.palette.cp69))
            theme.palette.add(69, Color.parseColor(jsonData.palette.cp70))
            theme.palette.add(70, Color.parseColor(jsonData.palette.cp71))
            theme.palette.add(71, Color.parseColor(jsonData.palette.cp72))
            theme.palette.add(72, Color.parseColor(jsonData.palette.cp73))
        }

        /**
         * Chooses between the two image variants by screen density. If only one variant is
         * present, it is returned whatever the density. If both are present, size1 is used below
         * density 3 and size2 at 3 or above. For example, density 2.75 gives size1 and density 3.0
         * gives size2. A null argument yields null.
         */
        fun pickImagePath(context: Context, imageResourcesJsonData: ImageResourcesJsonData?): String? {
            val density = context.resources.displayMetrics.density
            // The safe call covers a null imageResourcesJsonData as well as a missing size2; both
            // lead to size1, which is itself null when the whole object is null.
            return if (imageResourcesJsonData?.size2 == null) {
                imageResourcesJsonData?.size1
            } else if (imageResourcesJsonData.size1 == null) {
                imageResourcesJsonData.size2
            } else if (density < 3) {
                imageResourcesJsonData.size1
            } else {
                imageResourcesJsonData.size2
            }
        }

        /**
         * Maps a download path to its local target without touching the file system. Only the text
         * after the last '/' is kept. For example, themeType 5 and "a/b/key.png" give
         * "<filesDir>/themev2/5/key.png". A null downloadPath returns null.
         */
        fun getDownloadFilePath(context: Context, themeType: Int, downloadPath: String?): String? {
            if (downloadPath != null) {
                val parentDir = "themev2/$themeType/"
                val parent = File(context.filesDir, parentDir)
                // With no '/' in the string, lastIndexOf returns -1, so the substring starts at 0
                // and the whole string is used as the file name. With a trailing '/', the name is
                // empty.
                val filename = downloadPath.substring(downloadPath.lastIndexOf("/") + 1)
                return parent.path + "/" + filename
            }
            return null
        }

        /**
         * Uses the same themev2/<themeType>/ directory as getDownloadFilePath, so a name produced
         * there can be looked up here. With isCreateFile true, it makes the directory and an empty
         * file when they are missing and leaves an existing file as it is. With isCreateFile
         * false, it returns the file only if it already exists.
         */
        fun getThemeFile(context: Context, themeType: Int, fileName: String, isCreateFile: Boolean): File? {
            val parentDir = "themev2/$themeType/"

            val parent = File(context.filesDir, parentDir)
            val file = File(parent, fileName)

            if (isCreateFile) {
                // mkdirs runs only when the directory is absent; if it cannot be created, null is
                // returned instead of a File that cannot be written.
                return if (parent.exists() || parent.mkdirs()) {
                    if (!file.exists()) {
                        // The boolean result of createNewFile is ignored; an IOException from it
                        // propagates to the caller.
                        file.createNewFile()
                        file
                    } else {
                        file
                    }
                } else {
                    null
                }
            } else {
                return if (file.exists()) {
                    file
                } else {
                    null
                }
            }
        }

        /**
         * Tests the last decimal digit of the type's value, e.g. 3, 13 and 23 match while 22 does
         * not. A negative value leaves a negative remainder and never matches.
         */
        fun isVariantThree(themeBackgroundType: ThemeBackgroundType): Boolean {
            return themeBackgroundType.v % 10 == 3
        }

        /**
         * True only for values in 20 through 29, that is, tens digit 2.
         */
        fun isSeriesTwenty(themeBackgroundType: ThemeBackgroundType): Boolean {
            return themeBackgroundType.v in 20..29
        }

        /**
         * True only for single-digit values 0 through 9.
         */
        fun isSeriesZero(themeBackgroundType: ThemeBackgroundType): Boolean {
            return themeBackgroundType.v in 0..9
        }

        /**
         * Last decimal digit greater than 1, e.g. 22 and 13 match while 20, 21 and 11 do not.
         */
        fun hasVariantAboveOne(themeBackgroundType: ThemeBackgroundType): Boolean {
            return themeBackgroundType.v % 10 > 1
        }

        /**
         * Builds a Theme from parsed JSON. The palette comes first, so a malformed color fails
         * before any other field is set. Each image resource goes through pickImagePath for
         * density and is wrapped with the theme's id; a missing resource stays null rather than
         * falling back.
         */
        fun parseTheme(jsonData: ThemeInfo, context: Context): Theme {
            // The id is passed to the constructor and also assigned on the next lines; the image
            // resources below read theme.id, so it must be set before them.
            val theme = Theme(jsonData.id)
            fillPalette(jsonData, theme)
            theme.id = jsonData.id
            theme.log = jsonData.log
            theme.themeName = jsonData.name
            // The background type is mapped from the JSON integer; the isVariant/isSeries helpers
            // above interpret the digits of that same value.
            theme.backgroundType = ThemeBackgroundType.findByIntValue(jsonData.background.type)
            theme.optionsRadius = jsonData.keyRadius

            // Missing JSON blocks fall back to fixed values: no popup, border on normal keys, and
            // no border on function, number and space keys.
            theme.isOptionsShowPopup = jsonData.bubble?.showPopup ?: false
            theme.isNavigationBarIconLight = jsonData.navigationBarIconLight
            theme.isNormalKeyShowBorder = jsonData.normalKey?.showBorder ?: true
            theme.isFunctionKeyShowBorder = jsonData.functionKey?.showBorder ?: false
            theme.isNumberKeyShowBorder = jsonData.numberKey?.showBorder ?: false
            theme.isSpaceKeyShowBorder = jsonData.spaceKey?.showBorder ?: false

            val numberNormalImagePath = pickImagePath(context, jsonData.numberKey?.normal)
            theme.numberBGNormal = numberNormalImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val numberPressedImagePath = pickImagePath(context, jsonData.numberKey?.pressed)
            theme.numberBGPressed = numberPressedImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val pressedBGImagePath = pickImagePath(context, jsonData.bubble?.pressed)
            theme.pressedBG = pressedBGImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val longPressedBGImagePath = pickImagePath(context, jsonData.bubble?.longPressed)
            theme.longPressedBG = longPressedBGImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val longPressedFocusBGImagePath = pickImagePath(context, jsonData.bubble?.longPressedFocusBackground)
            theme.longPressedFocusBG = longPressedFocusBGImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val longPressedFocusShadeImagePath =
                pickImagePath(context, jsonData.bubble?.longPressedFocusBackgroundShade)
            theme.longPressedFocusShade = longPressedFocusShadeImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val bgTextureImagePath = pickImagePath(context, jsonData.background.patternRes)
            theme.bgTextureImageResource = bgTextureImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val bgLabelImagePath = pickImagePath(context, jsonData.background.shortLabel)
            theme.bgLabelImageResource = bgLabelImagePath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            // Thumbnails have a single path in the JSON, so they skip pickImagePath and are
            // wrapped as given.
            val listThumbnailPath = jsonData.thumbnailForList
            theme.listThumbnail = listThumbnailPath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            val popupThumbnailPath = jsonData.thumbnailForDownload
            theme.popupThumbnail = popupThumbnailPath?.let {
                ThemeV2ImageResource(it, context, theme.id)
            }

            // A missing sound block maps to id 0, the same default loadTheme uses.
            theme.defaultSoundId = KeySoundId.findById(jsonData.sound?.id ?: 0)
            // A missing web parameter becomes "white"; loadTheme instead uses "bright" when the
            // key was never stored.
            theme.urlParamForWeb = jsonData.inWebParam ?: "white"
            return theme
        }

        /**
         * Persists the theme field by field into appRuntime. Image resources are stored only as
         * their cdnPath; loadTheme rebuilds each ThemeV2ImageResource from that path, so anything
         * else held in a resource object is not saved.
         */
        fun saveTheme(theme: Theme) {
            // "current_id" is the guard that loadTheme compares against the requested theme type;
            // without it, loadTheme cannot tell which theme the other keys belong to.
            NKeyboardApplication.appRuntime.putInt("current_id", theme.themeTypeId)
            NKeyboardApplication.appRuntime.putIntegerList("palette_", theme.palette)
            NKeyboardApplication.appRuntime.putString("log", theme.log)
            NKeyboardApplication.appRuntime.putString("name", theme.themeName)

            // The background type is stored as its integer value, and loadTheme turns it back into
            // an enum with findByIntValue.
            NKeyboardApplication.appRuntime.putInt("background_type", theme.backgroundType.v)
            NKeyboardApplication.appRuntime.putInt("radius", theme.optionsRadius)
            NKeyboardApplication.appRuntime.putBoolean("isOptionShowPopup", theme.isOptionsShowPopup)
            NKeyboardApplication.appRuntime.putBoolean("nav_mode", theme.isNavigationBarIconLight)
            NKeyboardApplication.appRuntime.putBoolean("normal_show_border", theme.isNormalKeyShowBorder)
            NKeyboardApplication.appRuntime.putBoolean("function_show_border", theme.isFunctionKeyShowBorder)
            NKeyboardApplication.appRuntime.putBoolean("number_show_border", theme.isNumberKeyShowBorder)
            NKeyboardApplication.appRuntime.putBoolean("space_show_border", theme.isSpaceKeyShowBorder)

            // A null resource passes null as the stored value. What appRuntime then keeps decides
            // whether loadTheme later falls back to the WhiteTheme resource.
            NKeyboardApplication.appRuntime.putString("number_normal_res_path", theme.numberBGNormal?.cdnPath)
            NKeyboardApplication.appRuntime.putString("number_pressed_res_path", theme.numberBGPressed?.cdnPath)
            NKeyboardApplication.appRuntime.putString("pressed_bg_path", theme.pressedBG?.cdnPath)
            NKeyboardApplication.appRuntime.putString("long_pressed_bg_path", theme.longPressedBG?.cdnPath)
            NKeyboardApplication.appRuntime.putString("long_pressed_focus_path", theme.longPressedFocusBG?.cdnPath)
            NKeyboardApplication.appRuntime.putString(
                "long_pressed_focus_shade_path",
                theme.longPressedFocusShade?.cdnPath
            )

            NKeyboardApplication.appRuntime.putString(
                "background_texture_res_path",
                theme.bgTextureImageResource?.cdnPath
            )
            NKeyboardApplication.appRuntime.putString(
                "background_label_long_res_path",
                theme.bgLabelImageResourceLong?.cdnPath
            )
            NKeyboardApplication.appRuntime.putString(
                "background_label_short_res_path",
                theme.bgLabelImageResource?.cdnPath
            )
            NKeyboardApplication.appRuntime.putString("thumbnail_big", theme.popupThumbnail?.cdnPath)
            NKeyboardApplication.appRuntime.putString("thumbnail_small", theme.listThumbnail?.cdnPath)

            NKeyboardApplication.appRuntime.putString("inWebParam", theme.urlParamForWeb)
            NKeyboardApplication.appRuntime.putInt("theme_sound_id", theme.defaultSoundId.id)
        }

        /**
         * Rebuilds the saved theme only when it is the requested type; otherwise it returns null
         * so the caller can obtain the theme another way. Each field that is missing falls back to
         * a WhiteTheme value, or for the background type to SOLID.
         */
        fun loadTheme(themeType: Int, context: Context): Theme? {
            // A WhiteTheme is created on every call as the source of defaults.
            val defaultTheme = WhiteTheme()
            // With nothing stored, the default is WhiteTheme's type id. Asking for that type then
            // passes the check and yields a theme built mostly from defaults, while any other type
            // returns null.
            if (NKeyboardApplication.appRuntime.getInt("current_id", defaultTheme.themeTypeId) != themeType) {
                return null
            }
            val result = Theme(themeType)
            // The ?: fallback applies only when the store returns null. A saved but empty palette
            // list is used as it is.
            result.palette = NKeyboardApplication.appRuntime.getIntegerList("palette_") ?: defaultTheme.palette
            // The store is asked with "" as its default, so the WhiteTheme value is used only if
            // getString still returns null.
            result.log = NKeyboardApplication.appRuntime.getString("log", "") ?: defaultTheme.log
            result.themeName = NKeyboardApplication.appRuntime.getString("name", "") ?: defaultTheme.themeName
            // SOLID is the fallback here, not WhiteTheme's own background type.
            result.backgroundType = ThemeBackgroundType.findByIntValue(
                NKeyboardApplication.appRuntime.getInt("background_type", ThemeBackgroundType.SOLID.v)
            )
            result.optionsRadius = NKeyboardApplication
                .appRuntime
                .getInt("radius", defaultTheme.optionsRadius)
            result.isOptionsShowPopup = NKeyboardApplication
                .appRuntime
                .getBoolean("isOptionShowPopup", defaultTheme.isOptionsShowPopup)
            result.isNavigationBarIconLight = NKeyboardApplication
                .appRuntime
                .getBoolean("nav_mode", defaultTheme.isNavigationBarIconLight)
            result.isNormalKeyShowBorder = NKeyboardApplication
                .appRuntime
                .getBoolean("normal_show_border", defaultTheme.isNormalKeyShowBorder)
            result.isFunctionKeyShowBorder = NKeyboardApplication
                .appRuntime
                .getBoolean("function_show_border", defaultTheme.isFunctionKeyShowBorder)
            result.isNumberKeyShowBorder = NKeyboardApplication
                .appRuntime
                .getBoolean("number_show_border", defaultTheme.isNumberKeyShowBorder)
            result.isSpaceKeyShowBorder = NKeyboardApplication
                .appRuntime
                .getBoolean("space_show_border", defaultTheme.isSpaceKeyShowBorder)

            // Reading with a null default means a path that was never stored falls through to the
            // WhiteTheme resource rather than leaving the field null, unlike parseTheme.
            val numberBGNormalResPath = NKeyboardApplication.appRuntime.getString("number_normal_res_path", null)
            result.numberBGNormal = numberBGNormalResPath?.let {
                // Resources are rebuilt against result.id, the id of the newly created
                // Theme(themeType), and not against an id from the store.
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.numberBGNormal
            val numberBGPressedResPath = NKeyboardApplication.appRuntime.getString("number_pressed_res_path", null)
            result.numberBGPressed = numberBGPressedResPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.numberBGPressed
            val pressedBGPath = NKeyboardApplication.appRuntime.getString("pressed_bg_path", null)
            result.pressedBG = pressedBGPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.pressedBG
            val longPressedBGPath = NKeyboardApplication.appRuntime.getString("long_pressed_bg_path", null)
            result.longPressedBG = longPressedBGPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.longPressedBG
            val longPressedFocusPath = NKeyboardApplication.appRuntime.getString("long_pressed_focus_path", null)
            result.longPressedFocusBG = longPressedFocusPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.longPressedFocusBG
            val longPressedFocusShadePath =
                NKeyboardApplication.appRuntime.getString("long_pressed_focus_shade_path", null)
            result.longPressedFocusShade = longPressedFocusShadePath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.longPressedFocusShade

            val textureResPath = NKeyboardApplication
                .appRuntime
                .getString("background_texture_res_path", null)
            result.bgTextureImageResource = textureResPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.bgTextureImageResource
            val labelShortResPath = NKeyboardApplication
                .appRuntime
                .getString("background_label_short_res_path", null)
            result.bgLabelImageResource = labelShortResPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.bgLabelImageResource
            val labelLongResPath = NKeyboardApplication
                .appRuntime
                .getString("background_label_long_res_path", null)
            // The long label is read back here even though parseTheme never assigns it; for a
            // theme that came from parseTheme, it holds whatever saveTheme found on the theme at
            // the time.
            result.bgLabelImageResourceLong = labelLongResPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.bgLabelImageResourceLong
            // Key names cross over on purpose: "thumbnail_small" holds the list thumbnail and
            // "thumbnail_big" holds the popup thumbnail, matching saveTheme.
            val listThumbnailPath = NKeyboardApplication
                .appRuntime
                .getString("thumbnail_small", null)
            result.listThumbnail = listThumbnailPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.listThumbnail
            val popupThumbnailPath = NKeyboardApplication
                .appRuntime
                .getString("thumbnail_big", null)
            result.popupThumbnail = popupThumbnailPath?.let {
                ThemeV2ImageResource(it, context, result.id)
            } ?: defaultTheme.popupThumbnail
            // The fallback "bright" applies only when the key was never written; parseTheme's own
            // default is "white".
            result.urlParamForWeb = NKeyboardApplication
                .appRuntime
                .getString("inWebParam", "bright")
                .toString()
            // An unsaved sound id maps to KeySoundId.findById(0), the same lookup parseTheme makes
            // for a missing sound block.
            result.defaultSoundId = KeySoundId.findById(
                NKeyboardApplication
                    .appRuntime
                    .getInt("theme_sound_id", 0)
            )
            return result
        }
    }
}
