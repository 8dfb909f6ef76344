/*
 * Models a user-customisable keyboard theme whose settings live in PreferenceStore under keys
 * suffixed by the theme id, and whose background images live in a per-id folder under the app's
 * files directory. Callers run init(id, context), which loads the stored values, recomputes the
 * tint- and dominant-colour patterns inherited from Theme, and points the thumbnail and background
 * resources at the image files. Most property setters write through to preferences as the user
 * edits, while save() and reset() write or restore the whole set. The thumbnail and pressed-key
 * helpers derive drawables and colour masks from the current transparency, radius and tint.
 */
package com.navercorp.android.smartboard.themev2.data.model

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.navercorp.android.smartboard.R
import prefs.PreferenceStore
import app.theme.ThemeManager
import java.io.File

/**
 * Most setters here both persist a value and overwrite inherited Theme fields derived from it, so
 * assigning a property can change many colour patterns at once.
 */
class CustomTheme(
    override var id: Int,
) : Theme(id) {
    ///////////////////////////////// Theme Index ////////////////////////////////
    val idStringForPath: String
        get() {
            // This suffix is used for both the preference keys and the image folder name. Ids 0
            // and 11 get no suffix, so they share the folder "custom" and keys such as
            // custom_theme_options_transparency. Id 21 uses the folder custom21 and the key
            // custom_theme_options_transparency21.
            return when (id) {
                0, 11 -> ""
                else -> id.toString()
            }
        }

    ////////////////////////// User defined custom properties ////////////////////////////////
    override fun getLastModified(context: Context): Long {
        // A cached lastModifiedTime of 0 or more wins. Otherwise the method uses the modification
        // time of the theme's image folder, and -1 means neither is available.
        if (lastModifiedTime > -1L) {
            return lastModifiedTime
        }

        val customDest = File(context.filesDir, "custom$idStringForPath")
        if (customDest.exists()) {
            return File(customDest.path).lastModified()
        }
        return -1
    }

    // Always re-read from preferences; the stored value is written back through the setter.
    var transparency: Int = -1
        get() {
            transparency = PreferenceStore.getInt(
                getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY),
                DEFAULT_TRANSPARENCY
            )
            // A negative stored value is reported as DEFAULT_TRANSPARENCY, though the field keeps
            // the negative number.
            if (field < 0) {
                return DEFAULT_TRANSPARENCY
            }
            return field
        }
        set(value) {
            field = value
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY), value)
        }

    var keyTransparency: Int = -1
        get() {
            // Unlike transparency, this assigns the backing field directly, so reading never
            // writes to preferences. Negative stored values read as DEFAULT_KEY_TRANSPARENCY.
            field = PreferenceStore.getInt(
                getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_PREF_KEY),
                DEFAULT_KEY_TRANSPARENCY
            )
            if (field < 0) {
                return DEFAULT_KEY_TRANSPARENCY
            }
            return field
        }
        set(value) {
            field = value
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_PREF_KEY), value)
        }

    /**
     * Backed by the inherited optionsRadius. Only the setter persists the value, and save() writes
     * whatever is current; createThumbnailDrawable picks the key shape from it.
     */
    var keyRadius: Int
        get() = optionsRadius
        set(radius) {
            optionsRadius = radius
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_KEY_RADIUS_PREF_KEY), radius)
        }

    /**
     * The getter reads preferences on every call rather than using baseTintColor, so the two can
     * differ between a reset() and the next save() or tint assignment.
     */
    var customTintColor: Int
        get() = PreferenceStore.getInt(getKeyPerID(CUSTOM_THEME_TINT_COLOR_PREF_KEY), DEFAULT_TINT_COLOR)
        set(color) {
            // baseTintColor is assigned first because every pattern below except colorPattern02 is
            // computed from it, and all of them end up based on the same colour. Most are fully
            // opaque; 21 and 23 use ALPHA_40P, and 26 and 41 use ALPHA_50P.
            baseTintColor = color

            colorPattern02 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, color)
            colorPattern06 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern10 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern11 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern12 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern16 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern18 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern20 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern21 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_40P, baseTintColor)
            colorPattern22 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern23 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_40P, baseTintColor)
            colorPattern24 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern26 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_50P, baseTintColor)
            colorPattern37 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern38 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern41 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_50P, baseTintColor)
            colorPattern42 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern45 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern50 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern51 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern52 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern54 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern56 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern61 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern63 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern67 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern69 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)
            colorPattern70 = PredefinedColor.mergeAlphaWithColor(PredefinedColor.ALPHA_100P, baseTintColor)

            // Any tint change also turns off the function and space key borders.
            isFunctionKeyShowBorder = false
            isSpaceKeyShowBorder = false

            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_TINT_COLOR_PREF_KEY), color)
        }

    /**
     * The background and key transparency slider positions are plain fields that reach preferences
     * only through save(). The radius and tint slider positions, by contrast, have setters that
     * write immediately.
     */
    var bgTransparencySliderPosition = DEFAULT_BG_TRANSPARENCY_SLIDER_POSITION

    var keyTransparencySliderPosition = DEFAULT_KEY_TRANSPARENCY_SLIDER_POSITION

    /**
     * Kept separate so that loadPreference() and reset() can change the radius slider position
     * without triggering the setter's preference write.
     */
    private var rawKeyRadiusSliderPosition = DEFAULT_KEY_RADIUS_SLIDER_POSITION

    var keyRadiusSliderPosition: Int
        get() = rawKeyRadiusSliderPosition
        set(position) {
            rawKeyRadiusSliderPosition = position
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_KEY_RADIUS_SLIDER_POSITION_PREF_KEY), position)
        }

    var mainTintColorSliderPosition = DEFAULT_MAIN_TINT_COLOR_SLIDER_POSITION
        set(position) {
            field = position
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_TINT_SLIDER_MAIN_POSITION_PREF_KEY), position)
        }

    var subTintColorSliderPosition = DEFAULT_SUB_TINT_COLOR_SLIDER_POSITION
        set(position) {
            field = position
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_TINT_SLIDER_SUB_POSITION_PREF_KEY), position)
        }

    /**
     * Null means no name is held. The public getters then fall back to the default file names.
     */
    private var rawCustomImage: String? = null

    private var rawCustomBlurredImage: String? = null

    /**
     * A value of -1 means no dominant colour: it is still persisted, but no patterns or filters
     * are changed.
     */
    var customDominantColor: Int = -1
        set(color) {
            field = color

            if (color != -1) {
                // The blendARGB ratio is the share of the second colour. Press is 70% toward
                // white, halfWhite 50% and light 20%, while dark is 30% toward black. For opaque
                // red (255,0,0), halfWhite comes out as (255,127,127).
                val pressColor = ColorUtils.blendARGB(color, PredefinedColor.COLOR_WHITE_100P, 0.70f)
                val halfWhiteColor = ColorUtils.blendARGB(color, PredefinedColor.COLOR_WHITE_100P, 0.50f)
                val lightColor = ColorUtils.blendARGB(color, PredefinedColor.COLOR_WHITE_100P, 0.20f)
                val darkColor = ColorUtils.blendARGB(color, PredefinedColor.COLOR_BLACK_100P, 0.30f)
                colorPattern29 = darkColor
                colorPattern31 = darkColor
                colorPattern32 = pressColor
                colorPattern36 = darkColor
                colorPattern44 = darkColor
                colorPattern57 = lightColor
                colorPattern60 = halfWhiteColor
                colorPattern64 = halfWhiteColor
                colorPattern65 = halfWhiteColor
                colorPattern66 = darkColor
                colorPattern72 = darkColor
                colorPattern73 = darkColor
                pressedBG?.colorFilter = pressColor
                longPressedBG?.colorFilter = pressColor
                longPressedFocusBG?.colorFilter = darkColor
                longPressedFocusShade?.colorFilter = darkColor
                // This copies the tint-derived colorPattern11, so it reflects the current tint
                // only when customTintColor was applied before this setter runs.
                colorPattern43 = colorPattern11
            }
            PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_DOMINANT_COLOR_PREF_KEY), color)
        }

    /**
     * Holds the tint colour in memory. It is loaded from preferences, used by the tint setter and
     * written by save().
     */
    private var baseTintColor: Int = -1

    /**
     * The getter never returns null, because an unset name resolves to FILE_DEFULAT_CUSTOM_BG. The
     * setter stores the raw value, null included.
     */
    var customImage: String?
        get() = rawCustomImage ?: FILE_DEFULAT_CUSTOM_BG
        set (imgPath){
            rawCustomImage = imgPath
            PreferenceStore.putString(getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY), imgPath)
        }

    var customBlurredImage: String?
        get() = rawCustomBlurredImage ?: FILE_DEFULAT_CUSTOM_BLUR_BG
        set (imgPath){
            rawCustomBlurredImage = imgPath
            PreferenceStore.putString(getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY), imgPath)
        }

    /**
     * Sets starting values for the inherited Theme fields. loadPreference() later overwrites
     * optionsRadius and, through the colour setters, many of these colour patterns.
     */
    init {
        log = "custom_skin"
        palette = arrayListOf(
            -13290187, -6750218, 201326592, 637534208, -15263977,
            -6750218, 0, -15263977, 201326592, -6750218,
            -6750218, -3510, -12171706, -15263977, -5526613,
            -6750218, -13027015, -6750218, -15263977, -6750218,
            1721303030, -2894893, 1721303030, -1842205, 2130706432,
            -1842205, -15724528, -3355444, -13421773, -15263977,
            -14540254, -855638017, -3510, 637534208, -6838358,
            -12171706, -6750218, -6750218, 637534208, -311736,
            2140733430, -6750218, -3510, -13619152, -6750218,
            419430400, 1711276032, 0, 855638016, -6750218,
            -6750218, -6750218, -16777216, -6750218, 1056964608,
            -6750218, -12303285, -1713118237, -1842205, -8947849,
            -6750218, -1842205, -6750218, -8947849, 1728053247,
            -13355977, -6750218, 0, -6750218, -4210753,
            -13750738, -13750738, -13290187, -1
        )
        // Replaced by the stored radius, or by DEFAULT_KEY_RADIUS (5), once init() runs.
        optionsRadius = 3
        isOptionsShowPopup = true
        isOptionsCustomBackground = true
        isNormalKeyShowBorder = true
        isFunctionKeyShowBorder = false
        isNumberKeyShowBorder = true
        isSpaceKeyShowBorder = false
        // The customDominantColor setter later gives the pressed and long-pressed resources their
        // colour filters.
        numberBGNormal = ThemeV2ImageResource(R.drawable.custom_theme_number_bg_normal)
        numberBGPressed = ThemeV2ImageResource(R.drawable.custom_theme_number_bg_pressed)
        pressedBG = ThemeV2ImageResource(R.drawable.custom_theme_pressed_bg)
        longPressedBG = ThemeV2ImageResource(R.drawable.custom_theme_pressed_bg)
        longPressedFocusBG = ThemeV2ImageResource(R.drawable.custom_theme_long_pressed_focus_bg)
        longPressedFocusShade = ThemeV2ImageResource(R.drawable.custom_theme_long_pressed_focus_shade)
        colorPattern72 = -9145228
        urlParamForWeb = "black"
    }

    override fun getThemeName(context: Context): String {
        return context.getString(R.string.custom_theme_name)
    }

    /**
     * Both paths come from the getters, so a theme with no stored names points at custom.png and
     * custom_blur.png inside its folder. This must run after loadPreference() so that the stored
     * names are used.
     */
    private fun setCustomImageResources(context: Context) {
        val customDest = File(context.filesDir, "custom$idStringForPath")
        listThumbnail = ThemeV2ImageResource("${customDest.path}/$customBlurredImage")
        bgTextureImageResource = ThemeV2ImageResource("${customDest.path}/$customImage")
    }

    /**
     * Builds the thumbnail using the layout without the popup inset.
     */
    fun createThumbnailDrawable(context: Context): Drawable? {
        return createThumbnailDrawable(context, false)
    }

    fun createThumbnailDrawable(context: Context, includePopup: Boolean): Drawable? {
        // The layer list is chosen by includePopup. If getDrawable returns null, the method
        // returns null.
        val layerdrawable = ContextCompat.getDrawable(
            context,
            if (includePopup) {
                R.drawable.theme_custom_settings_popup_inset_shape
            } else {
                R.drawable.theme_custom_settings_inset_shape
            }
        ) as LayerDrawable?
        layerdrawable?.let { origin ->
            val clone = origin.mutate() as LayerDrawable
            // Uses the same fallback as the customImage getter: with no stored name, the file
            // looked up is custom.png.
            val customImage = rawCustomImage ?: FILE_DEFULAT_CUSTOM_BG
            val functionImage = clone.findDrawableByLayerId(R.id.custom_key)

            val customDest = File(context.filesDir, "custom$idStringForPath/$customImage")
            // The image layer is replaced only when the saved image file exists; otherwise the
            // layer defined in the resource stays.
            if (customDest.exists()) {
                val drawableFromPath = Drawable.createFromPath(customDest.path)
                val bgColorMask = PredefinedColor.getColorsMaskByPercent(
                    PredefinedColor.COLOR_BLACK_100P,
                    PredefinedColor.COLOR_WHITE_100P,
                    transparency,
                    1f
                )
                // SRC_OVER draws the mask colour over the image, so the picture shows through only
                // as far as the mask's alpha allows.
                drawableFromPath?.colorFilter = PorterDuffColorFilter(bgColorMask, PorterDuff.Mode.SRC_OVER)
                clone.setDrawableByLayerId(R.id.custom_settings_image_layer, drawableFromPath)
            }

            // Radius buckets: 0 gives a square, 1 to 5 a rect (covering the default of 5), 6 to 10
            // a rounded rect, and any other value, negatives included, a round shape.
            val vectorDrawableId = if (keyRadius == 0) {
                R.drawable.ic_vector_keybutton_shape_square
            } else if (keyRadius in 1..5) {
                R.drawable.ic_vector_keybutton_shape_rect
            } else if (keyRadius in 6..10) {
                R.drawable.ic_vector_keybutton_shape_round_rect
            } else {
                R.drawable.ic_vector_keybutton_shape_round
            }

            val vectorCompat = VectorDrawableCompat.create(
                context.resources,
                vectorDrawableId,
                null)
            val functionKeyColorMask = PredefinedColor.getColorsMaskByPercent(
                PredefinedColor.COLOR_BLACK_100P, PredefinedColor.COLOR_WHITE_100P, keyTransparency, 1f)
            // The vector is mutated before tinting so that the tint stays on this instance only.
            vectorCompat?.let { vector ->
                vector.mutate()
                vector.setTint(functionKeyColorMask)
            }
            clone.setDrawableByLayerId(R.id.custom_settings_image_function_key_layer, vectorCompat)

            // SRC_IN keeps the layer's shape, its alpha, and fills it with the tint colour, which
            // is read fresh from preferences.
            functionImage.colorFilter = PorterDuffColorFilter(customTintColor, PorterDuff.Mode.SRC_IN)

            return clone
        }

        return null
    }

    // Pressed shade grows as the key transparency moves away from 50
    fun getCustomFunctionKeyPressedColor(): Int {
        // The alpha starts at 25 and adds up to 35 below 50 or up to 15 above it. The integer
        // difference is divided by 100f and the product is truncated. So 42 gives 25 + int(35 ×
        // 0.16) = 30, 0 gives 60, 80 gives 25 + 9 = 34, and 100 gives 40.
        var alpha = 25
        if (keyTransparency in 0..49) {
            alpha += (35f * ((50 - keyTransparency) * 2 / 100f)).toInt()
        } else if (keyTransparency == 50) {
            alpha += 0
        } else {
            alpha += (15f * ((keyTransparency - 50) * 2 / 100f)).toInt()
        }

        return PredefinedColor.getColorsMaskByPercent(
            PredefinedColor.COLOR_BLACK_100P,
            PredefinedColor.COLOR_WHITE_100P,
            alpha,
            1f
        )
    }

    /**
     * Computes exactly the same value as getCustomFunctionKeyPressedColor, but it is a separate
     * method, so a change to one does not affect the other.
     */
    fun getCustomNormalKeyPressedColor(): Int {
        var alpha = 25
        if (keyTransparency in 0..49) {
            alpha += (35f * ((50 - keyTransparency) * 2 / 100f)).toInt()
        } else if (keyTransparency == 50) {
            alpha += 0
        } else {
            alpha += (15f * ((keyTransparency - 50) * 2 / 100f)).toInt()
        }

        return PredefinedColor.getColorsMaskByPercent(
            PredefinedColor.COLOR_BLACK_100P,
            PredefinedColor.COLOR_WHITE_100P,
            alpha,
            1f
        )
    }

    fun getCustomSearchPressedKeyColor(isEnabled: Boolean): Int {
        // When disabled, the alpha starts at 50 and moves by up to 20 either way, truncated toward
        // zero. Below 50 it drops: 42 gives 50 + int(-3.2) = 47, and 0 gives 30. Above 50 it
        // rises: 80 gives 62, and 100 gives 70. When enabled, it uses the same values as the
        // key-pressed helpers.
        var alpha = 50
        if (isEnabled) {
            alpha = 25
            if (keyTransparency in 0..49) {
                alpha += (35f * ((50 - keyTransparency) * 2 / 100f)).toInt()
            } else if (keyTransparency == 50) {
                alpha += 0
            } else {
                alpha += (15f * ((keyTransparency - 50) * 2 / 100f)).toInt()
            }
        } else {
            if (keyTransparency in 0..49) {
                alpha += (-20f * ((50 - keyTransparency) * 2 / 100f)).toInt()
            } else if (keyTransparency == 50) {
                alpha += 0
            } else {
                alpha += (20f * ((keyTransparency - 50) * 2 / 100f)).toInt()
            }
        }

        return PredefinedColor.getColorsMaskByPercent(
            PredefinedColor.COLOR_BLACK_100P,
            PredefinedColor.COLOR_WHITE_100P,
            alpha,
            1f
        )
    }

    /**
     * Appends idStringForPath, so ids 0 and 11 read and write the same preference entries.
     */
    private fun getKeyPerID(key: String): String {
        return key + idStringForPath
    }

    /**
     * Every key depends on id, so init() must set id first. The tint must be applied before the
     * dominant colour, because that setter copies a tint-derived pattern.
     */
    private fun loadPreference() {
        // Assigning through the transparency, keyTransparency and tint slider setters writes the
        // values just read back to preferences.
        transparency = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY),
            DEFAULT_TRANSPARENCY
        )

        keyTransparency = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_PREF_KEY),
            DEFAULT_KEY_TRANSPARENCY
        )

        optionsRadius = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_KEY_RADIUS_PREF_KEY),
            DEFAULT_KEY_RADIUS
        )

        // Falls back to -1 rather than DEFAULT_TINT_COLOR. Whatever is read is then passed to the
        // tint setter below, which persists it.
        baseTintColor = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_TINT_COLOR_PREF_KEY),
            -1
        )

        bgTransparencySliderPosition = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_TRANSPARENCY_SLIDER_POSITION_PREF_KEY),
            DEFAULT_BG_TRANSPARENCY_SLIDER_POSITION
        )

        keyTransparencySliderPosition = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_SLIDER_POSITION_PREF_KEY),
            DEFAULT_BG_TRANSPARENCY_SLIDER_POSITION
        )

        // Written to the raw field so that loading does not trigger the setter's preference write.
        rawKeyRadiusSliderPosition = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_KEY_RADIUS_SLIDER_POSITION_PREF_KEY),
            DEFAULT_KEY_RADIUS_SLIDER_POSITION
        )

        mainTintColorSliderPosition = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_TINT_SLIDER_MAIN_POSITION_PREF_KEY),
            DEFAULT_MAIN_TINT_COLOR_SLIDER_POSITION
        )

        subTintColorSliderPosition = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_TINT_SLIDER_SUB_POSITION_PREF_KEY),
            DEFAULT_SUB_TINT_COLOR_SLIDER_POSITION
        )

        // Re-applying the tint through its setter rebuilds the tint-derived colour patterns and
        // border flags from the stored colour.
        customTintColor = baseTintColor

        // Names are loaded only when still null, so a name this instance already holds in memory
        // is kept.
        if (rawCustomImage == null) {
            rawCustomImage = PreferenceStore.getString(
                getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY),
                null
            )
        }

        if (rawCustomBlurredImage == null) {
            rawCustomBlurredImage = PreferenceStore.getString(
                getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY),
                null
            )

        }

        // Set last because its setter copies colorPattern11, which the tint setter above has just
        // recomputed.
        customDominantColor = PreferenceStore.getInt(
            getKeyPerID(CUSTOM_THEME_DOMINANT_COLOR_PREF_KEY),
            -1
        )
    }

    /**
     * id is assigned first because every preference key and folder path used below is derived from
     * it.
     */
    override fun init(id: Int, context: Context) {
        this.id = id
        loadPreference()

        setCustomImageResources(context)
    }

    /**
     * Checks only whether the theme's folder exists, not whether any image file inside it does.
     */
    fun isDefaultCustomImage(context: Context): Boolean {
        val customDest = File(context.filesDir, "custom$idStringForPath")
        return !customDest.exists()
    }

    /**
     * Restores defaults in memory. transparency, keyTransparency and the tint slider positions
     * persist at once through their setters, while the other values persist only on save().
     * Derived colour patterns are not recomputed here, and the stored dominant colour becomes -1
     * while the in-memory one is left as it was.
     */
    fun reset() {
        customBlurredImage = null
        rawCustomImage = null
        optionsRadius = DEFAULT_KEY_RADIUS
        baseTintColor = -1
        transparency = DEFAULT_TRANSPARENCY
        keyTransparency = DEFAULT_KEY_TRANSPARENCY
        baseTintColor = DEFAULT_TINT_COLOR
        bgTransparencySliderPosition = DEFAULT_BG_TRANSPARENCY_SLIDER_POSITION
        keyTransparencySliderPosition = DEFAULT_KEY_TRANSPARENCY_SLIDER_POSITION
        rawKeyRadiusSliderPosition = DEFAULT_KEY_RADIUS_SLIDER_POSITION
        mainTintColorSliderPosition = DEFAULT_MAIN_TINT_COLOR_SLIDER_POSITION
        subTintColorSliderPosition = DEFAULT_SUB_TINT_COLOR_SLIDER_POSITION
        PreferenceStore.putString(getKeyPerID(CUSTOM_THEME_IMAGE_URI_PREF_KEY), rawCustomImage)
        PreferenceStore.putString(
            getKeyPerID(CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY),
            customBlurredImage
        )
        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_DOMINANT_COLOR_PREF_KEY),
            -1
        )
    }

    /**
     * Writes the settings to preferences. The transparency and keyTransparency getters reload from
     * preferences, so those two writes store the values already there. The blurred image name is
     * not written here, but the last line stores the raw image name through the customImage
     * setter.
     */
    fun save() {
        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_TRANSPARENCY_PREF_KEY),
            transparency
        )
        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_PREF_KEY),
            keyTransparency
        )
        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_KEY_RADIUS_PREF_KEY),
            keyRadius
        )
        PreferenceStore.putInt(getKeyPerID(CUSTOM_THEME_TINT_COLOR_PREF_KEY), baseTintColor)

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_TRANSPARENCY_SLIDER_POSITION_PREF_KEY),
            bgTransparencySliderPosition
        )

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_KEY_TRANSPARENCY_SLIDER_POSITION_PREF_KEY),
            keyTransparencySliderPosition
        )

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_KEY_RADIUS_SLIDER_POSITION_PREF_KEY),
            keyRadiusSliderPosition
        )

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_TINT_SLIDER_MAIN_POSITION_PREF_KEY),
            mainTintColorSliderPosition
        )

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_TINT_SLIDER_SUB_POSITION_PREF_KEY),
            subTintColorSliderPosition
        )

        PreferenceStore.putInt(
            getKeyPerID(CUSTOM_THEME_DOMINANT_COLOR_PREF_KEY),
            customDominantColor
        )

        customImage = rawCustomImage
    }

    /**
     * These are preference key bases; getKeyPerID adds the theme id suffix to each one.
     */
    companion object {
        const val CUSTOM_THEME_INDEX_PREF_KEY = "custom_theme_index_pref_key"
        const val CUSTOM_THEME_TRANSPARENCY_PREF_KEY = "custom_theme_options_transparency"
        const val CUSTOM_THEME_KEY_TRANSPARENCY_PREF_KEY = "custom_theme_options_key_transparency"
        const val CUSTOM_THEME_KEY_RADIUS_PREF_KEY = "custom_theme_options_key_radius"
        const val CUSTOM_THEME_DOMINANT_COLOR_PREF_KEY = "custom_theme_options_dominant_color"
        const val CUSTOM_THEME_TINT_COLOR_PREF_KEY = "custom_theme_options_tint_color"
        const val CUSTOM_THEME_TRANSPARENCY_SLIDER_POSITION_PREF_KEY = "custom_theme_options_transparency_position"
        const val CUSTOM_THEME_KEY_TRANSPARENCY_SLIDER_POSITION_PREF_KEY = "custom_theme_options_key_transparency_position"
        const val CUSTOM_THEME_KEY_RADIUS_SLIDER_POSITION_PREF_KEY = "custom_theme_options_key_radius_position"
        const val CUSTOM_THEME_TINT_SLIDER_MAIN_POSITION_PREF_KEY = "custom_theme_options_tint_main_position"
        const val CUSTOM_THEME_TINT_SLIDER_SUB_POSITION_PREF_KEY = "custom_theme_options_tint_sub_position"

        const val CUSTOM_THEME_IMAGE_URI_PREF_KEY = "custom_theme_options_image"
        const val CUSTOM_THEME_BLUR_IMAGED_URI_PREF_KEY = "custom_theme_options_blur_image"

        const val FILE_DEFULAT_CUSTOM_BG = "custom.png"
        const val FILE_DEFULAT_CUSTOM_BLUR_BG = "custom_blur.png"

        /**
         * The default radius of 5 maps to the rect shape in createThumbnailDrawable.
         */
        const val DEFAULT_KEY_RADIUS = 5
        const val DEFAULT_TRANSPARENCY = 42
        const val DEFAULT_KEY_TRANSPARENCY = 42

        val DEFAULT_TINT_COLOR: Int = PredefinedColor.COLOR_WHITE_100P

        const val DEFAULT_BG_TRANSPARENCY_SLIDER_POSITION = 42
        const val DEFAULT_KEY_TRANSPARENCY_SLIDER_POSITION = 42
        const val DEFAULT_KEY_RADIUS_SLIDER_POSITION = 20
        const val DEFAULT_MAIN_TINT_COLOR_SLIDER_POSITION = 42
        const val DEFAULT_SUB_TINT_COLOR_SLIDER_POSITION = 80

        @JvmStatic
        fun initCustomNoShowImages(context: Context) {
            val customTheme = ThemeManager.instance.getCustomTheme(21)
            customTheme?.let {
                val customDest = File(context.filesDir, "custom" + it.idStringForPath)
                if (customDest.exists()) {
                    val imgFile = File(customDest, FILE_DEFULAT_CUSTOM_BG)
                    val imgFileBlurred = File(customDest, FILE_DEFULAT_CUSTOM_BLUR_BG)
                    imgFile?.let { if (it.exists()) it.delete() }
                    imgFileBlurred?.let { if (it.exists()) it.delete() }
                    customDest.delete()
                }
            }
        }
    }
}
