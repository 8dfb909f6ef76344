/*
 * Drives the screen where a user builds or edits a custom keyboard theme, staging every change in
 * the custom theme with id 21 while it is previewed. onCreate picks the theme being edited and
 * prepares theme 21, copying the edited theme's settings into it in edit mode. onViewCreated then
 * finds the four slider preferences, and bindPreferences seeds them and routes their callbacks
 * into temporaryTheme. Saved preference changes arrive in onSharedPreferenceChanged, which copies
 * the new values into temporaryTheme and announces them on EventBus. onResume switches the
 * keyboard to theme 21 for preview, and onPause switches back.
 */
package com.navercorp.android.smartboard.activity.settings.theme

import com.navercorp.android.smartboard.events.SettingsEvent

import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.View
import prefs.PreferenceStore as PreferenceUtils
import app.theme.ThemeManager
import app.util.InputMethodUtils
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.BaseSharedPreferencesFragment
import com.navercorp.android.smartboard.activity.settings.preferences.BgTransparencyPreference
import com.navercorp.android.smartboard.activity.settings.preferences.ColorSelectPreference
import com.navercorp.android.smartboard.activity.settings.preferences.KeyRadiusPreference
import com.navercorp.android.smartboard.activity.settings.preferences.KeyTransparencyPreference
import com.navercorp.android.smartboard.themev2.data.model.CustomTheme
import com.navercorp.android.smartboard.themev2.data.model.Theme
import org.greenrobot.eventbus.EventBus

class CustomizeThemeFragment : BaseSharedPreferencesFragment(), SharedPreferences.OnSharedPreferenceChangeListener {

    /**
     * The theme being edited, loaded from editThemeId; in edit mode it supplies the initial slider
     * positions.
     */
    private lateinit var customTheme: CustomTheme
    /**
     * Theme id 21, the working copy that the slider callbacks and onSharedPreferenceChanged write
     * into.
     */
    private lateinit var temporaryTheme: CustomTheme
    private var editMode = false
    private lateinit var previousTheme: Theme
    private var editThemeId = 11
    private var bgTransparencyPreference: BgTransparencyPreference? = null
    private var keyTransparencyPreference: KeyTransparencyPreference? = null
    private var keyRadiusPreference: KeyRadiusPreference? = null
    private var colorSelectPreference: ColorSelectPreference? = null
    private val themeManager: ThemeManager by lazy { ThemeManager.instance }

    /**
     * Must run after onViewCreated has found the preference fields; each null preference is
     * skipped. Initial positions come from customTheme in edit mode and from temporaryTheme
     * otherwise. Callbacks always write to temporaryTheme, so customTheme is not changed here.
     */
    private fun bindPreferences() {
        bgTransparencyPreference?.run {
            setSavedProgress(
                if (editMode) customTheme.transparency else temporaryTheme.transparency
            )

            setCallback(object : BgTransparencyPreference.TransparencyCallback {
                override fun onTransparencyChanged(position: Int) {
                    temporaryTheme.bgTransparencySliderPosition = position
                }
            })
        }

        keyTransparencyPreference?.run {
            // The key-transparency bar is seeded from the keyTransparency value itself, while its
            // callback stores into keyTransparencySliderPosition.
            setSliderPosition(
                if (editMode) customTheme.keyTransparency else temporaryTheme.keyTransparency
            )

            setCallback(object : KeyTransparencyPreference.OnPositionChangedListener {
                override fun onPositionChanged(position: Int) {
                    temporaryTheme.keyTransparencySliderPosition = position
                }
            })
        }

        keyRadiusPreference?.run {
            setProgressPosition(
                if (editMode) {
                    customTheme.keyRadiusSliderPosition
                } else {
                    temporaryTheme.keyRadiusSliderPosition
                }
            )

            setOnRadiusChangeListener(object : KeyRadiusPreference.OnRadiusChangeListener {
                override fun onRadiusChanged(radiusPosition: Int) {
                    temporaryTheme.keyRadiusSliderPosition = radiusPosition
                }
            })
        }

        colorSelectPreference?.run {
            val sourceTheme: CustomTheme = if (editMode) customTheme else temporaryTheme

            setPositions(
                sourceTheme.mainTintColorSliderPosition,
                sourceTheme.subTintColorSliderPosition
            )
            setOnColorSelectedListener(object : ColorSelectPreference.OnColorSelectedListener {
                override fun onColorSelected(
                    colorPosition: Int, alphaPosition: Int
                ) {
                    temporaryTheme.mainTintColorSliderPosition = colorPosition
                    temporaryTheme.subTintColorSliderPosition = alphaPosition
                    // The color comes from the preference's selected value and falls back to white
                    // when the preference is absent or its value is null.
                    temporaryTheme.customTintColor =
                        (getColorSelectPreference()?.selectedValue ?: Color.WHITE)

                    // onSharedPreferenceChanged returns early for the color key without posting,
                    // so the event for a color change is sent here instead.
                    EventBus.getDefault()
                        .post(SettingsEvent(R.string.a_preference_custom_color_list))
                }
            })
        }
    }

    /**
     * @param editMode - If true, copies the custom images, transparencies and slider positions
     * of the edit theme into the temporary theme
     */
    private fun initEditTheme(editMode: Boolean) {
        // Both lookups use !!, so getCustomTheme must return a theme for editThemeId and for 21,
        // or this throws.
        if (editMode) {
            val editTheme = themeManager.getCustomTheme(editThemeId)!!
            val tempTheme = themeManager.getCustomTheme(21)!!
            tempTheme.run {
                customImage = editTheme.customImage
                customBlurredImage = editTheme.customBlurredImage
                transparency = editTheme.transparency
                keyTransparency = editTheme.keyTransparency
                keyRadius = editTheme.keyRadius
                customTintColor = editTheme.customTintColor
                bgTransparencySliderPosition = editTheme.bgTransparencySliderPosition
                keyTransparencySliderPosition = editTheme.keyTransparencySliderPosition
                keyRadiusSliderPosition = editTheme.keyRadiusSliderPosition
                mainTintColorSliderPosition = editTheme.mainTintColorSliderPosition
                subTintColorSliderPosition = editTheme.subTintColorSliderPosition
                customDominantColor = editTheme.customDominantColor
            }
            // Images are copied only when the fragment has a context; the field copies above
            // happen either way.
            context?.run {
                themeManager.copyCustomThemeImage(this, editTheme, tempTheme)
            }
        }
    }

    /**
     * The fragment itself receives preference changes through onSharedPreferenceChanged.
     */
    override fun createPreferenceChangeListener(): SharedPreferences.OnSharedPreferenceChangeListener {
        return this
    }

    fun getColorSelectPreference(): ColorSelectPreference? {
        return colorSelectPreference
    }

    /**
     * Fallback for keys that onSharedPreferenceChanged does not handle; here it handles nothing,
     * and its result is ignored by the caller.
     */
    protected open fun onPreferenceChanged(key: String, id: Int): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)

        // Captured in onCreate, before onResume switches to theme 21, so the preference rows use
        // the theme that was active when the screen opened.
        previousTheme = themeManager.getCurrentTheme(context)
        // Bundle.getInt returns 0 for a missing key, so 11 applies only when there are no
        // arguments at all; the same holds for the dominant color below.
        editThemeId = arguments?.getInt("EDIT_THEME_ID")
            ?: 11

        customTheme = themeManager.getCustomTheme(editThemeId)!!
        temporaryTheme = themeManager.getCustomTheme(21)!!
        // The reset runs before initEditTheme, which then overwrites the listed fields of theme 21
        // in edit mode. Without edit mode, the preview starts from the reset values plus the
        // passed dominant color.
        temporaryTheme.reset()
        temporaryTheme.customDominantColor =
            arguments?.getInt("EDIT_DOMINANT_COLOR") ?: Color.WHITE

        editMode = arguments?.getBoolean("EDIT_THEME") ?: false
        initEditTheme(editMode)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preference_theme_custom)
    }

    override fun onPause() {
        super.onPause()

        // Acts only while the preview theme 21 is still selected. The saved index defaults to 0
        // when none is stored, and the event lets listeners pick up the switch.
        if (ThemeManager.isCustomThemeSelected(21)) {
            // Restore selected theme for overview.
            val index = PreferenceUtils.getInt(
                getString(R.string.p_theme_selection_ver_2_index),
                0
            )
            themeManager.setTheme(index)
            EventBus.getDefault().post(SettingsEvent(R.string.a_preference_theme_ver_2_list))
        }
    }

    /**
     * Pairs with onPause: each time the screen resumes, the keyboard switches to theme 21 so edits
     * are previewed live.
     */
    override fun onResume() {
        super.onResume()

        // Set custom theme for custom theme preview.
        themeManager.setTheme(21)
        EventBus.getDefault().post(SettingsEvent(R.string.a_preference_theme_ver_2_list))
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        if (key != null) {
            // Keys are resolved back to their string resource id, so each branch compares against
            // R.string ids.
            val id = InputMethodUtils.getStringResId(requireContext(), key)
            when (id) {
                R.string.a_preference_custom_bgtransparency -> {
                    findPreference<BgTransparencyPreference>(key)?.run {
                        temporaryTheme.transparency = transparency
                    }
                }
                R.string.a_preference_custom_key_transparency -> {
                    findPreference<KeyTransparencyPreference>(key)?.run {
                        // KeyTransparencyPreference sets its transparency field before persisting,
                        // so getTransparency returns the value just written.
                        temporaryTheme.keyTransparency = getTransparency()
                    }
                }
                R.string.a_preference_custom_key_radius -> {
                    findPreference<KeyRadiusPreference>(key)?.run {
                        temporaryTheme.keyRadius = radius
                    }
                }
                R.string.a_preference_custom_color_list -> {
                    // ColorSelectPreference handles color change automatically by listener
                    return
                }
                else -> {
                    onPreferenceChanged(key, id)
                }
            }
            // Posted for every non-null key except the color key, which returned above.
            EventBus.getDefault().post(SettingsEvent(id))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Preferences are looked up after super.onViewCreated, once the hierarchy from
        // onCreatePreferences exists. A key missing from the XML leaves its field null, and its
        // binding is then skipped.
        bgTransparencyPreference =
            findPreference(getString(R.string.a_preference_custom_bgtransparency))
        keyTransparencyPreference =
            findPreference(getString(R.string.a_preference_custom_key_transparency))
        keyRadiusPreference = findPreference(getString(R.string.a_preference_custom_key_radius))
        colorSelectPreference = findPreference(getString(R.string.a_preference_custom_color_list))

        // The key-transparency row reads previousTheme in initSeekbar, so it has to be set before
        // that row is bound.
        bgTransparencyPreference?.setPreviousTheme(previousTheme)
        keyTransparencyPreference?.setPreviousTheme(previousTheme)
        keyRadiusPreference?.setTheme(previousTheme)

        bindPreferences()
    }

    companion object {

        private val TAG2 = CustomizeThemeFragment::class.java.simpleName
    }
}
