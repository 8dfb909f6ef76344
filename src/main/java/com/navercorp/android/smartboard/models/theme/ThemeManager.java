/*
 * Tracks which theme is selected, builds Theme objects from theme type numbers, and keeps the
 * user's order of custom theme slots, storing both through Prefs. A single lazily created instance
 * holds this state. init(Context) must follow getInstance(), because it returns at once while no
 * instance exists. init restores the saved theme, converting a file-name preference kept under a
 * separate key when one is present, and then rebuilds the custom order. Built-in and image themes
 * are cached once loaded, while custom themes are rebuilt on every load; static helpers map a type
 * number to its JSON file name, log name and category.
 */
package com.navercorp.android.smartboard.models.theme;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.SparseArray;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Theme관리
 */
public class ThemeManager {
    private static final String TAG = "ThemeManager";

    /**
     * volatile so the double-checked locking in getInstance publishes a fully built object to
     * other threads. It stays null until getInstance runs, and init does nothing while it is null.
     */
    private static volatile ThemeManager instance;


    /**
     * Set by init and read by setTheme, initCustomThemes and getDefaultColor for string resources
     * and prefs. It is null until init has run, so those calls need init first.
     */
    private Context context;
    /**
     * -1 means no theme has been restored yet. getCurrentTheme and getCurrentThemeType call init
     * while it is negative, and setTheme changes it only after loadTheme returns a theme.
     */
    private int currentThemeType = -1; // 읽어온 테마
    /**
     * Key is the position in the default theme list and value is the theme type;
     * initDefaultThemeType fills it on first use. imageThemeTypeList uses the same layout for
     * image themes.
     */
    private SparseArray<Integer> defaultThemeTypeList = new SparseArray<>();
    private SparseArray<Integer> imageThemeTypeList = new SparseArray<>();

    /**
     * Holds only non-custom themes, keyed by type number; loadTheme never stores custom themes
     * here.
     */
    private SparseArray<Theme> themeSparseArray = new SparseArray<>(); // theme - theme type별로 theme를 저장하기 위해서 사용된다.
    /**
     * 커스텀 테마 순서관리.<br>
     * 새로 추가된 커스텀 테마가 array의 첫번째 0번째에 있다.
     */
    private SparseArray<Integer> customThemePosition = new SparseArray<>(); // key: 순서. value: themetype.

    /**
     * Type numbers fall in fixed ranges that the range checks below rely on: 0-7 built-in, 11-20
     * the ten custom slots, 21 a custom type kept out of the order, and 100-107 image. All values
     * stay within -128..127. That matters because SparseArray.indexOfValue compares boxed Integers
     * with ==, and only that range shares cached boxes.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ThemeType {
        int THEME_TYPES_WHITE = 0;
        int THEME_TYPES_DARK = 1;
        int THEME_TYPES_PURPLE = 2;
        int THEME_TYPES_PINK = 3;
        int THEME_TYPES_MINT = 4;
        int THEME_TYPES_SHINE_BLUE = 5;
        int THEME_TYPES_SHINE_PINK = 6;
        int THEME_TYPES_BLACK = 7; // a.k.a gray

        int THEME_TYPES_CUSTOM_1 = 11;
        int THEME_TYPES_CUSTOM_2 = 12;
        int THEME_TYPES_CUSTOM_3 = 13;
        int THEME_TYPES_CUSTOM_4 = 14;
        int THEME_TYPES_CUSTOM_5 = 15;
        int THEME_TYPES_CUSTOM_6 = 16;
        int THEME_TYPES_CUSTOM_7 = 17;
        int THEME_TYPES_CUSTOM_8 = 18;
        int THEME_TYPES_CUSTOM_9 = 19;
        int THEME_TYPES_CUSTOM_10 = 20;
        int THEME_TYPES_CUSTOM_TEMP_NOSHOW = 21;
        int THEME_TYPES_IMAGE_WATER = 100;
        int THEME_TYPES_IMAGE_SUMMER = 101;
        int THEME_TYPES_IMAGE_GREEN = 102;
        int THEME_TYPES_IMAGE_SUNSET = 103;
        int THEME_TYPES_IMAGE_BEACH = 104;
        int THEME_TYPES_IMAGE_CHRISTMAS = 105;
        int THEME_TYPES_IMAGE_AURORA = 106;
        int THEME_TYPES_IMAGE_SNOW = 107;

        final class ThemeTypeInfos {
            private ThemeTypeInfos() {
                // hide
            }

            /**
             * getFields returns the public fields of the annotation, which are the 27 type
             * constants (8 built-in, 10 custom, 1 temporary, 8 image). Adding or removing a
             * constant changes every count derived from this one.
             */
            public static int countOf() {
                return ThemeType.class.getFields().length;
            }

            /**
             * Every custom type from 11 to 21 shares custom.json, and an unmatched number,
             * including the unset -1, falls back to white.json. For example, 104 gives
             * image_beach.json.
             */
            public static String getFileName(int themeType) {
                if ((themeType >= THEME_TYPES_CUSTOM_1 && themeType <= THEME_TYPES_CUSTOM_TEMP_NOSHOW)) {
                    return THEME_FILE_CUSTOM;
                }

                switch (themeType) {
                    case (ThemeType.THEME_TYPES_WHITE):
                        return THEME_FILE_WHITE;
                    case (ThemeType.THEME_TYPES_DARK):
                        return THEME_FILE_DARK;
                    case (ThemeType.THEME_TYPES_PURPLE):
                        return THEME_FILE_PURPLE;
                    case (ThemeType.THEME_TYPES_PINK):
                        return THEME_FILE_PINK;
                    case (ThemeType.THEME_TYPES_MINT):
                        return THEME_FILE_MINT;
                    case (ThemeType.THEME_TYPES_SHINE_BLUE):
                        return THEME_FILE_SHINE_BLUE;
                    case (ThemeType.THEME_TYPES_SHINE_PINK):
                        return THEME_FILE_SHINE_PINK;
                    case (THEME_TYPES_BLACK):
                        return THEME_FILE_BLACK;
                    case (ThemeType.THEME_TYPES_IMAGE_WATER):
                        return THEME_FILE_IMAGE_WATER;
                    case (ThemeType.THEME_TYPES_IMAGE_SUMMER):
                        return THEME_FILE_IMAGE_SUMMER;
                    case (ThemeType.THEME_TYPES_IMAGE_GREEN):
                        return THEME_FILE_IMAGE_GREEN;
                    case (ThemeType.THEME_TYPES_IMAGE_SUNSET):
                        return THEME_FILE_IMAGE_SUNSET;
                    case (ThemeType.THEME_TYPES_IMAGE_BEACH):
                        return THEME_FILE_IMAGE_BEACH;
                    case (ThemeType.THEME_TYPES_IMAGE_CHRISTMAS):
                        return THEME_FILE_IMAGE_CHRISTMAS;
                    case (ThemeType.THEME_TYPES_IMAGE_AURORA):
                        return THEME_FILE_IMAGE_AURORA;
                    case (ThemeType.THEME_TYPES_IMAGE_SNOW):
                        return THEME_FILE_IMAGE_SNOW;
                    default:
                        return THEME_FILE_WHITE;
                }
            }

            /**
             * Uses the same ranges as getFileName, but an unmatched number falls back to the
             * custom log name rather than to white.
             */
            public static String getLogString(int themeType) {
                if ((themeType >= THEME_TYPES_CUSTOM_1 && themeType <= THEME_TYPES_CUSTOM_TEMP_NOSHOW)) {
                    return THEME_LOG_CUSTOM;
                }

                switch (themeType) {
                    case (ThemeType.THEME_TYPES_WHITE):
                        return THEME_LOG_WHITE;
                    case (ThemeType.THEME_TYPES_DARK):
                        return THEME_LOG_DARK;
                    case (ThemeType.THEME_TYPES_PURPLE):
                        return THEME_LOG_PURPLE;
                    case (ThemeType.THEME_TYPES_PINK):
                        return THEME_LOG_PINK;
                    case (ThemeType.THEME_TYPES_MINT):
                        return THEME_LOG_MINT;
                    case (ThemeType.THEME_TYPES_SHINE_BLUE):
                        return THEME_LOG_SHINE_BLUE;
                    case (ThemeType.THEME_TYPES_SHINE_PINK):
                        return THEME_LOG_SHINE_PINK;
                    case (THEME_TYPES_BLACK):
                        return THEME_LOG_BLACK;
                    case (ThemeType.THEME_TYPES_IMAGE_WATER):
                        return THEME_LOG_IMAGE_WATER;
                    case (ThemeType.THEME_TYPES_IMAGE_SUMMER):
                        return THEME_LOG_IMAGE_SUMMER;
                    case (ThemeType.THEME_TYPES_IMAGE_GREEN):
                        return THEME_LOG_IMAGE_GREEN;
                    case (ThemeType.THEME_TYPES_IMAGE_SUNSET):
                        return THEME_LOG_IMAGE_SUNSET;
                    case (ThemeType.THEME_TYPES_IMAGE_BEACH):
                        return THEME_LOG_IMAGE_BEACH;
                    case (ThemeType.THEME_TYPES_IMAGE_CHRISTMAS):
                        return THEME_LOG_IMAGE_CHRISTMAS;
                    case (ThemeType.THEME_TYPES_IMAGE_AURORA):
                        return THEME_LOG_IMAGE_AURORA;
                    case (ThemeType.THEME_TYPES_IMAGE_SNOW):
                        return THEME_LOG_IMAGE_SNOW;
                    default:
                        return THEME_LOG_CUSTOM;
                }
            }
        }
    }

    /**
     * File names also serve as identifiers: init matches a stored file-name preference against
     * them, and getUrlParamThemeValue groups themes by them.
     */
    static final String THEME_FILE_WHITE = "white.json";
    static final String THEME_FILE_DARK = "dark.json";
    static final String THEME_FILE_PURPLE = "purple.json";
    static final String THEME_FILE_PINK = "pink.json";
    static final String THEME_FILE_MINT = "mint.json";
    static final String THEME_FILE_SHINE_BLUE = "shine_blue.json";
    static final String THEME_FILE_SHINE_PINK = "shine_pink.json";
    static final String THEME_FILE_BLACK = "black.json";
    static final String THEME_FILE_CUSTOM = "custom.json";
    static final String THEME_FILE_IMAGE_WATER = "image_water.json";
    static final String THEME_FILE_IMAGE_SUMMER = "image_summer.json";
    static final String THEME_FILE_IMAGE_GREEN = "image_green.json";
    static final String THEME_FILE_IMAGE_SUNSET = "image_sunset.json";
    static final String THEME_FILE_IMAGE_BEACH = "image_beach.json";
    static final String THEME_FILE_IMAGE_CHRISTMAS = "image_christmas.json";
    static final String THEME_FILE_IMAGE_AURORA = "image_aurora.json";
    static final String THEME_FILE_IMAGE_SNOW = "image_snow.json";


    /**
     * Names reported for each theme through getLogString; all custom slots share one name.
     */
    public static final String THEME_LOG_WHITE = "v2_basic_white";
    public static final String THEME_LOG_DARK = "v2_basic_dark";
    public static final String THEME_LOG_PURPLE = "v2_basic_purple";
    public static final String THEME_LOG_PINK = "v2_basic_pink";
    public static final String THEME_LOG_MINT = "v2_basic_mint";
    public static final String THEME_LOG_SHINE_BLUE = "v2_basic_grablue";
    public static final String THEME_LOG_SHINE_PINK = "v2_basic_grapink";
    public static final String THEME_LOG_BLACK = "v2_basic_gray";
    public static final String THEME_LOG_CUSTOM = "v2_custom_skin";
    public static final String THEME_LOG_IMAGE_WATER = "v2_image_water";
    public static final String THEME_LOG_IMAGE_SUMMER = "v2_image_summer";
    public static final String THEME_LOG_IMAGE_GREEN = "v2_image_green";
    public static final String THEME_LOG_IMAGE_SUNSET = "v2_image_sunset";
    public static final String THEME_LOG_IMAGE_BEACH = "v2_image_beach";
    public static final String THEME_LOG_IMAGE_CHRISTMAS = "v2_image_christmas";
    public static final String THEME_LOG_IMAGE_AURORA = "v2_image_aurora";
    public static final String THEME_LOG_IMAGE_SNOW = "v2_image_snow";


    /**
     * Matches the ten slots CUSTOM_1 (11) through CUSTOM_10 (20). Loops over custom slots derive
     * type numbers as 11 + i from this count, so it must agree with those constants.
     */
    public static int getCountOfCustomType() {
        return 10;
    }

    /**
     * Counts the eight image constants, 100 through 107.
     */
    public static int getCountOfImageType() {
        return 8;
    }

    /**
     * Derived by subtraction: 27 fields minus 10 custom, minus 8 image, minus 1 for
     * CUSTOM_TEMP_NOSHOW gives 8, the built-in types 0-7.
     */
    public static int getCountOfDefaultType() {
        return ThemeType.ThemeTypeInfos.countOf() - getCountOfCustomType() - getCountOfImageType() - 1;
    }

    // private constructor
    private ThemeManager() { }

    /**
     * The unsynchronized null test skips the lock once the instance exists. The second test inside
     * the lock stops two threads that both saw null from building two objects.
     */
    public static ThemeManager getInstance() {
        if (instance == null) {
            synchronized (ThemeManager.class) {
                if (instance == null) {
                    instance = new ThemeManager();
                }
            }
        }

        return instance;
    }

    /**
     * Display order differs from type numbers: position 2 holds SHINE_BLUE (5) and position 7
     * holds PURPLE (2).
     */
    private void initDefaultThemeType() {
        defaultThemeTypeList.put(0, ThemeType.THEME_TYPES_WHITE);
        defaultThemeTypeList.put(1, ThemeType.THEME_TYPES_DARK);
        defaultThemeTypeList.put(2, ThemeType.THEME_TYPES_SHINE_BLUE);
        defaultThemeTypeList.put(3, ThemeType.THEME_TYPES_SHINE_PINK);
        defaultThemeTypeList.put(4, ThemeType.THEME_TYPES_BLACK);
        defaultThemeTypeList.put(5, ThemeType.THEME_TYPES_MINT);
        defaultThemeTypeList.put(6, ThemeType.THEME_TYPES_PINK);
        defaultThemeTypeList.put(7, ThemeType.THEME_TYPES_PURPLE);
    }

    /**
     * 테마 목록의 index에 해당하는 theme의 id 을 반환한다.
     */
    public int getDefaultTypeId(int index) {// TODO index가 테마 순서이다.
        // The list is filled on the first call only. get looks up by key, and the keys are the
        // positions 0-7, so index 2 yields SHINE_BLUE (5).
        if (defaultThemeTypeList.size() <= 0) {
            initDefaultThemeType();
        }

        // ArrayIndexOutOfBoundsException 예외처리
        if (defaultThemeTypeList.keyAt(index) < 0) {// TODO keyAt호출...되면 KeyIndexOutOfBound Exception이 발생할 수 있다.
            return ThemeType.THEME_TYPES_WHITE;
        } else {
            return defaultThemeTypeList.get(index);// themetype 이 반환된다.
        }
    }

    /**
     * 테마 type의 position(index)을 반환한다.
     * defaultThemeTypeList[ (key : position), (value : themetype) ]
     */
    public int getDefaultThemePosition(int themeType) {//TODO getDefaultThemeTypePosition 이 더 적절한 method이름이 아닌가?
        if (defaultThemeTypeList.size() <= 0) {
            initDefaultThemeType();
        }

        // indexOfValue does a linear search by identity on the boxed value, which works because
        // type numbers lie in the shared Integer cache range. The found array index is then turned
        // back into its position key. For example, MINT (4) sits at index 5 and returns 5, while a
        // type not in the list, such as an image type, returns 0.
        int position = defaultThemeTypeList.indexOfValue(themeType);
        if (position < 0) {
            return 0;
        } else {
            return defaultThemeTypeList.keyAt(position);
        }
    }

    /**
     * Image list order starts with CHRISTMAS (105) and ends with BEACH (104).
     */
    private void initImageThemeType() {
        imageThemeTypeList.put(0, ThemeType.THEME_TYPES_IMAGE_CHRISTMAS);
        imageThemeTypeList.put(1, ThemeType.THEME_TYPES_IMAGE_SNOW);
        imageThemeTypeList.put(2, ThemeType.THEME_TYPES_IMAGE_AURORA);
        imageThemeTypeList.put(3, ThemeType.THEME_TYPES_IMAGE_SUNSET);
        imageThemeTypeList.put(4, ThemeType.THEME_TYPES_IMAGE_WATER);
        imageThemeTypeList.put(5, ThemeType.THEME_TYPES_IMAGE_GREEN);
        imageThemeTypeList.put(6, ThemeType.THEME_TYPES_IMAGE_SUMMER);
        imageThemeTypeList.put(7, ThemeType.THEME_TYPES_IMAGE_BEACH);
    }

    /**
     * Works like getDefaultTypeId over the image list, so index 1 yields SNOW (107).
     */
    public int getImageTypeId(int index) {
        if (imageThemeTypeList.size() <= 0) {
            initImageThemeType();
        }

        // ArrayIndexOutOfBoundsException 예외처리
        if (imageThemeTypeList.keyAt(index) < 0) {
            return ThemeType.THEME_TYPES_IMAGE_CHRISTMAS;
        } else {
            return imageThemeTypeList.get(index);// themetype 이 반환된다.
        }
    }

    /*
     * imageThemeTypeList[ (key : position), (value : themetype) ]
     */
    public int getImageThemeTypePosition(int themeType) {
        if (imageThemeTypeList.size() <= 0) {
            initImageThemeType();
        }

        // Mirrors getDefaultThemePosition: WATER (100) returns position 4, and a type outside the
        // image list returns 0, the same value as CHRISTMAS.
        int position = imageThemeTypeList.indexOfValue(themeType);
        if (position < 0) {
            return 0;
        } else {
            return imageThemeTypeList.keyAt(position);
        }
    }

    /*
     * 비어있는 Theme Type을 가져 온다
     */
    public int getEmptyCustomId() {
        // Scans slots 11 through 20 in number order and returns the lowest one absent from the
        // custom order, or -1 when all ten are taken. CUSTOM_TEMP_NOSHOW (21) is never handed out.
        // For example, with 11 and 13 in use it returns 12.
        int THEME1 = ThemeType.THEME_TYPES_CUSTOM_1;

        for (int i = 0; i < getCountOfCustomType(); i++) {
            int themeType = THEME1 + i;
            if (customThemePosition.indexOfValue(themeType) == -1) {
                return themeType;
            }
        }
        return -1;
    }

    /**
     * Number of custom themes currently in the order, between 0 and 10.
     */
    public int getCustomThemeSize() {
        return customThemePosition.size();
    }

    public int getCustomThemeTypeId(int position) {// position번째에 위치한 커스텀 테마의 테마타입을 반환한다.
        if (customThemePosition.size() <= position) { // 범위를 벗어난 position이면 -1을 반환한다.
            return -1;
        } else {
            // position is an array index, not a key: valueAt walks keys in ascending order, so
            // gaps in the keys do not matter. With keys {0:11, 1:12, 3:13}, position 2 gives 13.
            int themeIndex = customThemePosition.valueAt(position);
            return themeIndex;
        }
    }

    /**
     * Returns the array index in the custom order, the same kind of position getCustomThemeTypeId
     * accepts, or -1 when the type is absent.
     */
    public int getCustomThemePosition(int themeType) {
        return customThemePosition.indexOfValue(themeType);
    }

    public void positionSettingForNewCustomTheme(int themeType) {
        // Walks from the highest index down, so each entry can move to key + 1 without landing on
        // a key not yet moved; removing index i leaves lower indices in place. Example with {0:12,
        // 1:11, 2:13} and themeType 11: 13 moves to key 3, 11 is dropped, 12 moves to key 1, then
        // 11 is put at 0, giving {0:11, 1:12, 3:13}. Keys can keep gaps.
        for (int i = customThemePosition.size() - 1; i >= 0; --i) { // 테마 순서를 바꾸면서, 재설정한다. 추가된 테마가 첫번째 차지한다.
            int key = customThemePosition.keyAt(i);
            int value = customThemePosition.valueAt(i);
            customThemePosition.remove(key);
            if (value != themeType) {//themeType과 같은값이 있는 테마는 중복으로 추가되면 안되므로, 삭제한다.
                customThemePosition.put(key + 1, value); // 다시 순서를 매기면서 기존의 테마는 2번째부터.
            }
        }
        customThemePosition.put(0, themeType); // 첫번째에 themeType의 테마가 추가된다.

        // Writes the order at once so initCustomThemes can restore it after a restart.
        saveCustomThemeOrder();
    }

    /*
     * customThemePosition의 index를 현재 순서로 prefs에 저장한다.
     */
    private void saveCustomThemeOrder() {
        // Writes one int for each slot 11-20: its key in the order, or -1 when absent, so a
        // removed slot clears its old value. CUSTOM_TEMP_NOSHOW is never stored.
        for (int i = 0; i < getCountOfCustomType(); ++i) {
            final int customTheme = ThemeType.THEME_TYPES_CUSTOM_1 + i;
            final int position = customThemePosition.indexOfValue(customTheme);
            if (position == -1) { // 현재 추가된 테마가 생기지 않은 테마.
                Prefs.putInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY, customTheme), -1);
            } else {
                // Stores the key itself, gaps included, so initCustomThemes puts each slot back at
                // the same key.
                Prefs.putInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY, customTheme), customThemePosition.keyAt(position));
            }
        }
    }

    public String getIdStringForPath(int id) {
        // White (0) and CUSTOM_1 (11) map to an empty suffix, and any other id maps to its decimal
        // digits, so 12 gives "12".
        return ((id == ThemeType.THEME_TYPES_WHITE) || (id == ThemeType.THEME_TYPES_CUSTOM_1)) ? "" : Integer.toString(id);
    }

    protected String getKeyPerID(String key, int id) {
        // Builds per-theme preference keys: CUSTOM_1 uses the bare key, while CUSTOM_2 uses the
        // key followed by "12".
        return key + getIdStringForPath(id);
    }

    public static void init(Context context) {
        // With no instance it returns without storing the context. Once a theme is set, later
        // calls only replace the context.
        if (instance == null) {
            return;
        }


        instance.context = context;
        if (instance.currentThemeType < 0) {
            // A file-name preference, when present, takes priority over the int preference and is
            // converted to a type number once.
            String beforeFileName = Prefs.getString(getKeyString(context, R.string.pref_key_current_theme_before), null);
            if (beforeFileName != null) {
                DebugLogger.debug(TAG, "]]>> ThemeManagerInit-before version");

                // 이전 버전에서 저장된 테마 파일 이름을 테마 타입으로 변환
                switch (beforeFileName) {
                    // custom.json carries no slot number, so it maps to CUSTOM_1.
                    case THEME_FILE_CUSTOM:
                        instance.setTheme(ThemeType.THEME_TYPES_CUSTOM_1); // default
                        break;
                    case THEME_FILE_BLACK:
                        instance.setTheme(ThemeType.THEME_TYPES_BLACK);
                        break;
                    case THEME_FILE_WHITE:
                        instance.setTheme(ThemeType.THEME_TYPES_WHITE);
                        break;
                    case THEME_FILE_DARK:
                        instance.setTheme(ThemeType.THEME_TYPES_DARK);
                        break;
                    case THEME_FILE_PURPLE:
                        instance.setTheme(ThemeType.THEME_TYPES_PURPLE);
                        break;
                    case THEME_FILE_PINK:
                        instance.setTheme(ThemeType.THEME_TYPES_PINK);
                        break;
                    case THEME_FILE_MINT:
                        instance.setTheme(ThemeType.THEME_TYPES_MINT);
                        break;
                    case THEME_FILE_SHINE_BLUE:
                        instance.setTheme(ThemeType.THEME_TYPES_SHINE_BLUE);
                        break;
                    case THEME_FILE_SHINE_PINK:
                        instance.setTheme(ThemeType.THEME_TYPES_SHINE_PINK);
                        break;
                    case THEME_FILE_IMAGE_WATER:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_WATER);
                        break;
                    case THEME_FILE_IMAGE_SUMMER:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_SUMMER);
                        break;
                    case THEME_FILE_IMAGE_SUNSET:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_SUNSET);
                        break;
                    case THEME_FILE_IMAGE_BEACH:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_BEACH);
                        break;
                    case THEME_FILE_IMAGE_GREEN:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_GREEN);
                        break;
                    case THEME_FILE_IMAGE_AURORA:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_AURORA);
                        break;
                    case THEME_FILE_IMAGE_CHRISTMAS:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_CHRISTMAS);
                        break;
                    case THEME_FILE_IMAGE_SNOW:
                        instance.setTheme(ThemeType.THEME_TYPES_IMAGE_SNOW);
                        break;
                    // An unrecognised name sets nothing and leaves currentThemeType at -1, yet the
                    // file-name preference is still cleared below.
                    default:
                        break;
                }
                // Clearing this key makes the conversion run only once; setTheme has already
                // stored the type under the current key.
                Prefs.putString(getKeyString(context, R.string.pref_key_current_theme_before), null);
            } else {
                DebugLogger.debug(TAG, "]]>> ThemeManagerInit-current version");

                final String PREF_KEY = getKeyString(context, R.string.pref_key_current_theme);
                // With nothing saved this yields 0, the white theme.
                int currentTheme = Prefs.getInt(PREF_KEY, 0);
                // 현재 테마 로드
                instance.setTheme(currentTheme);
            }

            // Runs after context is set and the theme is restored, because initCustomThemes reads
            // prefs and passes context to the custom theme check.
            instance.initCustomThemes();
        }
    }

    /**
     * 커스텀 테마 순서 저장용 키. 뒤에 ID가 붙는다.
     */
    private static final String CUSTOM_THEME_INDEX_PREF_KEY = "custom_theme_index_pref_key";

    public void initCustomThemes() {
        // Rebuilds the order from prefs: each slot from 11 to 20 with a stored key of 0 or more is
        // put back at that key.
        customThemePosition.clear();// customThemePosition는 정렬하기 위한 index로 사용되는 key를 value로 가진다.

        for (int i = 0; i < getCountOfCustomType(); ++i) {
            final int themeType = ThemeType.THEME_TYPES_CUSTOM_1 + i;

            final int themePosition = Prefs.getInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY, themeType), -1);
            if (themePosition >= 0) { // 추가된 테마
                customThemePosition.put(themePosition, themeType);// prefs에 저장된 테마의 순서로 삽입한다.
            } else if (themeType == ThemeType.THEME_TYPES_CUSTOM_1) {
                // CUSTOM_1 with no stored key is added at position 0 and saved only when its
                // loaded theme reports it does not use the default custom image. Other slots
                // without a stored key stay out of the order.
                CustomTheme themeCustom1 = getCustomTheme(themeType);// loadtheme
                if (themeCustom1 != null && !themeCustom1.isDefaultCustomImage(context)) {
                    customThemePosition.put(0, ThemeType.THEME_TYPES_CUSTOM_1);
                    Prefs.putInt(getKeyPerID(CUSTOM_THEME_INDEX_PREF_KEY, themeType), 0);
                }
            }
        }
    }

    /**
     * @param themeType
     * @return 테마이름 + .json
     */
    public static String getFileName(@ThemeType int themeType) {
        return ThemeType.ThemeTypeInfos.getFileName(themeType);
    }

    private static String getKeyString(Context context, int resId) {
        // Resolves a string resource used as a preference key, so context must already be set.
        return context.getString(resId);
    }

    public static boolean isCurrentThemeType(int themeType) {
        // Creates the instance if needed but does not run init. Before init, every valid type
        // therefore returns false, because currentThemeType is still -1.
        if (instance == null) {
            ThemeManager.getInstance();
        }

        return instance.currentThemeType == themeType;
    }

    public static boolean isCurrentAndCustomThemeType(int themeType) {
        if (instance == null) {
            ThemeManager.getInstance();
        }
        // True only when themeType is the selected theme and lies in 11-21.
        return (instance.currentThemeType == themeType) && isCustomTheme(themeType);
    }

    public void setTheme(int themeType) {
        DebugLogger.debug(TAG, "]]>> setTheme - themeType " + themeType);
        // A type is recorded and persisted only when loadTheme returns a theme; otherwise the
        // previous selection stays. context must be set, because the preference key comes from a
        // string resource.
        if(loadTheme(themeType) == null) {
            return;
        }

        currentThemeType = themeType;

        Prefs.putInt(getKeyString(context, R.string.pref_key_current_theme), currentThemeType);
    }

    public Theme getCurrentTheme(Context context) {
        // Restores the saved theme on first use. The constructor is private, so this object is the
        // singleton and init will not return early.
        if (currentThemeType < 0) { // 아직 초기화되지 않은 경우
            init(context);
        }
        return loadTheme(currentThemeType);
    }

    public CustomTheme getCustomTheme(int themeType) {
        // Returns null for any type outside 11-21, and otherwise a newly built CustomTheme.
        if (!isCustomTheme(themeType)) {
            return null;
        }
        return (CustomTheme) loadTheme(themeType);
    }

    /**
     * 파라미터로 주어진 themeType으로 Theme Instance를 생성하고 반환 한다.
     */
    public Theme loadTheme(int themeType) {

        // Built-in and image themes are built once and then served from the cache.
        if (themeSparseArray.get(themeType, null) != null) { // themeSparseArray에 테마가 이미 생성한 경우 themeSparseArray에 저장되어 있은 theme을 반환한다.
            return themeSparseArray.get(themeType);
        }

        if (isCustomTheme(themeType)) { // themeType in 11~21
            // Custom themes are constructed and initialised on every call, so each call returns a
            // distinct object.
            CustomTheme theme = new CustomTheme();
            theme.init(themeType);
            return theme; // NOTE 커스텀 테마에 대해서는 themeSparseArray에 저장하지 않는다.

        } else {
            // Non-custom themes come from ThemeFactory, are initialised with their type, then
            // cached.
            Theme theme = ThemeFactory.getTheme(themeType);
            theme.init(themeType);

            themeSparseArray.put(themeType, theme);
            return theme;
        }
    }

    public int getCurrentThemeType(Context context) {
        // Same lazy restore as getCurrentTheme, but returns only the number; it stays -1 if init
        // could not set a theme.
        if (currentThemeType < 0) {
            init(context);
        }
        return currentThemeType;
    }

    public void removeCustomTheme(int themeType) {
        // Non-custom types are ignored. Otherwise the theme is reset, dropped from the order, and
        // every slot's pref is rewritten.
        if (!isCustomTheme(themeType)) {
            return;
        }

        loadTheme(themeType).reset();

        // 테마 순서에서 삭제
        int themePosition = customThemePosition.indexOfValue(themeType);
        if (themePosition >= 0) {
            int key = customThemePosition.keyAt(themePosition);
            // Other entries keep their keys, so the order keeps a gap where this one was.
            customThemePosition.remove(key);
        }

        // 삭제된 정렬을 반영
        saveCustomThemeOrder();
    }

    public String getUrlParamThemeValue() {
        // Groups themes into four URL values through their file names. Every custom type shares
        // custom.json and so returns "custom". An unset type (-1) maps to white.json and returns
        // "white".
        switch (ThemeType.ThemeTypeInfos.getFileName(currentThemeType)) {
            case THEME_FILE_IMAGE_WATER: // bright
            case THEME_FILE_IMAGE_BEACH:
            case THEME_FILE_IMAGE_SNOW:
            case THEME_FILE_MINT:
                return "bright";
            case THEME_FILE_CUSTOM: // custom
            case THEME_FILE_IMAGE_GREEN:
            case THEME_FILE_IMAGE_SUMMER:
            case THEME_FILE_IMAGE_CHRISTMAS:
            case THEME_FILE_IMAGE_AURORA:
            case THEME_FILE_IMAGE_SUNSET:
            case THEME_FILE_PURPLE:
            case THEME_FILE_PINK:
            case THEME_FILE_SHINE_PINK:
            case THEME_FILE_SHINE_BLUE:
                return "custom";
            case THEME_FILE_BLACK: // black
            case THEME_FILE_DARK:
                return "black";
            case THEME_FILE_WHITE: // white
            default:
                return "white";
        }
    }

    public void resetCustomTheme() { //커스텀 테마 상태 초기화
        // Resets all eleven custom types: 11 and 12 directly, 13-20 in the loop that starts at i =
        // 2, then 21. Each loadTheme builds a new CustomTheme, so each reset acts on a fresh
        // object.
        loadTheme(ThemeType.THEME_TYPES_CUSTOM_1).reset();
        loadTheme(ThemeType.THEME_TYPES_CUSTOM_2).reset();
        for (int i = 2; i < getCountOfCustomType(); ++i) {
            loadTheme(ThemeType.THEME_TYPES_CUSTOM_1 + i).reset();
        }
        loadTheme(ThemeType.THEME_TYPES_CUSTOM_TEMP_NOSHOW).reset();
    }

    // 색상 제어를 위한 메소드
    public int getDefaultColor(int colorType, int alpha) {
        // 0 doubles as "no color", so a stored fully transparent black cannot be told apart from
        // it. Otherwise only the alpha byte is replaced: 0xFF336699 with alpha 128 gives
        // 0x80336699.
        int color = getDefaultColor(colorType);
        if (color == 0) {
            return 0;
        }
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    public int getDefaultColor(int colorType) {
        // Returns 0 for custom themes, before a theme is set, for a colorType beyond the array, or
        // for an empty entry. The check on currentThemeType means getCurrentTheme here never
        // triggers init.
        if (isCustomTheme(currentThemeType)) {
            return 0;
        }

        if (currentThemeType < 0) {
            return 0;
        }
        Theme theme = getCurrentTheme(context);
        if (theme.defaultColors == null || theme.defaultColors.length <= colorType) {
            return 0;
        }
        if (TextUtils.isEmpty(theme.defaultColors[colorType])) {
            return 0;
        }
        // Color.parseColor accepts #RRGGBB, #AARRGGBB and named colors, and throws
        // IllegalArgumentException for any other string.
        return Color.parseColor(theme.defaultColors[colorType]);
    }

    public static boolean isCustomTheme(int themeType) {
        // The range is 11-21, so CUSTOM_TEMP_NOSHOW counts as custom.
        return themeType >= ThemeType.THEME_TYPES_CUSTOM_1 && themeType <= ThemeType.THEME_TYPES_CUSTOM_TEMP_NOSHOW;
    }

    public static boolean isDefaultTheme(int themeType) {
        // Any number below 11 counts, including the unset value -1.
        return themeType < ThemeType.THEME_TYPES_CUSTOM_1;
    }

    public static boolean isImageTheme(int themeType) {
        // Any number from 100 up counts.
        return themeType >= ThemeType.THEME_TYPES_IMAGE_WATER;
    }
}
