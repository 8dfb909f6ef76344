/*
 * Default values for keyboard, language, suggestion, sound and vibration settings, plus timing
 * values and size limits, grouped under the section comments. Most are ints or booleans. KEY_SIZE,
 * SOUND_ITEM and the toolbar lists are strings and must be read as strings.
 */
package com.navercorp.android.smartboard.common;

/**
 * 최초 실행시 적용되는 기본 값을 이곳에 정의한다.
 *
 * @see Constants
 * @see Enums
 */
public interface DefaultOptionValues {
    int SHOW_BORDER_VALUE = -1;
    int CUSTOM_TRANSPARENCY = 50;

    // Data version
    int DEFAULT_LANGUAGE_INDEX = 1;
    int SUGGEST_DATA_VERSION = 5;
    int SPELLCHECK_DATA_VERSION = 5;
    int HANJA_DATA_VERSION = 3;
    String DEFAULT_OCR_LANG = "koEn";
    String DEFAULT_TRANSLATION_PAIR = "ko_en";
    String FAVORITE_SPEECH = "_speech";
    String FAVORITE_HANJA = "_hanja";
    String SOUND_ITEM = "301";

    /**
     * General.
     */
    String KEY_SIZE = "2";
    boolean AUTO_UPDATE = true;
    boolean SEND_USAGE_DATA = false;

    /**
     * Language.
     */
    boolean USE_KOREAN = true;
    boolean USE_ENGLISH = true;
    boolean EDGE_SCREEN = false;

    boolean KOREAN_INSTALLED = false;
    boolean ENGLISH_INSTALLED = false;

    /**
     * Keyboard.
     */
    int KEYBOARD_MIN_HEIGHT_RATE = 70;
    int KEYBOARD_MAX_HEIGHT_RATE = 120;
    int KEYBOARD_DEFAULT_HEIGHT_RATE = 100;
    /**
     * Example: 70 / 5 = 14 and 120 / 5 = 24, so heights go 70, 75, and so on up to 120. That gives
     * eleven settings, with the default of 100 as the seventh.
     */
    int KEYBOARD_CHANGE_HEIGHT_INTERVAL = 5; // 이 값은 KEYBOARD_MIN_HEIGHT_RATE, KEYBOARD_MAX_HEIGHT_RATE를 나눌 수 있는 값이어야 한다.
    int KEYBOARD_BOTTOM_PADDING = 0;

    boolean USE_VIBRATION = false;
    int VIBRATION_VOLUME = 40;
    boolean USE_SOUND = true;
    int SOUND_VOLUME = 50;

    boolean SHOW_POPUP = false;
    boolean SHOW_POPUP_CHARACTER = true;

    boolean AUTO_COMPLETION = true;
    boolean USE_STATS_ERROR_CORRECTION = true;
    boolean CORRECTION_SUGGEST_MISTYPING = true;
    boolean DANMOUM_AUTO_CORRECTION = true;

    boolean SHOW_SUGGESTION_NOTICE = true;
    boolean SHOW_SUGGESTION_CONTENTS = true;
    boolean SHOW_SUGGESTION_WEATHER = true;
    boolean EMOJI_SUGGESTION = true;

    boolean USE_QUICK_KEY = true;
    /**
     * Each toolbar default is a comma-separated list of five item ids with no spaces.
     */
    String DEFAULT_TOOLBAR_ITEMS_OLD_OS = "emoji,zz,memo,spellchecker,trans";
    String DEFAULT_TOOLBAR_ITEMS_PREV = "emoji,stk,zz,drawing,trans";
    String DEFAULT_TOOLBAR_ITEMS = "emoji,texticon,memo,spellchecker,trans";
    boolean DOUBLE_TAP_SPACE_TO_PERIOD = true;
    boolean NUMBER_KEYS = true;
    boolean USE_DOT_KEY = true;

    boolean SHOW_TOOLBAR_EDITING_GUIDE = true;

    /**
     * Codes 0 to 2 for the numeric and symbol keyboard type.
     */
    int NUMSYM_KEYBOARD_TYPE_KOREAN_DEPENDENT = 0;
    int NUMSYM_KEYBOARD_TYPE_3X4_ONLY = 1;
    int NUMSYM_KEYBOARD_TYPE_QWERTY_ONLY = 2;

    int KEY_DEFAULT_LONG_PRESS_DELAY = 300;
    int KEY_DEFAULT_CURSOR_MOVEMENT_SENSITIVITY = 10;
    int DELAY_REPEAT_KEY_START = 200;

    int SHOW_HIDE_CONTENT_DURATION = 300;

    /**
     * Evaluates to 60 * 10 = 600.
     */
    int SHOW_WEATHER_TERM = 60 * 10;

    int COACH_IMPLICITLY_ALLOW_COUNT = 3;

    long SHOW_SLIDE_DURATION = 200;
    long FILL_INTRO_SECTION_DURATION = 600;
    long SHOW_HIDE_KEYBOARD_DURATION = 0;
    long SHOW_HIDE_NEWS_ITEM_DURATION = 100;
    long SHOW_HIDE_DEFAULT_DURATION = 0;
    long SHOW_TRANSLATE_DURATION = 0L;
    int VIBRATION_DURATION = 10;

    int GET_TEXT_SIZE = 5000;

    boolean CUSTOM_KEY_BORDER = false;

    boolean USE_CAPITALIZATION = false;
    boolean SHOW_AUTO_TEXT_LIST = true;

    int BLUR_RADIUS = 15;

    // IME Danmoum
    int DANMOUM_KEY_INPUT_INTERVAL = 300;

    boolean GPS_GRANTED = false;

    // GPS location
    boolean USE_MOBILE_NETWORK = false;

    // Vibration mistyping korean
    int MISTYPING_VIBRATION_VOLUME = 0;
    int BITMAP_MAX_SIZE = 1200000;
}
