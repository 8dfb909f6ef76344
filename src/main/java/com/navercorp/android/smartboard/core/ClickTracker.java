package com.navercorp.android.smartboard.core;

import android.content.Context;

import com.navercorp.android.smartboard.common.Constants;
import com.navercorp.android.smartboard.common.DefaultOptionValues;

import prefs.PreferenceStore;

/**
 * Counters and switches of the keyboard's notices, lab options and OCR language, kept in
 * PreferenceStore. The two public flags are read directly by their callers.
 */
public class ClickTracker {
    private static final String KEY_SETTING1_ENABLED = "KEY_LAB_SETTING1_ENABLED";
    private static final String KEY_EMOJI_ENABLED = "KEY_LAB_FL_EMOJI_ENABLED";
    private static final String KEY_STICKER_NOTICE_COUNT = "KEY_STICKER_NOTICE_COUNT";
    private static final String KEY_MY_STICKER_NOTICE_CLOSED = "KEY_MY_STICKER_NOTICE_CLOSED";
    private static final String KEY_NOTICE_CLICKED = "KEY_NOTICE_CLICKED_";

    /**
     * The lab's first switch, loaded from the store when this class is first used.
     */
    public static boolean setting1Enabled = PreferenceStore.getBoolean(KEY_SETTING1_ENABLED, false);
    /**
     * Whether swiping the letters to the autotext panel is on for this run of the keyboard.
     */
    public static boolean autoTextSwipeEnabled = true;

    public static void setSetting1Enabled(Context context, boolean enabled) {
        setting1Enabled = enabled;
        PreferenceStore.putBoolean(KEY_SETTING1_ENABLED, enabled);
    }

    public static boolean isEmojiEnabled() {
        return PreferenceStore.getBoolean(KEY_EMOJI_ENABLED, false);
    }

    public static void setEmojiEnabled(boolean enabled) {
        PreferenceStore.putBoolean(KEY_EMOJI_ENABLED, enabled);
    }

    /**
     * Emoji take the bundled font unless the system font is chosen.
     */
    public static boolean useAlternateFont() {
        return !OptionsManager.isUseSystemFont();
    }

    public static int getNoticeCount(Context context) {
        return PreferenceStore.getInt(KEY_STICKER_NOTICE_COUNT, 0);
    }

    public static void increaseNoticeCount(Context context) {
        PreferenceStore.putInt(KEY_STICKER_NOTICE_COUNT, getNoticeCount(context) + 1);
    }

    public static void onMyStickerNoticeClosed(Context context) {
        PreferenceStore.putBoolean(KEY_MY_STICKER_NOTICE_CLOSED, true);
    }

    /**
     * Marks the notice with this log id as clicked.
     */
    public static void trackNoticeClick(Context context, String logId) {
        PreferenceStore.putBoolean(KEY_NOTICE_CLICKED + logId, true);
    }

    public static String savedLanguage() {
        return PreferenceStore.getString(Constants.KEY_OCR_LANG, DefaultOptionValues.DEFAULT_OCR_LANG);
    }

    public static void saveLanguage(String language) {
        PreferenceStore.putString(Constants.KEY_OCR_LANG, language);
    }
}
