/*
 * App-wide constants declared on an interface: folder names, preference key strings, counts held
 * as strings, integer codes for keyboard screens and features, activity request codes, and two
 * offset tables of equal length.
 */
package com.navercorp.android.smartboard.common;

/**
 * 전역에서 사용되는 상수값은 이곳에 정리한다.
 *
 * @see DefaultOptionValues
 * @see Enums
 */
public interface Constants {
    /**
     * Plain folder names with no path separators.
     */
    String DATABASES_FOLDER_NAME = "databases";
    String DATA_FOLDER_NAME = "data";
    String DB_FOLDER_NAME = "db";
    String OCR_FOLDER_NAME = "ocr";
    String PREVIEW_FOLDER_NAME = "preview";
    String STICKER_FOLDER_NAME = "sticker";
    String SHARE_FOLDER_NAME = "share";
    String SOUND_FOLDER_NAME = "sound";

    /**
     * Each key's value is the same as its constant name. Changing a value changes the key that
     * anything stored under it is looked up by.
     */
    String KEY_VERSION = "KEY_VERSION";
    String KEY_URL = "KEY_URL";
    String KEY_DATA_VERSION = "KEY_DATA_VERSION";
    String KEY_SPELLCHECK_DATA_VERSION = "KEY_SPELLCHECK_DATA_VERSION";
    String KEY_SUGGEST_DATA_VERSION = "KEY_SUGGEST_DATA_VERSION";
    String KEY_HANJA_DATA_VERSION = "KEY_HANJA_DATA_VERSION";
    String KEY_OCR_LANG = "KEY_OCR_LANG";
    String KEY_LAST_SENDING_DAY_DAILYSHOW = "KEY_LAST_SENDING_DAY_DAILYSHOW";
    String KEY_EXISTS_NEW_NOTICE = "KEY_EXISTS_NEW_NOTICE";
    String KEY_SUGGEST_LIB_LOADING_RETRY_COUNT = "KEY_SUGGEST_LIB_LOADING_RETRY_COUNT";
    String KEY_TOOLBAR_ITEMS = "KEY_TOOLBAR_ITEMS";
    String KEY_TRANSLATION_PAIR = "KEY_TRANSLATION_PAIR";
    String KEY_FIRST_RUN = "KEY_FIRST_RUN";
    String KEY_LAST_SHOWING_WEATHER_GUIDE = "KEY_LAST_SHOWING_WEATHER_GUIDE";
    String KEY_FIRST_RUN_AUTOTEXT = "KEY_FIRST_RUN_AUTOTEXT";
    String KEY_SEARCH_HISTORY_KEYWORDS = "KEY_SEARCH_HISTORY_KEYWORDS";

    String EDIT_THEME = "EDIT_THEME";
    String EDIT_THEME_ID = "EDIT_THEME_ID";
    /**
     * Both counts are stored as the string "40", so callers must parse them before using them as
     * numbers.
     */
    String MAXIMUM_RECENTS_COUNT = "40";
    String MAXIMUM_JJAL_RECENTS_COUNT = "40";

    /**
     * Codes are not unique across groups: BLACKLIST_POPUP is 1, the same as KEYBOARD_IDLE_WEATHER.
     * A code only has meaning within the group it is compared against.
     */
    int KEYBOARD = 0;
    int KEYBOARD_IDLE_WEATHER = 1;
    int KEYBOARD_AUTO_COMPLETION = 2;
    int KEYBOARD_FEATURES = 3;
    int KEYBOARD_TIMEOUT_NEWS = 4;
    int KEYBOARD_NOTICE = 6;
    int KEYBOARD_TRANSLATE = 165;
    int SEARCH = 16;
    int SEARCH_INPUT = 17;
    int SEARCH_RESULT = 18;
    int AUTOTEXT = 32;
    /**
     * Evaluates to 0 + 32 + 1 = 33, one above AUTOTEXT.
     */
    int CLIPBOARD = KEYBOARD + AUTOTEXT + 1;
    int EMOJI = 48;
    int BLACKLIST_POPUP = 1;
    int TEXTICON = 112;
    /**
     * Has the same value as TEXTICON, 112, so the two cannot be told apart by value.
     */
    int TRANSLATE_INIT = TEXTICON;
    int STICKER = 64;
    int DRAW = 96;
    int JJAL = 80;
    int JJAL_RECENTS = 81;
    int JJAL_INPUT = 82;
    int JJAL_RESULT = 83;
    int SPELL_CHECKER = 128;
    int EDIT_TOOLBAR = 144;
    String LAST_JJAL_SEARCH_CATEGORY_INDEX = "last_jjal_search_category_index";

    /**
     * Request codes have distinct values so each result can be matched to its request.
     * SELECT_PHOTO, CROP_PHOTO and CUSTOM_CREATE_THEME are consecutive, 9735 to 9737.
     */
    int REQUEST_EXTERNAL_STORAGE_CODE = 9676;
    int REQUEST_GPS_PERMISSION_CODE = 7373;
    int REQUEST_MULTIPLE_PERMISSIONS_CODE = 9898;
    int REQUEST_CAMERA_CODE = 9797;
    int REQUEST_RECORD_AUDIO_CODE = 9888;
    int SELECT_PHOTO = 9735;
    int CROP_PHOTO = 9736;
    int CUSTOM_CREATE_THEME = 9737;

    // English to Korean Key command
    int[] englishToKoreanOffsetArray = new int[] {
        0x30E0, 0x30FE, 0x30E7, 0x30E3, 0x30D2, 0x30D3, 0x30E7, 0x30EF,
        0x30E8, 0x30E9, 0x30E4, 0x30F7, 0x30F4, 0x30EE, 0x30E1, 0x30E4,
        0x30D1, 0x30BF, 0x30C1, 0x30D1, 0x30E0, 0x30D7, 0x30D1, 0x30D4,
        0x30E2, 0x30D1,
    };
    /**
     * Has the same 26 entries as the array above, so any index valid for one is valid for the
     * other.
     */
    int[] upperEnglishToKoreanOffsetArray = new int[] {
        0x3100, 0x311E, 0x3107, 0x3103, 0x30F3, 0x30F3, 0x3107, 0x310F,
        0x3108, 0x3109, 0x3104, 0x3117, 0x3114, 0x310E, 0x3103, 0x3106,
        0x30F2, 0x30E0, 0x30E1, 0x30F2, 0x3100, 0x30F7, 0x30F2, 0x30F4,
        0x3102, 0x30F1,
    };
}
