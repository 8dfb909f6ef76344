/*
 * Holds the keyboard's settings as public static fields. loadOptions reads them from
 * PreferenceStore, and the setters write each one back, changing the field and the stored value
 * together. Other code reads the fields directly, so loadOptions must run before those reads; it
 * sets initialized when it has finished. The class also keeps per-pack emoji day markers in two
 * SparseArrays, stored as "key:yyyyMMdd|" strings and loaded on first use. It saves an emoji map
 * as JSON, built by hand above Android P and through Gson otherwise. It also owns the shared
 * KeyboardSizer that the border and display-size logic consults.
 */
package com.navercorp.android.smartboard.core;

import com.navercorp.android.smartboard.events.SettingsEvent;

import app.util.DebugLog;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.Display;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.naver.android.keybox.Keybox;
import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager;
import com.navercorp.android.smartboard.core.mybox.data.DataSource;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

import prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import org.greenrobot.eventbus.EventBus;

import app.theme.ThemeManager;


import app.history.SavedAutotextStore;

import model.TextItem;

import app.crashlog.CrashLogger;

import app.settings.analytics.SettingsLogger;

/**
 * Every member is static, so all callers in the process share one set of values.
 */
public class OptionsManager {
    private static final String LOG_TAG = "OptionsManager";

    /**
     * Read from pref_key_launch_count. This is a different key from XSMB_launch_cnt, the counter
     * behind incrementLaunchCount and getLaunchCount.
     */
    public static int launchCount = 0;
    public static boolean vibrateEnabled;
    public static boolean useSoundEffect;
    public static int soundVolume;
    public static int vibrationStrength;
    /**
     * Stays -1 until loadOptions reads the stored count. hasBookmarks treats -1 and 0 alike as
     * having no bookmarks.
     */
    private static int bookmarkCount = -1;

    public static boolean autoCapitalize = false;
    public static boolean useSymbolKey = false;
    public static boolean showNumberPad = false;
    public static boolean showPunctuation = false;
    // The border is hidden in landscape, or on a wing device while the display is square.
    public static boolean shouldShowBorderDefault() {
        // Ten-key Korean layouts follow useSymbolKey and every other layout follows showNumberPad.
        // While displayHelper has not been created, the square-display check counts as false.
        boolean shouldShowBorder = KeyboardManager.getInstance().isCurrentKoreanTen() ? useSymbolKey : showNumberPad;
        final boolean isQuadMode = displayHelper != null ? displayHelper.isSquareDisplay() : false;
        // isPortraitMode also returns true when showHorNumberLine is on, so with that option set
        // the border survives landscape.
        if ( shouldShowBorder && (!isPortraitMode() || (KeyboardSizer.isWingDevice() && isQuadMode))) {
            shouldShowBorder = false;
        }

        return shouldShowBorder;
    }

    /**
     * Applies the same rule as shouldShowBorderDefault, but to the layout type passed in rather
     * than the current keyboard.
     */
    public static boolean shouldShowBorderFor(int type) {
        boolean shouldShowBorder = KeyboardManager.isTenMultipleKorean(type) ? useSymbolKey : showNumberPad;
        final boolean isQuadMode = displayHelper != null ? displayHelper.isSquareDisplay() : false;
        if ( shouldShowBorder && (!isPortraitMode() || (KeyboardSizer.isWingDevice() && isQuadMode))) {
            shouldShowBorder = false;
        }

        return shouldShowBorder;
    }

    /**
     * Cached copy of the border flag that isNormalKeyShowBorder and setNormalKeyShowBorder keep in
     * step with the store.
     */
    public static boolean normalKeyShowBorder = false;
    public static boolean hapticFeedback;

    public static int fontSizeLevel = 0;

    public static boolean autoSpace;
    public static boolean predictiveText;
    public static boolean spellCheck;
    public static boolean showCandidates = false;
    public static boolean handwritingEnabled = false;
    public static boolean swipeTyping = false;
    public static boolean showMemo = false;
    public static boolean showClipboard = false;
    public static boolean showEmojiKey;
    public static boolean showStickers;
    public static boolean autoCorrectEnabled;

    public static int maxTextLength;
    public static int maxItemCount;
    public static String hintText;
    public static boolean showMyboxKey;
    public static boolean showSpeechKey = false;
    public static boolean showEmojiPanel = false;
    public static String speechSuffix;
    public static boolean showToolbar;
    public static boolean showTranslationButton = false;
    public static boolean showNumberKey = false;
    /**
     * Layout of the number/symbol pages (pref_key_number_symbol_keyboard_type): 0 Korean style,
     * 1 phone style, 2 dubulsik style.
     */
    public static int numberSymbolKeyboardType = 0;
    public static boolean showTextIcon;
    /**
     * Whether the keyboard may use the location (for the weather in the toolbar).
     */
    public static boolean gpsPermission;
    /**
     * Whether the toolbar shows suggested contents (news) between uses.
     */
    public static boolean showSuggestContents;
    public static int recentCount = 0;
    public static long lastSendTime = 0;
    public static long lastShownTime = 0;
    /**
     * Maps a pack index to the day, as a yyyyMMdd integer, on which markEmojiCounted last ran for
     * it. It starts empty and is filled lazily from the store.
     */
    public static SparseArray<Integer> emojiCounts = new SparseArray<>();
    /**
     * Same layout as emojiCounts, but filled by markEmojiShownToday and read by
     * hasShownEmojiToday.
     */
    public static SparseArray<Integer> emojiDailyCounts = new SparseArray<>();
    private static Random random = new Random();
    public static int clipboardNoticeCount = 0;
    public static String toolbarItems;
    public static String translationPair;
    public static boolean useDarkTheme = false;
    public static boolean systemDarkMode = false;
    private static int emojiShowCount = 0;
    private static int fl1EmojiShowCount = 0;
    private static int fl2EmojiShowCount = 0;
    private static int fl3EmojiShowCount = 0;
    /**
     * -1 means the value has not been read yet; getKeyboardHeightMode loads it once and caches it.
     */
    private static int keyboardHeightMode = -1;
    /**
     * Holds the integer code of a SendQuality. getSendQuality maps any code other than ORIGINAL's
     * to LOW.
     */
    public static int sendQuality = DataSource.SendQuality.LOW.getV();
    public static boolean showHorNumberLine = false;
    /**
     * Filled by loadOptions through parseEmojiMap and written out by saveEmojiMap, which expects
     * it to be non-null.
     */
    public static SparseArray<String> emojiMap;
    /**
     * Null until createDisplayHelper or createDisplayHelperForView runs. The border methods handle
     * null, but updateDisplaySize dereferences it.
     */
    public static KeyboardSizer displayHelper;

    /**
     * Boxed so that null can mean "not read yet" for isUseSystemFont.
     */
    private static Boolean useSystemFont = null;
    private static boolean expiredOverride = false;
    /**
     * Caches the last result of isExpired. Once it is true, isExpired stops checking the clock.
     */
    private static boolean expired = false;

    /**
     * Set only at the end of loadOptions, after every field has been read.
     */
    public static boolean initialized = false;

    public static boolean hasBookmarks() {
        return bookmarkCount > 0;
    }

    /**
     * Reads the store on the first call only. setUseSystemFont updates the cache too, so later
     * reads never need the store.
     */
    public static boolean isUseSystemFont() {
        if ( useSystemFont == null ) {
            useSystemFont = PreferenceStore.getBoolean("pref_key_use_system_font", false);
        }
        return useSystemFont;
    }

    /**
     * Preference keys are kept as string resources, so each load or store first resolves the key's
     * text through the context.
     */
    public static String getResString(Context context, int id) {
        return context.getString(id);
    }

    public static void loadOptions(Context context) {
        DebugLog.debug("0829]IntroActivity", "OptionsManager.init");

        // Every read below supplies its own default for when the key is absent. Changing a default
        // here does not change values that are already stored.
        launchCount = PreferenceStore.getInt(getResString(context, R.string.pref_key_launch_count), 0);
        vibrateEnabled = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_vibrate_enabled), true);
        useSoundEffect = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_sound_enabled), true);
        autoCapitalize = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_auto_capitalize), false);
        soundVolume = PreferenceStore.getInt(getResString(context, R.string.XSMB_sound_volume_4), 50);
        vibrationStrength = PreferenceStore.getInt(getResString(context, R.string.XSMB_vibrate_strength), 40);

        useSymbolKey = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_key_symbol), false);
        // When the key is absent, its default is also written back, so from now on the store holds
        // an explicit value.
        if ( !PreferenceStore.contains(getResString(context, R.string.pref_key_key_symbol))) {
            PreferenceStore.putBoolean(getResString(context, R.string.pref_key_key_symbol), false);
        }
        showNumberPad = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_key_number), true);
        if ( !PreferenceStore.contains(getResString(context, R.string.pref_key_key_number))) {
            PreferenceStore.putBoolean(getResString(context, R.string.pref_key_key_number), true);
        }
        showPunctuation = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_show_punctuation), true);

        hapticFeedback = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_word_sound), true);
        fontSizeLevel = PreferenceStore.getInt(getResString(context, R.string.preference_fontsize_key), 0);

        autoSpace = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_auto_space), true);
        predictiveText = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_predictive_text_1), true);
        spellCheck = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_spell_check), true);
        showCandidates = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_candidates), false);

        handwritingEnabled = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_handwriting_enable), false);
        swipeTyping = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_swipe_typing), false);
        showMemo = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_show_memo), false);
        showClipboard = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_show_clipboard), false);
        showEmojiKey = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_emoji), true);
        showStickers = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_sticker), true);
        autoCorrectEnabled = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_auto_correction), true);
        maxTextLength = PreferenceStore.getInt(getResString(context, R.string.XSMS_max_text_length), 300);
        maxItemCount = PreferenceStore.getInt(getResString(context, R.string.pref_key_max_item_count), 10);
        hintText = PreferenceStore.getString(getResString(context, R.string.XSMB_hint_text), "");
        showMyboxKey = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_mybox), true);
        showSpeechKey = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_speech), false);
        showEmojiPanel = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_emoji_panel), false);
        speechSuffix = PreferenceStore.getString(getResString(context, R.string.pref_key_speech_suffix), "_speech");
        showToolbar = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_toolbar), true);
        showTranslationButton = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_translation_button), false);

        showNumberKey = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_show_number_key), false);
        numberSymbolKeyboardType = PreferenceStore.getInt(getResString(context, R.string.pref_key_number_symbol_keyboard_type), 0);
        showTextIcon = PreferenceStore.getBoolean(getResString(context, R.string.XSMB_show_text_icon), true);
        gpsPermission = PreferenceStore.getBoolean(getResString(context, R.string.pref_key_gps_permission), false);
        showSuggestContents = PreferenceStore.getBoolean(getResString(context, R.string.pref_show_suggest_contents), true);

        recentCount = PreferenceStore.getInt(getResString(context, R.string.KEY_RECENT_COUNT), 0);
        lastSendTime = PreferenceStore.getLong(getResString(context, R.string.KEY_LAST_SEND_TIME), 0);
        // These two use literal keys rather than resources. setToolbarItems and setTranslationPair
        // write the same keys.
        toolbarItems = PreferenceStore.getString("KEY_TOOLBAR_ITEMS", "emoji,texticon,memo,spellchecker,trans");
        translationPair = PreferenceStore.getString("KEY_TRANSLATION_PAIR", "ko_en");
        // Must run after toolbarItems and showToolbar are read, because it overwrites both fields
        // when their keys are missing.
        migrateToolbarDefaults(context);
        // Needs the context because the fallback entries come from string resources.
        emojiMap = parseEmojiMap(context, getResString(context, R.string.KEY_EMOJI_MAP));

        // On the first load, seeds four autotext entries from resources, then clears the flag so
        // later loads skip this block.
        if (PreferenceStore.getBoolean("KEY_FIRST_RUN_AUTOTEXT", true)) {
            SavedAutotextStore savedAutotextStore = SavedAutotextStore.getInstance();
            // The cipher key is set before acquire, and release follows the inserts; the inserts
            // need the store held open between the two.
            savedAutotextStore.setKey(Keybox.getCipherPK());
            savedAutotextStore.acquire(context);
            savedAutotextStore.insertItem(new TextItem(context.getString(R.string.intro_autotext_default_1)));
            savedAutotextStore.insertItem(new TextItem(context.getString(R.string.intro_autotext_default_2)));
            savedAutotextStore.insertItem(new TextItem(context.getString(R.string.intro_autotext_default_3)));
            savedAutotextStore.insertItem(new TextItem(context.getString(R.string.intro_autotext_default_4)));
            savedAutotextStore.release();

            PreferenceStore.putBoolean("KEY_FIRST_RUN_AUTOTEXT", false);
        }

        bookmarkCount = PreferenceStore.getInt(getResString(context, R.string.pref_key_bookmark_count_), -1);
        emojiShowCount = PreferenceStore.getInt("KEY_EMOJI_SHOW_CNT", 0);
        fl1EmojiShowCount = PreferenceStore.getInt("KEY_FL_EMOJI1_SHOW_CNT", 0);
        fl2EmojiShowCount = PreferenceStore.getInt("KEY_FL_EMOJI2_SHOW_CNT", 0);
        fl3EmojiShowCount = PreferenceStore.getInt("KEY_FL_EMOJI3_SHOW_CNT", 0);
        // Must be loaded before applyUiMode below, which re-themes only when this flag is set.
        useDarkTheme = PreferenceStore.getBoolean("PREF_KEY_USE_DARK", false);
        sendQuality = PreferenceStore.getInt("PREF_KEY_MYBOX_SEND_QUALITY", DataSource.SendQuality.LOW.getV());

        // Reads the current night mode into systemDarkMode straight away, without waiting for a
        // configuration change.
        applyUiMode(context, context.getResources().getConfiguration());

        showHorNumberLine = PreferenceStore.getBoolean("pref_key_show_hor_number_line", false);

        initialized = true;
    }

    /**
     * Changes the sizes only when the device has more than one display and the view is attached to
     * one. It finds the display with the view's id and copies that display's size into
     * displayHelper. On a single-display device the sizes KeyboardSizer set itself are kept.
     */
    public static void updateDisplaySize(View keyboardView, Context context) {
        if(keyboardView == null) {
            return;
        }
        DisplayManager dm = (DisplayManager)context.getSystemService(Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays();
        Point displaySize = new Point();
        if( displays.length > 1 && keyboardView.getDisplay() != null) {
            for(Display display : displays) {
                if(display.getDisplayId() == keyboardView.getDisplay().getDisplayId()) {
                    display.getSize(displaySize);
                    displayHelper.setDisplayWidth(displaySize.x);
                    displayHelper.setDisplayHeight(displaySize.y);
                }
            }
        }

    }

    /**
     * Reads and writes the store directly on each call; there is no cached field for this counter.
     */
    public static void incrementLaunchCount(Context context) {
        int count = PreferenceStore.getInt(getResString(context, R.string.XSMB_launch_cnt), 0);
        count++;
        PreferenceStore.putInt(getResString(context, R.string.XSMB_launch_cnt), count);
    }

    /**
     * Builds on the in-memory value, so it counts on from whatever getClipboardNoticeCount last
     * read, or from 0 if that was never called.
     */
    public static void incrementClipboardNotice(Context context) {
        clipboardNoticeCount++;
        PreferenceStore.putInt("pref_key_add_clipboard_notice", clipboardNoticeCount);
    }

    /**
     * A stored -1 means the option was never set. In that case the current theme's default is
     * stored through setNormalKeyShowBorder, so later calls find 1 or 0.
     */
    public static boolean isNormalKeyShowBorder(Context context) {
        int normalKey = PreferenceStore.getInt(getResString(context, R.string.pref_key_use_sound_effect), -1);
        if ( normalKey == -1 ) {
            setNormalKeyShowBorder(context, ThemeManager.getInstance().getCurrentTheme(context).isNormalKeyShowBorder());
        }
        else {
            normalKeyShowBorder = normalKey == 1;
        }
        return normalKeyShowBorder;
    }

    public static void setNormalKeyShowBorder(Context context, final boolean showBorder) {
        // The value is stored as an int, 1 or 0, so -1 can stay the "unset" marker read by
        // isNormalKeyShowBorder.
        PreferenceStore.putInt(getResString(context, R.string.pref_key_use_sound_effect), showBorder ? 1 : 0);
        normalKeyShowBorder = showBorder;
    }

    /**
     * Updates the field and the store together, so getLastSendTime can return the field without
     * touching the store.
     */
    public static void setLastSendTime(Context context, long lastSendTime) {
        OptionsManager.lastSendTime = lastSendTime;
        PreferenceStore.putLong(getResString(context, R.string.KEY_LAST_SEND_TIME), lastSendTime);
    }

    /**
     * The wait before the keyboard shows the weather again; the location setting resets it to 0
     * whenever it is switched.
     */
    public static void setWeatherShowTerm(Context context, long weatherShowTerm) {
        PreferenceStore.putLong("KEY_WEATHER_SHOW_TERM", weatherShowTerm);
    }

    /**
     * Stamps the current wall-clock time in milliseconds and persists it.
     */
    public static void updateLastShownTime(Context context) {
        lastShownTime = System.currentTimeMillis();
        PreferenceStore.putLong(getResString(context, R.string.KEY_LAST_SHOWN_TIME), lastShownTime);
    }

    /**
     * Theme 0 gets the white variant of the icon; every other theme gets the regular one.
     */
    public static int getKeyIconRes(Context context) {
        return ThemeManager.isCurrentTheme(0) ? R.drawable.text_more_button_white : R.drawable.text_more_button;
    }

    public static String getHintText() {
        return hintText;
    }

    /**
     * Reads the store only while the cached value is 0 or below, that is, before any time has been
     * loaded or set.
     */
    public static long getLastSendTime(Context context) {
        if ( lastSendTime <= 0 ) {
            lastSendTime = PreferenceStore.getLong(getResString(context, R.string.KEY_LAST_SEND_TIME), 0);
        }
        return lastSendTime;
    }

    /**
     * Unlike getLastSendTime, this rereads the store on every call and refreshes the field.
     */
    public static long getLastShownTime(Context context) {
        lastShownTime = PreferenceStore.getLong(getResString(context, R.string.KEY_LAST_SHOWN_TIME), 0);
        return lastShownTime;
    }

    public static int getLaunchCount(Context context) {
        return PreferenceStore.getInt(getResString(context, R.string.XSMB_launch_cnt), 0);
    }

    /**
     * Falls back to LOW for any unrecognized stored code.
     */
    public static DataSource.SendQuality getSendQuality() {
        return (DataSource.SendQuality.ORIGINAL.getV() == sendQuality) ? DataSource.SendQuality.ORIGINAL : DataSource.SendQuality.LOW;
    }

    public static boolean isMemoEnabled(Context context) {
        return PreferenceStore.getBoolean(getResString(context, R.string.pref_key_memo_enabled), false);
    }

    /**
     * Refreshes the field from the store, which also sets the base that incrementClipboardNotice
     * counts from.
     */
    public static int getClipboardNoticeCount(Context context) {
        clipboardNoticeCount = PreferenceStore.getInt("pref_key_add_clipboard_notice", 0);
        return clipboardNoticeCount;
    }

    public static String getToolbarItems() {
        return toolbarItems;
    }

    /**
     * Keeps the field and the stored list in step; the list is a comma-separated string of item
     * ids.
     */
    public static void setToolbarItems(String toolbarItems_) {
        toolbarItems = toolbarItems_;
        PreferenceStore.putString("KEY_TOOLBAR_ITEMS", toolbarItems_);
    }
    public static String getTranslationPair() {
        return translationPair;
    }

    public static void setTranslationPair(String translationPair_) {
        translationPair = translationPair_;
        PreferenceStore.putString("KEY_TRANSLATION_PAIR", translationPair_);
    }

    /**
     * Does anything only when the toolbar-items key or the show-toolbar key is missing.
     * KEY_LAST_SENDING_DAY_DAILYSHOW picks which defaults to write. For example, a store with
     * neither key and no such value gets "emoji,texticon,memo,spellchecker,trans" with the toolbar
     * shown. A nonzero value instead gets "emoji,stk,zz,drawing,trans" with the toolbar hidden. A
     * key that already exists is never overwritten.
     */
    public static void migrateToolbarDefaults(Context context) {
        boolean isPrefEmoji = PreferenceStore.contains("KEY_TOOLBAR_ITEMS");
        boolean isPrefAll   = PreferenceStore.contains(getResString(context, R.string.pref_key_show_toolbar));
        if ( !isPrefEmoji || !isPrefAll ) {
            // This local hides the lastSendTime field and reads a different key.
            long lastSendTime = PreferenceStore.getLong("KEY_LAST_SENDING_DAY_DAILYSHOW", 0);
            if (lastSendTime == 0) {
                if (!isPrefEmoji) {
                    setToolbarItems("emoji,texticon,memo,spellchecker,trans");
                    // The log call follows setToolbarItems, so it runs after the new list is in
                    // place.
                    SettingsLogger.logToolbarItems();
                }
            } else {
                if (!isPrefEmoji) {
                    setToolbarItems("emoji,stk,zz,drawing,trans");
                    SettingsLogger.logToolbarItems();
                }
            }
            if (!isPrefAll) {
                if (lastSendTime == 0) {
                    PreferenceStore.putBoolean(getResString(context, R.string.pref_key_show_toolbar), true);
                    showToolbar = true;
                } else {
                    PreferenceStore.putBoolean(getResString(context, R.string.pref_key_show_toolbar), false);
                    showToolbar = false;
                }
            }
        }
    }

    // Entries dated more than a week ahead are dropped and the list is saved again.
    private static void loadEmojiCounts(Context context) {
        String emojiCountsString = PreferenceStore.getString(getResString(context, R.string.XSMB_emoji_counts), "");
        if (!TextUtils.isEmpty(emojiCountsString)) {
            // Each piece has the form "packIndex:yyyyMMdd". Empty pieces are skipped, but a piece
            // without ':' or with a non-numeric part throws out of this method.
            String emojiCountStrings[] = emojiCountsString.split("\\|");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String today = dayFormat.format(new Date());

            // Days are compared as plain yyyyMMdd integers, so the limit is today's number plus
            // seven.
            int todayInt = Integer.parseInt(today);
            boolean invalid = false;
            for (String emojiCount : emojiCountStrings) {
                if (!TextUtils.isEmpty(emojiCount)) {
                    String emojiCountInfo[] = emojiCount.split(":");
                    int date = Integer.parseInt(emojiCountInfo[1]);
                    if (date > todayInt + 7) {
                        invalid = true;
                    } else {
                        emojiCounts.put(Integer.parseInt(emojiCountInfo[0]), date);
                    }
                }
            }

            // Saving rewrites the store from the array alone, so the rejected entries are dropped
            // from it.
            if (invalid) {
                saveEmojiCounts(context);
            }
        }
    }

    // Entries dated more than a day ahead are dropped and the list is saved again.
    private static void loadEmojiDailyCounts(Context context) {
        String emojiCountsString = PreferenceStore.getString(getResString(context, R.string.XSMB_emoji_daily_counts), "");
        if (!TextUtils.isEmpty(emojiCountsString)) {
            String emojiCountStrings[] = emojiCountsString.split("\\|");
            SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
            String today = dayFormat.format(new Date());

            int todayInt = Integer.parseInt(today);
            boolean invalid = false;
            // Cleared first, so a reload cannot keep entries that the store no longer holds.
            emojiDailyCounts.clear();
            for (String emojiCount : emojiCountStrings) {
                if (!TextUtils.isEmpty(emojiCount)) {
                    String emojiCountInfo[] = emojiCount.split(":");
                    int date = Integer.parseInt(emojiCountInfo[1]);
                    if (date > todayInt + 1) {
                        invalid = true;
                    } else {
                        emojiDailyCounts.put(Integer.parseInt(emojiCountInfo[0]), date);
                    }
                }
            }

            if (invalid) {
                saveEmojiDailyCounts(context);
            }
        }
    }

    /**
     * Reads the night bits of the configuration and records them in systemDarkMode. Only when the
     * user has chosen the dark theme does it re-initialize the theme to match and post a
     * keyboard_view SettingsEvent, so views redraw. An undefined night mode leaves systemDarkMode
     * unchanged.
     */
    public static void applyUiMode(Context context, Configuration newConfig) {
        DebugLog.debug(LOG_TAG, "onConfigurationChanged 0114");
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            case Configuration.UI_MODE_NIGHT_YES:
                OptionsManager.systemDarkMode = true;
                if (OptionsManager.useDarkTheme) {
                    ThemeManager.getInstance().initTheme(context, true);
                    EventBus.getDefault().post(new SettingsEvent(R.string.keyboard_view));
                }
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                OptionsManager.systemDarkMode = false;
                if (OptionsManager.useDarkTheme) {
                    ThemeManager.getInstance().initTheme(context, false);
                    EventBus.getDefault().post(new SettingsEvent(R.string.keyboard_view));
                }
                break;
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                break;
            default:
                break;
        }
    }

    /**
     * The number row above the letters shows where it is switched on, except on the ten-key
     * Korean layouts, which have no such row.
     */
    public static boolean isNumberKeysShownForLanguage(int language) {
        return showNumberKey && !KeyboardManager.isTenMultipleKorean(language);
    }

    /**
     * Updates the field and the store; isPortraitMode reads this flag, so border decisions change
     * with it.
     */
    public static void setShowHorNumberLine(Boolean showHorNumberLine) {
        OptionsManager.showHorNumberLine = showHorNumberLine;
        PreferenceStore.putBoolean("pref_key_show_hor_number_line", showHorNumberLine);
    }

    /**
     * Turning dark off always applies the light theme. Turning it on follows systemDarkMode as
     * last recorded by applyUiMode, so a device in day mode stays light until night mode arrives.
     */
    public static void setDarkTheme(Context context, boolean useDark) {
        useDarkTheme = useDark;
        PreferenceStore.putBoolean("PREF_KEY_USE_DARK", useDarkTheme);
        if (!useDarkTheme) {
            ThemeManager.getInstance().initTheme(context, false);
        } else {
            ThemeManager.getInstance().initTheme(context, systemDarkMode);
        }
    }

    /**
     * Stores the quality's integer code, the same form getSendQuality decodes.
     */
    public static void setSendQuality(DataSource.SendQuality quality) {
        sendQuality = quality.getV();
        PreferenceStore.putInt("PREF_KEY_MYBOX_SEND_QUALITY", quality.getV());
    }

    public static void setHintText(Context context, String hintText) {
        OptionsManager.hintText = hintText;
        PreferenceStore.putString(getResString(context, R.string.XSMB_hint_text), hintText);
    }

    /**
     * Writes only the store, under XSMB_swipe_typing_enabled. The swipeTyping field, loaded from
     * XSMB_swipe_typing, is left as it is.
     */
    public static void setSwipeTyping(Context context, boolean enable) {
        PreferenceStore.putBoolean(getResString(context, R.string.XSMB_swipe_typing_enabled), enable);
    }

    /**
     * True only when the pack's stored day equals today's yyyyMMdd value. An earlier day or a
     * missing entry gives false.
     */
    public static boolean hasShownEmojiToday(Context context, int packIndex) {
        if (emojiDailyCounts.size() == 0) {
            OptionsManager.loadEmojiDailyCounts(context);
        }
        // The stored day must equal today. The load is
        // triggered by an empty array, so an empty store is re-read on every call.
        Integer day = OptionsManager.emojiDailyCounts.get(packIndex);
        return day != null && day == Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
    }

    /**
     * Follows the same rule as hasShownEmojiToday, but uses the emojiCounts array and its own
     * stored key.
     */
    public static boolean isEmojiCountedToday(Context context, int packIndex) {
        if (emojiCounts.size() == 0) {
            OptionsManager.loadEmojiCounts(context);
        }
        Integer day = OptionsManager.emojiCounts.get(packIndex);
        return day != null && day == Integer.parseInt(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(new Date()));
    }

    /**
     * Above Android P, it reads the JSON layout that saveEmojiMap writes: mSize plus the mKeys and
     * mValues arrays. Only the first mSize slots are read, so padding is ignored. For example,
     * mSize 2 with mKeys [3,7,0,...] and mValues ["a","b",null,...] yields keys 3 and 7. A
     * JSONException returns the entries read so far. On P and below it is a Gson reflection read.
     * With nothing stored, it builds five defaults keyed 0 to 4.
     */
    public static SparseArray<String> parseEmojiMap(Context context, String key) {
        SparseArray<String> map = null;
        String json = PreferenceStore.getString(key, null);
        if (json != null) {
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                try {
                    map = new SparseArray<>();
                    JSONObject jObject = new JSONObject(json);
                    int mSize = jObject.getInt("mSize");
                    JSONArray mKeys = jObject.getJSONArray("mKeys");
                    JSONArray mValues = jObject.getJSONArray("mValues");
                    for (int i = 0; i < mSize; i++) {
                        map.put(mKeys.getInt(i), mValues.getString(i));
                    }
                    return map;
                } catch (JSONException e) {
                    DebugLog.error(LOG_TAG, CrashLogger.getStackTraceString(e));
                    return map;
                }
            } else {
                Gson gson = new Gson();
                Type type = new TypeToken<SparseArray<String>>() {
                }.getType();
                return gson.fromJson(json, type);
            }
        }
        map = new SparseArray<>();
        map.put(0, "\uD83D\uDE00");
        map.put(1, "♡");
        // getText returns a CharSequence, which is cast here; the resource is expected to be plain
        // text.
        map.put(2, (String) context.getText(R.string.h_best_emoji) );
        map.put(3, (String) context.getText(R.string.n_best_emoji) );
        map.put(4, (String) context.getText(R.string.z_best_emoji) );
        return map;
    }

    public static int getEmojiShowCount() {
        return emojiShowCount;
    }

    public static void setEmojiShowCount(int count) {
        emojiShowCount = count;
        PreferenceStore.putInt("KEY_EMOJI_SHOW_CNT", emojiShowCount);
    }

    /**
     * Above Android P, it always writes ten key slots and ten value slots. Slots past the map's
     * size get key 0 and a null value, and mSize records how many slots are real, which is how
     * parseEmojiMap knows where to stop. On P and below, Gson serializes the SparseArray as it is.
     */
    public static void saveEmojiMap(String key) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            JSONObject jObject = new JSONObject();
            JSONArray mKeys = new JSONArray();
            JSONArray mValues = new JSONArray();
            final int SIZE = 10;
            int mSize = emojiMap.size();
            for (int i = 0; i < SIZE; i++) {
                if (i > mSize - 1) {
                    mKeys.put(0);
                    mValues.put(null);
                } else {
                    mKeys.put(emojiMap.keyAt(i));
                    mValues.put(emojiMap.valueAt(i));
                }
            }
            try {
                jObject.put("mKeys", mKeys);
                jObject.put("mSize", mSize);
                jObject.put("mValues", mValues);
            } catch (JSONException e) {
                DebugLog.error(LOG_TAG, CrashLogger.getStackTraceString(e));
            }
            PreferenceStore.putString(key, jObject.toString());
        } else {
            Gson gson = new Gson();
            PreferenceStore.putString(key, gson.toJson(emojiMap));
        }
    }

    /**
     * Writes "key:day|" for each entry in the array's ascending key order. An empty array stores
     * "", which loadEmojiCounts skips.
     */
    public static void saveEmojiCounts(Context context) {
        StringBuilder emojiCountsStringBuilder = new StringBuilder();
        for (int i = 0; i < emojiCounts.size(); i++) {
            int key = emojiCounts.keyAt(i);
            int date = emojiCounts.valueAt(i);
            emojiCountsStringBuilder.append(key).append(":").append(date).append("|");
        }
        PreferenceStore.putString(getResString(context, R.string.XSMB_emoji_counts), emojiCountsStringBuilder.toString());
    }

    /**
     * Same format as saveEmojiCounts, written under the daily key.
     */
    public static void saveEmojiDailyCounts(Context context) {
        StringBuilder emojiCountsStringBuilder = new StringBuilder();
        for (int i = 0; i < emojiDailyCounts.size(); i++) {
            int key = emojiDailyCounts.keyAt(i);
            int date = emojiDailyCounts.valueAt(i);
            emojiCountsStringBuilder.append(key).append(":").append(date).append("|");
        }
        PreferenceStore.putString(getResString(context, R.string.XSMB_emoji_daily_counts), emojiCountsStringBuilder.toString());
    }

    /**
     * Loads the stored entries first when the array is empty. Otherwise the save below would
     * overwrite the store with this single entry.
     */
    public static void markEmojiCounted(Context context, int packIndex) {
        if (emojiCounts.size() == 0) {
            OptionsManager.loadEmojiCounts(context);
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = dayFormat.format(new Date());
        OptionsManager.emojiCounts.put(packIndex, Integer.parseInt(today));
        OptionsManager.saveEmojiCounts(context);
    }

    /**
     * Loads first when the array is empty, for the same reason as markEmojiCounted, then records
     * today and saves the whole array.
     */
    public static void markEmojiShownToday(Context context, int packIndex) {
        if (emojiDailyCounts.size() == 0) {
            OptionsManager.loadEmojiDailyCounts(context);
        }
        SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd", Locale.getDefault());
        String today = dayFormat.format(new Date());
        OptionsManager.emojiDailyCounts.put(packIndex, Integer.parseInt(today));
        OptionsManager.saveEmojiDailyCounts(context);
    }

    /**
     * Reads orientation from the system Resources rather than from a view's context. The
     * showHorNumberLine option makes every orientation count as portrait.
     */
    private static boolean isPortraitMode() {
        return Resources.getSystem().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT || showHorNumberLine;
    }

    /**
     * The SettingsEvent lets listeners on the event bus refresh the text-icon button after the
     * stored value changes.
     */
    public static void setShowTextIcon(Context context, boolean showTextIcon_) {
        showTextIcon = showTextIcon_;
        PreferenceStore.putBoolean(getResString(context, R.string.XSMB_show_text_icon), showTextIcon);
        EventBus.getDefault().post(new SettingsEvent(R.string.XSMB_show_text_icon));
    }

    public static void setSpeechSuffix(Context context, String suffix) {
        speechSuffix = suffix;
        PreferenceStore.putString(getResString(context, R.string.pref_key_speech_suffix), speechSuffix);
    }

    public static void setUseSystemFont(boolean useSystemFont) {
        OptionsManager.useSystemFont = useSystemFont;
        PreferenceStore.putBoolean("pref_key_use_system_font", useSystemFont);
    }

    /**
     * Kept only in memory, so it lasts until the process ends. While it is set, isExpired returns
     * true.
     */
    public static void setExpiredOverride(boolean dateOverride) {
        OptionsManager.expiredOverride = dateOverride;
    }

    public static String getSpeechSuffix() {
        return speechSuffix;
    }

    /**
     * Replaces any existing shared helper, and runs its legacy-preference migration before
     * anything reads it.
     */
    public static void createDisplayHelper(Context context) {
        displayHelper = new KeyboardSizer(context);
        displayHelper.migrateLegacyPrefs();
    }

    /**
     * With an attached view, the helper is built and then sized to that view's display. Without
     * one, it falls back to the plain createDisplayHelper path.
     */
    public static void createDisplayHelperForView(View keyboardView, Context context) {
        if (keyboardView != null && keyboardView.getDisplay() != null) {
            displayHelper = new KeyboardSizer(context);
            displayHelper.migrateLegacyPrefs();
            updateDisplaySize(keyboardView, context);
            return;
        }
        createDisplayHelper(context);
    }

    /**
     * Updates the cache and the store, so getKeyboardHeightMode never needs to reread the store.
     */
    public static void setKeyboardHeightMode(Context context, int newMode) {
        keyboardHeightMode = newMode;
        PreferenceStore.putInt(getResString(context, R.string.KEY_KEYBOARD_HEIGHT_MODE), newMode);
    }

    /**
     * Uses -1 as "not loaded"; a missing stored value becomes mode 0.
     */
    public static int getKeyboardHeightMode(Context context) {
        if(keyboardHeightMode == -1) {
            keyboardHeightMode = PreferenceStore.getInt(getResString(context, R.string.KEY_KEYBOARD_HEIGHT_MODE), 0);
        }
        return keyboardHeightMode;
    }

    public static void setUseSoundEffect(Context context, boolean value) {
        useSoundEffect = value;
        PreferenceStore.putBoolean(getResString(context, R.string.XSMB_sound_enabled), value);
    }

    /**
     * Checks only the cached flags and never the clock; callers needing a fresh check use
     * isExpired.
     */
    public static boolean isExpiredOrOverridden() {
        return expiredOverride || expired;
    }

    /**
     * Compares the current time with a fixed limit, parsed with a Korean-locale formatter in the
     * default time zone. A ParseException counts as not expired. The result is cached in expired,
     * and once it is true every later call returns true through isExpiredOrOverridden.
     */
    public static boolean isExpired() {
        if (isExpiredOrOverridden()) {
            return true;
        } else {
            boolean isExpired = false;
            Date exboxDate = new Date(System.currentTimeMillis());
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("ko", "KR"));
            try {
                Date expiredLimitDate = sdf.parse("2022-12-31 23:59:59");
                isExpired = exboxDate.after(expiredLimitDate);
            } catch (ParseException e) {
                isExpired = false;
            }
            expired = isExpired;
            return isExpired;
        }
    }
}
