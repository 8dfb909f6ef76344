/*
 * Maps an integer id from ThemeManager.ThemeType to a newly constructed Theme subclass, one case
 * per id, with WhiteTheme for any id not listed.
 */
package com.navercorp.android.smartboard.models.theme;

/**
 * 테마 ID에 해당하는 테마 객체 생성 (알 수 없는 ID는 WhiteTheme)
 *
 */
public class ThemeFactory {


    /**
     * Constructs a new object on every call and keeps nothing between calls. Case labels must be
     * compile-time constants with no duplicates, so each ThemeType id used here is a distinct
     * constant int. For example, getTheme(THEME_TYPES_SHINE_BLUE) returns a ShineBlueTheme whose
     * constructor stores that id in themeId.
     */
    public static Theme getTheme(int themeId) {
        switch (themeId){
            case ThemeManager.ThemeType.THEME_TYPES_WHITE:
                return new WhiteTheme();
            case ThemeManager.ThemeType.THEME_TYPES_DARK:
                return new DarkTheme();
            case ThemeManager.ThemeType.THEME_TYPES_PURPLE:
                return new PurpleTheme();
            case ThemeManager.ThemeType.THEME_TYPES_PINK:
                return new PinkTheme();
            case ThemeManager.ThemeType.THEME_TYPES_MINT:
                return new MintTheme();
            case ThemeManager.ThemeType.THEME_TYPES_SHINE_BLUE:
                return new ShineBlueTheme();
            case ThemeManager.ThemeType.THEME_TYPES_SHINE_PINK:
                return new ShinePinkTheme();
            case ThemeManager.ThemeType.THEME_TYPES_BLACK:
                return new BlackTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_WATER:
                return new ImageWaterTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUMMER:
                return new ImageSummnerTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_GREEN:
                return new ImageGreenTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SUNSET:
                return new ImageSunsetTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_BEACH:
                return new ImageBeachTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_CHRISTMAS:
                return new ImageChristmasTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_AURORA:
                return new ImageAuroraTheme();
            case ThemeManager.ThemeType.THEME_TYPES_IMAGE_SNOW:
                return new ImageSnowTheme();
            // Any id that matches no case falls through to the same class as THEME_TYPES_WHITE, so
            // the method never returns null.
            default:
                return new WhiteTheme();
        }
    }

}
