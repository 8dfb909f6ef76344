package com.navercorp.android.smartboard.models.theme;

/**
 * 테마 ID에 해당하는 테마 객체 생성 (알 수 없는 ID는 WhiteTheme)
 *
 */
public class ThemeFactory {


    /**
     * Returns a new instance on every call. Ids 0–7 and 100–107 map to fixed classes. Any other
     * id, including negatives and 8–99, falls back to WhiteTheme, the same as id 0.
     */
    public static Theme getTheme(int themeId) {
        switch (themeId){
            case 0:
                return new WhiteTheme();
            case 1:
                return new DarkTheme();
            case 2:
                return new PurpleTheme();
            case 3:
                return new PinkTheme();
            case 4:
                return new MintTheme();
            case 5:
                return new ShineBlueTheme();
            case 6:
                return new ShinePinkTheme();
            case 7:
                return new BlackTheme();
            case 100:
                return new ImageWaterTheme();
            case 101:
                return new ImageSummnerTheme();
            case 102:
                return new ImageGreenTheme();
            case 103:
                return new ImageSunsetTheme();
            case 104:
                return new ImageBeachTheme();
            case 105:
                return new ImageChristmasTheme();
            case 106:
                return new ImageAuroraTheme();
            case 107:
                return new ImageSnowTheme();
            default:
                return new WhiteTheme();
        }
    }

}
