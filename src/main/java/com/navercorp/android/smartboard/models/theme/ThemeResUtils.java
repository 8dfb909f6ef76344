/*
 * Maps a keyboard theme id to Android drawable resource ids for key backgrounds, long-press
 * popups, dot lines and loading indicators. The background getters keep one shared cache:
 * currentTheme records the theme whose ids are stored, and each getter first compares its argument
 * to it, clearing every cached id through changeThemeInfo on a mismatch before reading or filling
 * its own field. Some getters take a raw theme id and pick from a fixed switch, others take a
 * Theme and ask it for a numbered resource. The three last methods hold no state and just switch
 * on the id.
 */
package com.navercorp.android.smartboard.models.theme;

import com.navercorp.android.smartboard.R;

/**
 * Static-only holder; all state lives in class fields, so every caller in the process sees the
 * same cache and the same current theme.
 */
public class ThemeResUtils {
    /**
     * Theme id whose resources the cached fields below belong to; it starts at -1, so the first
     * call with any other id runs changeThemeInfo, while a first call with -1 skips it, which is
     * harmless because every cache already holds -1.
     */
    private static int currentTheme = -1;

    /**
     * Each field below caches one resource id for currentTheme, with -1 meaning not looked up yet;
     * a lookup that itself yields -1 is therefore redone on every call.
     */
    private static int pressedBackgroundId = -1;
    private static int longPressedBackgroundId = -1;
    private static int longPressedFocusBackgroundId = -1;
    private static int longPressedFocusShadeBackgroundID = -1;
    /**
     * The key background fields are filled from Theme.getResourceID; the four above come from
     * fixed switches on the theme id.
     */
    private static int numberKeyNormalBGResource = -1;
    private static int numberKeyPressedBGResource = -1;
    private static int functionKeyNormalBGResource = -1;
    private static int functionKeyPressedBGResource = -1;
    private static int normalKeyNormalBGResource = -1;
    private static int normalKeyPressedBGResource = -1;
    private static int spaceKeyNormalBGResource = -1;
    private static int spaceKeyPressedBGResource = -1;
    private static int functionKeyHoldBGResource = -1;
    private static int enterKeyNormalBGResource = -1;
    private static int enterKeyPressedBGResource = -1;
    private static int enterKeyDisableBGResource = -1;

    // Switches to the given theme and clears all cached resource ids.
    private final static void changeThemeInfo(int themeId) {
        // The id is recorded before the caches are cleared, and the calling getter then fills only
        // its own field, so the others fill lazily on their next call.
        currentTheme = themeId;
        pressedBackgroundId = -1;
        longPressedBackgroundId = -1;
        longPressedFocusBackgroundId = -1;
        longPressedFocusShadeBackgroundID = -1;

        numberKeyNormalBGResource = -1;
        numberKeyPressedBGResource = -1;
        functionKeyNormalBGResource = -1;
        functionKeyPressedBGResource = -1;
        normalKeyNormalBGResource = -1;
        normalKeyPressedBGResource = -1;
        spaceKeyNormalBGResource = -1;
        spaceKeyPressedBGResource = -1;
        functionKeyHoldBGResource = -1;

        enterKeyNormalBGResource = -1;
        enterKeyPressedBGResource = -1;
        enterKeyDisableBGResource = -1;
    }

    /**
     * Returns the drawable for a key's pressed bubble, computing it once per theme; e.g.
     * getPressBackground(3) stores and returns theme05_bubble, and a repeat call with 3 returns
     * the cached value without the switch.
     */
    public final static int getPressBackground(int themeId) {
        // This comparison uses the same currentTheme as the Theme-based getters, so calling any
        // getter with a different id wipes this cache too; alternating between two themes redoes
        // every lookup each time.
        if (currentTheme != themeId) {
            changeThemeInfo(themeId);
        }
        // Only reached after the theme check, so a non -1 value here is known to belong to
        // themeId.
        if (pressedBackgroundId != -1) {
            return pressedBackgroundId;
        }

        // Theme ids do not match the numbers in drawable names: 0 and 1 give theme01 and theme02,
        // ids 2 to 6 give theme04 to theme08, 7 and 100 to 107 give named themes, and theme03
        // drawables come only from the default branch.
        switch (themeId) {
            case 0:
                pressedBackgroundId = R.drawable.theme01_bubble;
                break;
            case 1:
                pressedBackgroundId = R.drawable.theme02_bubble;
                break;
            case 2:
                pressedBackgroundId = R.drawable.theme04_bubble;
                break;
            case 3:
                pressedBackgroundId = R.drawable.theme05_bubble;
                break;
            case 4:
                pressedBackgroundId = R.drawable.theme06_bubble;
                break;
            case 5:
                pressedBackgroundId = R.drawable.theme07_bubble;
                break;
            case 6:
                pressedBackgroundId = R.drawable.theme08_bubble;
                break;
            case 7:
                pressedBackgroundId = R.drawable.black_bubble;
                break;
            case 100:
                pressedBackgroundId = R.drawable.water_bubble;
                break;
            case 101:
                pressedBackgroundId = R.drawable.summer_bubble;
                break;
            case 102:
                pressedBackgroundId = R.drawable.green_bubble;
                break;
            case 103:
                pressedBackgroundId = R.drawable.sunset_bubble;
                break;
            case 104:
                pressedBackgroundId = R.drawable.beach_bubble;
                break;
            case 105:
                pressedBackgroundId = R.drawable.christmas_bubble;
                break;
            case 106:
                pressedBackgroundId = R.drawable.aurora_bubble;
                break;
            case 107:
                pressedBackgroundId = R.drawable.snow_bubble;
                break;
            // Any unlisted id, such as 8, 50 or -1, falls here and gets theme03_bubble.
            default:
                pressedBackgroundId = R.drawable.theme03_bubble;
                break;
        }

        return pressedBackgroundId;
    }

    /**
     * Same caching and id mapping as getPressBackground; the results differ only for id 1, which
     * gives theme02_long_bg instead of theme02_bubble.
     */
    public final static int getLongPressBackground(int themeId) {
        if (currentTheme != themeId) {
            changeThemeInfo(themeId);
        }
        if (longPressedBackgroundId != -1) {
            return longPressedBackgroundId;
        }

        switch (themeId) {
            case 0:
                longPressedBackgroundId = R.drawable.theme01_bubble;
                break;
            case 1:
                longPressedBackgroundId = R.drawable.theme02_long_bg;
                break;
            case 2:
                longPressedBackgroundId = R.drawable.theme04_bubble;
                break;
            case 3:
                longPressedBackgroundId = R.drawable.theme05_bubble;
                break;
            case 4:
                longPressedBackgroundId = R.drawable.theme06_bubble;
                break;
            case 5:
                longPressedBackgroundId = R.drawable.theme07_bubble;
                break;
            case 6:
                longPressedBackgroundId = R.drawable.theme08_bubble;
                break;
            case 7:
                longPressedBackgroundId = R.drawable.black_bubble;
                break;
            case 100:
                longPressedBackgroundId = R.drawable.water_bubble;
                break;
            case 101:
                longPressedBackgroundId = R.drawable.summer_bubble;
                break;
            case 102:
                longPressedBackgroundId = R.drawable.green_bubble;
                break;
            case 103:
                longPressedBackgroundId = R.drawable.sunset_bubble;
                break;
            case 104:
                longPressedBackgroundId = R.drawable.beach_bubble;
                break;
            case 105:
                longPressedBackgroundId = R.drawable.christmas_bubble;
                break;
            case 106:
                longPressedBackgroundId = R.drawable.aurora_bubble;
                break;
            case 107:
                longPressedBackgroundId = R.drawable.snow_bubble;
                break;
            default:
                longPressedBackgroundId = R.drawable.theme03_bubble;
                break;
        }

        return longPressedBackgroundId;
    }

    /**
     * Returns the long-press focus drawable, using the *_long variant for the same theme-to-name
     * mapping as the bubble getters; unlisted ids again get the theme03 drawable.
     */
    public final static int getLongPressFocusBackground(int themeId) {
        if (currentTheme != themeId) {
            changeThemeInfo(themeId);
        }

        if (longPressedFocusBackgroundId != -1) {
            return longPressedFocusBackgroundId;
        }

        switch (themeId) {
            case 0:
                longPressedFocusBackgroundId = R.drawable.theme01_long;
                break;
            case 1:
                longPressedFocusBackgroundId = R.drawable.theme02_long;
                break;
            case 2:
                longPressedFocusBackgroundId = R.drawable.theme04_long;
                break;
            case 3:
                longPressedFocusBackgroundId = R.drawable.theme05_long;
                break;
            case 4:
                longPressedFocusBackgroundId = R.drawable.theme06_long;
                break;
            case 5:
                longPressedFocusBackgroundId = R.drawable.theme07_long;
                break;
            case 6:
                longPressedFocusBackgroundId = R.drawable.theme08_long;
                break;
            case 7:
                longPressedFocusBackgroundId = R.drawable.black_long;
                break;
            case 100:
                longPressedFocusBackgroundId = R.drawable.water_long;
                break;
            case 101:
                longPressedFocusBackgroundId = R.drawable.summer_long;
                break;
            case 102:
                longPressedFocusBackgroundId = R.drawable.green_long;
                break;
            case 103:
                longPressedFocusBackgroundId = R.drawable.sunset_long;
                break;
            case 104:
                longPressedFocusBackgroundId = R.drawable.beach_long;
                break;
            case 105:
                longPressedFocusBackgroundId = R.drawable.christmas_long;
                break;
            case 106:
                longPressedFocusBackgroundId = R.drawable.aurora_long;
                break;
            case 107:
                longPressedFocusBackgroundId = R.drawable.snow_long;
                break;
            default:
                longPressedFocusBackgroundId = R.drawable.theme03_long;
                break;
        }

        return longPressedFocusBackgroundId;
    }

    /**
     * Returns the *_long_s variant of the long-press focus drawable, cached in its own field under
     * the same currentTheme rule.
     */
    public final static int getLongPressFocusShadeBackground(int themeId) {
        if (currentTheme != themeId) {
            changeThemeInfo(themeId);
        }

        if (longPressedFocusShadeBackgroundID != -1) {
            return longPressedFocusShadeBackgroundID;
        }

        switch (themeId) {
            case 0:
                longPressedFocusShadeBackgroundID = R.drawable.theme01_long_s;
                break;
            case 1:
                longPressedFocusShadeBackgroundID = R.drawable.theme02_long_s;
                break;
            case 2:
                longPressedFocusShadeBackgroundID = R.drawable.theme04_long_s;
                break;
            case 3:
                longPressedFocusShadeBackgroundID = R.drawable.theme05_long_s;
                break;
            case 4:
                longPressedFocusShadeBackgroundID = R.drawable.theme06_long_s;
                break;
            case 5:
                longPressedFocusShadeBackgroundID = R.drawable.theme07_long_s;
                break;
            case 6:
                longPressedFocusShadeBackgroundID = R.drawable.theme08_long_s;
                break;
            case 7:
                longPressedFocusShadeBackgroundID = R.drawable.black_long_s;
                break;
            case 100:
                longPressedFocusShadeBackgroundID = R.drawable.water_long_s;
                break;
            case 101:
                longPressedFocusShadeBackgroundID = R.drawable.summer_long_s;
                break;
            case 102:
                longPressedFocusShadeBackgroundID = R.drawable.green_long_s;
                break;
            case 103:
                longPressedFocusShadeBackgroundID = R.drawable.sunset_long_s;
                break;
            case 104:
                longPressedFocusShadeBackgroundID = R.drawable.beach_long_s;
                break;
            case 105:
                longPressedFocusShadeBackgroundID = R.drawable.christmas_long_s;
                break;
            case 106:
                longPressedFocusShadeBackgroundID = R.drawable.aurora_long_s;
                break;
            case 107:
                longPressedFocusShadeBackgroundID = R.drawable.snow_long_s;
                break;
            default:
                longPressedFocusShadeBackgroundID = R.drawable.theme03_long_s;
                break;
        }

        return longPressedFocusShadeBackgroundID;
    }

    /**
     * From here on each getter takes a Theme and uses its themeId for the cache check, then asks
     * Theme.getResourceID for a numbered entry; theme must be non-null, since themeId is read
     * before anything else.
     */
    public final static int getSpaceKeyNormalBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (spaceKeyNormalBGResource != -1) {
            return spaceKeyNormalBGResource;
        }

        // Numbered key 4 is used for the normal space key; the pressed variant below uses 104,
        // following the pattern in this file where a pressed key is the normal key plus 100.
        spaceKeyNormalBGResource = theme.getResourceID(4);
        return spaceKeyNormalBGResource;
    }

    public final static int getSpaceKeyPressedBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (spaceKeyPressedBGResource != -1) {
            return spaceKeyPressedBGResource;
        }

        // Key 104 is the pressed counterpart of key 4 used above.
        spaceKeyPressedBGResource = theme.getResourceID(104);
        return spaceKeyPressedBGResource;
    }

    /**
     * Normal key uses resource key 1 in its idle state and 101 when pressed.
     */
    public final static int getNormalKeyNormalBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (normalKeyNormalBGResource != -1) {
            return normalKeyNormalBGResource;
        }

        normalKeyNormalBGResource = theme.getResourceID(1);
        return normalKeyNormalBGResource;
    }

    /**
     * Pressed normal key reads key 101, the idle key 1 plus 100.
     */
    public final static int getNormalKeyPressedBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (normalKeyPressedBGResource != -1) {
            return normalKeyPressedBGResource;
        }

        normalKeyPressedBGResource = theme.getResourceID(101);
        return normalKeyPressedBGResource;
    }

    /**
     * Hold state of a function key uses key 202, while its normal and pressed states below use 2
     * and 102.
     */
    public final static int getFunctionKeyHoldBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (functionKeyHoldBGResource != -1) {
            return functionKeyHoldBGResource;
        }

        // The result is cached until a getter is called with a different theme id.
        functionKeyHoldBGResource = theme.getResourceID(202);
        return functionKeyHoldBGResource;
    }

    /**
     * Function key idle background, key 2.
     */
    public final static int getFunctionKeyNormalBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (functionKeyNormalBGResource != -1) {
            return functionKeyNormalBGResource;
        }

        functionKeyNormalBGResource = theme.getResourceID(2);
        return functionKeyNormalBGResource;
    }

    /**
     * Function key pressed background, key 102.
     */
    public final static int getFunctionKeyPressedBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (functionKeyPressedBGResource != -1) {
            return functionKeyPressedBGResource;
        }

        functionKeyPressedBGResource = theme.getResourceID(102);
        return functionKeyPressedBGResource;
    }

    /**
     * Number key idle background, key 3; its pressed counterpart is 103.
     */
    public final static int getNumberKeyNormalBGResource(Theme theme) {
        if (currentTheme != theme.themeId) {
            changeThemeInfo(theme.themeId);
        }

        if (numberKeyNormalBGResource != -1) {
            return numberKeyNormalBGResource;
        }

        numberKeyNormalBGResource = theme.getResourceID(3);
        return numberKeyNormalBGResource;
    }

    /**
     * Pressed number key background, key 103; themeId is read in the first part of the condition,
     * so the call behaves like the getters above.
     */
    public final static int getNumberKeyPressedBGResource(Theme theme) {
        if (currentTheme != theme.themeId || theme == null) {
            changeThemeInfo(theme.themeId);
        }

        if (numberKeyPressedBGResource != -1) {
            return numberKeyPressedBGResource;
        }

        numberKeyPressedBGResource = theme.getResourceID(103);
        return numberKeyPressedBGResource;
    }

    /**
     * Enter key backgrounds use key 5 when idle, 105 when pressed and 205 when disabled; these
     * three getters are not final, unlike the rest.
     */
    public static int getEnterKeyNormalBGResource(Theme theme) {
        if (currentTheme != theme.themeId || theme == null) {
            changeThemeInfo(theme.themeId);
        }

        if (enterKeyNormalBGResource != -1) {
            return enterKeyNormalBGResource;
        }

        enterKeyNormalBGResource = theme.getResourceID(5);
        return enterKeyNormalBGResource;
    }

    /**
     * Pressed enter key reads key 105, the idle key 5 plus 100.
     */
    public static int getEnterKeyPressedBGResource(Theme theme) {
        if (currentTheme != theme.themeId || theme == null) {
            changeThemeInfo(theme.themeId);
        }

        if (enterKeyPressedBGResource != -1) {
            return enterKeyPressedBGResource;
        }

        enterKeyPressedBGResource = theme.getResourceID(105);
        return enterKeyPressedBGResource;
    }

    /**
     * Disabled enter key reads key 205, cached in its own field like the others.
     */
    public static int getEnterKeyDisableBGResource(Theme theme) {
        if (currentTheme != theme.themeId || theme == null) {
            changeThemeInfo(theme.themeId);
        }

        if (enterKeyDisableBGResource != -1) {
            return enterKeyDisableBGResource;
        }

        enterKeyDisableBGResource = theme.getResourceID(205);
        return enterKeyDisableBGResource;
    }

    /**
     * Returns the horizontal dotted line drawable straight from the switch with no caching, so it
     * neither reads nor changes currentTheme.
     */
    public final static int getHorizontalDotLineDrawable(int themeId) {
        switch (themeId) {
            case 0:
                return R.drawable.theme01_dot_line;
            case 1:
                return R.drawable.theme02_dot_line;
            case 2:
                return R.drawable.theme04_dot_line;
            case 3:
                return R.drawable.theme05_dot_line;
            case 4:
                return R.drawable.theme06_dot_line;
            case 100:
                return R.drawable.line_dot_water;
            case 101:
                return R.drawable.line_dot_summer;
            case 102:
                return R.drawable.line_dot_green;
            case 103:
                return R.drawable.theme04_dot_line;
            case 104:
                return R.drawable.line_dot_beach;
            case 105:
                return R.drawable.line_dot_christmas;
            case 106:
                return R.drawable.line_dot_aurora;
            case 107:
                return R.drawable.line_dot_snow;
            // Ids 5, 6 and 7 have no case here and share this default with every unlisted id, so
            // they get theme03_dot_line.
            default:
                return R.drawable.theme03_dot_line;
        }
    }

    /**
     * Picks the placeholder drawable with no caching: only ids 0 and 4 give ic_loading_w, and
     * every other id, listed or not, gives ic_loading_d.
     */
    public final static int getJJalPlaceHolder(int themeId) {
        switch (themeId) {
            case 0:
                return R.drawable.ic_loading_w;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
                return R.drawable.ic_loading_d;
            // Id 4 shares the ic_loading_w result of id 0; the long case list above only restates
            // what the default already returns.
            case 4:
                return R.drawable.ic_loading_w;
            default:
                return R.drawable.ic_loading_d;
        }
    }

    /**
     * Picks the progress drawable with no caching: ids 0 and 4 give progress_light, and every
     * other id falls through to progress_dark.
     */
    public final static int getLoadingDrawable(int themeId) {
        switch (themeId) {
            case 0:
                return R.drawable.progress_light;
            case 4:
                return R.drawable.progress_light;
            case 1:
            case 2:
            case 3:
            case 5:
            case 6:
            case 7:
            case 100:
            case 101:
            case 102:
            case 103:
            case 104:
            case 105:
            case 106:
            case 107:
            // The listed ids and any unlisted id all end here, so adding a case to this group
            // changes nothing unless it gets its own return.
            default:
                return R.drawable.progress_dark;
        }
    }

}
