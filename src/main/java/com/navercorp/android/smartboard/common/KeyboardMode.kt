/*
 * Tracks which body view and top view a keyboard control mode may show, and which ones are shown
 * now. fromControlMode builds an instance from a fixed table keyed by ControlMode, and it starts
 * on the first body mode and first top mode in each list. setBodyMode and setTopMode then switch
 * the current mode, but only to a mode in those lists. The getters read the state back. No method
 * here changes the control mode, the allowed lists or the focused toolbar icon type after
 * construction.
 */
package com.navercorp.android.smartboard.common

/**
 * KeyboardMode keeps the current ControlMode together with the BodyModes and TopModes available for it.
 *
 * Internally the KeyboardMode do have two interfaces
 * 1. fromControlMode() -> Make KeyboardMode based on ControlMode (available body mode types, top mode types, focusable toolbar icon type(optional))
 * 2. setBodyMode, setTopMode will set current mode for each type, only if the requested mode is one of the available modes
 */
class KeyboardMode(
    /** Controller Mode */
    private val controlMode: ControlMode,

    /** listing all available BodyModes for this mode */
    private val availableBodyMode: Array<BodyMode>,

    /** listing all available TopModes for this mode */
    private val availableTopMode: Array<TopMode>,

    /** Body view */
    private var bodyMode: BodyMode,

    /** Top view (located at top of the keyboard) */
    private var topMode: TopMode,

    /** Type of the toolbar icon which should be focused (marked as selected) */
    private var focusableToolbarIconType: Int?
) {

    /**
     * Starts on the first entry of each array and has no focused toolbar icon. An empty array
     * makes get(0) throw ArrayIndexOutOfBoundsException, so each list needs at least one mode.
     */
    constructor(_controlMode: ControlMode,
                _availableBodyMode: Array<BodyMode>,
                _availableTopMode: Array<TopMode>)
            : this(_controlMode, _availableBodyMode, _availableTopMode,
                   _availableBodyMode.get(0), _availableTopMode.get(0), null)
    /**
     * Same as the constructor above, but it also records which toolbar icon type should be shown
     * as selected.
     */
    constructor(_controlMode: ControlMode,
                _availableBodyMode: Array<BodyMode>,
                _availableTopMode: Array<TopMode>,
                _focusableToolbarIconType: Int)
            : this(_controlMode, _availableBodyMode, _availableTopMode,
                   _availableBodyMode.get(0), _availableTopMode.get(0), _focusableToolbarIconType)

    /**
     * Returns the body mode that was replaced, or UNKNOWN when the request is not in
     * availableBodyMode, in which case the current mode stays. Example: a TRANSLATE instance on
     * LETTERS returns LETTERS for setBodyMode(VOICE_INPUT) and then shows VOICE_INPUT. A later
     * setBodyMode(EMOJI) returns UNKNOWN, and the body stays VOICE_INPUT.
     */
    fun setBodyMode(bodyMode: BodyMode): BodyMode {
        var oldMode = BodyMode.UNKNOWN

        // Linear scan of the allowed list. Asking for the mode that is already current still
        // counts as a match and returns that same mode, not UNKNOWN.
        for (mode in availableBodyMode) {
            if (mode == bodyMode) {
                oldMode = this.bodyMode
                this.bodyMode = bodyMode
                break
            }
        }
        return oldMode
    }

    /**
     * Follows the same rules as setBodyMode, checked against availableTopMode. Example: a LETTERS
     * instance starts on FEATURE, so setTopMode(NEWS) returns FEATURE, while setTopMode(SEARCH)
     * returns UNKNOWN.
     */
    fun setTopMode(topMode: TopMode): TopMode {
        var oldMode = TopMode.UNKNOWN
        for (mode in availableTopMode) {
            if (mode == topMode) {
                oldMode = this.topMode
                this.topMode = topMode
                break
            }
        }
        return oldMode
    }

    fun getBodyMode(): BodyMode {
        return bodyMode
    }

    fun getControlMode(): ControlMode {
        return controlMode
    }

    fun getFocusableToolbarIconType(): Int? {
        return focusableToolbarIconType
    }

    fun getTopMode(): TopMode {
        return topMode
    }

    /**
     * Compares by enum identity, so it is true only for the exact ControlMode this instance was
     * built with.
     */
    fun isControlMode(mode: ControlMode): Boolean {
        return this.controlMode == mode
    }

    enum class BodyMode {
        UNKNOWN,                    // returned by setBodyMode when the requested mode is not available
        LETTERS,
        VOICE_INPUT,
        SEARCH_RESULT,
        EMOJI,
        JJAL,
        STICKER,
        CLIPBOARD,
        FAVORITE,
        TRANSLATE_SELECT_LANG,
        PAINT,
        TEXTICON,
        SPELLCHECKER,
        MYBOX
    }

    enum class TopMode {
        UNKNOWN,                    // returned by setTopMode when the requested mode is not available
        FEATURE,
        NEWS,
        WEATHER,
        NOTICE,
        RECOMMENDS,

        SEARCH,
        TRANSLATE,
        EMOJI_SEARCH
    }

    enum class ControlMode {
        UNKNOWN,
        LETTERS,
        FAVORITE,
        TRANSLATE,
        CLIPBOARD,
        SPELL_CHECKER,
        OCR,
        VOICE_INPUT,
        PAINT,
        EMOJI,
        EMOJI_SEARCH,
        TEXTICON,
        JJAL,
        STICKER,
        SEARCH,
        MYBOX
    }

    companion object {

        @JvmStatic
        fun fromControlMode(controlMode: ControlMode): KeyboardMode = when(controlMode) {
            ControlMode.FAVORITE -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.FAVORITE),
                    arrayOf(TopMode.FEATURE),
                    0
                )
            }
            // Starts on LETTERS and can switch to VOICE_INPUT. It has no focused toolbar icon.
            ControlMode.TRANSLATE -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.LETTERS, BodyMode.VOICE_INPUT),
                    arrayOf(TopMode.TRANSLATE)
                )
            }
            ControlMode.CLIPBOARD -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.CLIPBOARD),
                    arrayOf(TopMode.FEATURE),
                    2
                )
            }
            ControlMode.SPELL_CHECKER -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.SPELLCHECKER),
                    arrayOf(TopMode.FEATURE),
                    3
                )
            }
            ControlMode.VOICE_INPUT -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.VOICE_INPUT),
                    arrayOf(TopMode.FEATURE),
                    4
                )
            }
            ControlMode.PAINT -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.PAINT),
                    arrayOf(TopMode.FEATURE),
                    5
                )
            }
            ControlMode.EMOJI -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.EMOJI),
                    arrayOf(TopMode.FEATURE),
                    6
                )
            }
            // Uses the same icon type as EMOJI, 6, but shows the letter keyboard with the
            // EMOJI_SEARCH top view.
            ControlMode.EMOJI_SEARCH -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.LETTERS),
                    arrayOf(TopMode.EMOJI_SEARCH),
                    6
                )
            }
            ControlMode.TEXTICON -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.TEXTICON),
                    arrayOf(TopMode.FEATURE),
                    7
                )
            }
            ControlMode.JJAL -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.JJAL),
                    arrayOf(TopMode.FEATURE),
                    8
                )
            }
            ControlMode.STICKER -> {
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.STICKER),
                    arrayOf(TopMode.FEATURE),
                    9
                )
            }
            // Starts on LETTERS. The body can move between LETTERS, SEARCH_RESULT and VOICE_INPUT
            // while the top stays on SEARCH.
            ControlMode.SEARCH -> {
                KeyboardMode(ControlMode.SEARCH,
                    arrayOf(BodyMode.LETTERS, BodyMode.SEARCH_RESULT, BodyMode.VOICE_INPUT),
                    arrayOf(TopMode.SEARCH)
                )
            }
            ControlMode.MYBOX -> {
                KeyboardMode(ControlMode.MYBOX,
                    arrayOf(BodyMode.MYBOX),
                    arrayOf(TopMode.FEATURE),
                    18
                )
            }
            // The only mode with more than one top mode. It starts on FEATURE and can switch to
            // NEWS, NOTICE, WEATHER or RECOMMENDS.
            ControlMode.LETTERS -> {
                KeyboardMode(ControlMode.LETTERS,
                    arrayOf(BodyMode.LETTERS),
                    arrayOf(TopMode.FEATURE, TopMode.NEWS, TopMode.NOTICE, TopMode.WEATHER, TopMode.RECOMMENDS)
                )
            }
            else -> {
                // Covers UNKNOWN and OCR. They get the letter keyboard with the FEATURE top view
                // and no focused icon.
                KeyboardMode(controlMode,
                    arrayOf(BodyMode.LETTERS),
                    arrayOf(TopMode.FEATURE)
                )
            }
        }
    }
}
