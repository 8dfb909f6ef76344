/*
 * Keeps, as one shared instance, the keyboard layout chosen for each language group and which
 * group is current, and stores the choice in preferences as a pipe-separated list of layout names.
 * loadLanguages parses that list into languageItems, one item per group key, through
 * applyLanguages and addLanguage. It then rewrites the list through saveLanguageSelection in the
 * order English, Korean, then Japanese if one is set. Getters that read the current language load
 * the list first when it is empty. A second cycling list, keyboardTypes, holds the symbol or
 * number keyboard types for the current language; each language change clears it, and the next
 * read rebuilds it in populateKeyboardTypes.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.core.interfaces.OnShowingKeyboardTypeChangeListener;
import com.navercorp.android.smartboard.utils.CircularList;
import com.navercorp.android.smartboard.utils.CircularSparseArrayList;
import com.navercorp.android.smartboard.utils.DebugLogger;
import com.pixplicity.easyprefs.library.Prefs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class LanguageManager {
    /**
     * Layout codes: the checks below treat 101 as English, 102 to 140 as Korean, and 141 and 142
     * as Japanese. isMainType picks the multiples of ten from 102 up, so 110, 120, 130 and 140.
     */
    public static final int KEYBOARD_TYPE_DUBULSIK = 102;
    public static final int KEYBOARD_TYPE_CHUNJIIN = 110;
    public static final int KEYBOARD_TYPE_CHUNJIIN_PLUS = 120;
    public static final int KEYBOARD_TYPE_DANMOUM = 103;
    public static final int KEYBOARD_TYPE_DANMOUM_PLUS = 104;
    public static final int KEYBOARD_TYPE_NARATGUL = 130;
    public static final int KEYBOARD_TYPE_VEGA = 140;
    public static final int KEYBOARD_TYPE_ENG_QWERTY = 101;
    public static final int KEYBOARD_TYPE_JPN_ROMAJI = 141;
    public static final int KEYBOARD_TYPE_JPN_12KEY = 142;

    private static final String logTag = LanguageManager.class.getSimpleName();

    // keyed by language group
    private CircularSparseArrayList<LanguageKeyboardItem> languageItems = new CircularSparseArrayList<>();

    /**
     * Last Korean layout passed to addLanguage, -1 until one is added. It is not updated when the
     * current group moves to English or Japanese, yet populateKeyboardTypes and the is...Selected
     * checks read it.
     */
    private int currentLanguage = -1;

    private int showingKeyboardType = -1;

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference before the constructor's writes are visible to it.
     */
    private static volatile LanguageManager instance;

    /**
     * Cycle of symbol or number keyboard types for the current language. Empty means stale: the
     * keyboard-type getters rebuild it on demand.
     */
    private CircularList<Integer> keyboardTypes = new CircularList<>();

    private OnShowingKeyboardTypeChangeListener keyboardTypeListener;

    /**
     * Maps a layout code to the name written into and parsed from the stored selection string;
     * indexOfName searches it by value.
     */
    private SparseArray<String> languageNames = new SparseArray<>();

    private SparseArray<Integer> languageStringIds = new SparseArray<>();

    /**
     * Group keys for languageItems, for the last-language preference and for the results of
     * getLanguageGroup.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NationalType {
        int CHINESE = 3;
        int ENGLISH = 1;
        int JAPANESE = 2;
        int KOREAN = 0;
        int UNKNOWN = -1;
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SymbolKeyboardType {}

    @Retention(RetentionPolicy.SOURCE)
    public @interface LanguageKeyboardType {}

    private LanguageManager() {
        // language types
        languageNames.put(KEYBOARD_TYPE_ENG_QWERTY, "ENG_QWERTY");
        languageNames.put(KEYBOARD_TYPE_DUBULSIK, "KOR_DUBULSIK");
        languageNames.put(KEYBOARD_TYPE_CHUNJIIN, "KOR_CHUNJIIN");
        languageNames.put(KEYBOARD_TYPE_CHUNJIIN_PLUS, "KOR_CHUNJIIN_PLUS");
        languageNames.put(KEYBOARD_TYPE_DANMOUM, "KOR_DANMOUM");
        languageNames.put(KEYBOARD_TYPE_DANMOUM_PLUS, "KOR_DANMOUM_PLUS");
        languageNames.put(KEYBOARD_TYPE_NARATGUL, "KOR_NARATGUL");
        languageNames.put(KEYBOARD_TYPE_VEGA, "KOR_VEGA");
        languageNames.put(KEYBOARD_TYPE_JPN_ROMAJI, "JPN_ROMAJI");
        languageNames.put(KEYBOARD_TYPE_JPN_12KEY, "JPN_12_KEY");

        languageStringIds.put(KEYBOARD_TYPE_ENG_QWERTY, R.string.item_qwerty);
        languageStringIds.put(KEYBOARD_TYPE_DUBULSIK, R.string.item_dubulsik);
        languageStringIds.put(KEYBOARD_TYPE_CHUNJIIN, R.string.item_chunjiin);
        languageStringIds.put(KEYBOARD_TYPE_CHUNJIIN_PLUS, R.string.item_chunjiin_plus);
        languageStringIds.put(KEYBOARD_TYPE_DANMOUM, R.string.item_danmoum);
        languageStringIds.put(KEYBOARD_TYPE_DANMOUM_PLUS, R.string.item_danmoum_plus);
        languageStringIds.put(KEYBOARD_TYPE_NARATGUL, R.string.item_naratgul);
        languageStringIds.put(KEYBOARD_TYPE_VEGA, R.string.item_vega);
        languageStringIds.put(KEYBOARD_TYPE_JPN_ROMAJI, R.string.japanese_layout_romaji_title);
        languageStringIds.put(KEYBOARD_TYPE_JPN_12KEY, R.string.japanese_layout_12key_title);
    }

    /**
     * Empties both lists but keeps currentLanguage and showingKeyboardType. Because languageItems
     * is then empty, the next call that reads the current language reloads from preferences.
     */
    public void reset() {
        languageItems.clear();
        keyboardTypes.clear();
    }

    public static LanguageManager getInstance() {
        if (instance == null) {
            synchronized (LanguageManager.class) {
                if (instance == null) {
                    instance = new LanguageManager();
                }
            }
        }

        return instance;
    }

    /**
     * @return the stored name of the keyboard type, or an empty string
     */
    public String getName(@LanguageKeyboardType int language) {
        String name = languageNames.get(language);
        return name == null ? "" : name;
    }

    public int getStringResId(@LanguageKeyboardType int language) {
        return languageStringIds.get(language);
    }

    /**
     * Replaces languageItems with the layouts named in a pipe-separated string and selects the
     * Korean group. Returns true only when ENG_QWERTY was among the names, which lets
     * loadLanguages add English when it is missing.
     */
    private boolean applyLanguages(String prefLanguageSelected) {
        if (TextUtils.isEmpty(prefLanguageSelected)) {
            return false;
        }

        boolean hasLanguageItem = false;

        // The local array shadows the field, hence this.languageNames below. The pipe is escaped
        // because split takes a regular expression.
        String[] languageNames = prefLanguageSelected.split("\\|");

        // Checked because a string made only of pipes, such as "|", splits to an empty array; in
        // that case nothing is cleared and false is returned.
        if (languageNames.length > 0) {
            languageItems.clear();
            keyboardTypes.clear();

            for (String languageName : languageNames) {
                int index = this.indexOfName(languageName);

                if (index >= 0) {
                    int language = this.languageNames.keyAt(index);
                    addLanguage(language);

                    if (language == KEYBOARD_TYPE_ENG_QWERTY) {
                        hasLanguageItem = true;
                    }
                }
            }

            // Group key 0 is NationalType.KOREAN, so after loading, the Korean layout, if any, is
            // current. This call also clears keyboardTypes.
            selectByKey(0);
        }

        return hasLanguageItem;
    }

    /**
     * Example: stored "KOR_CHUNJIIN|JPN_ROMAJI" loads those two items, and English is then added.
     * The string saved afterwards is built from the Korean and Japanese preferences, not from the
     * loaded items, so JPN_ROMAJI survives only if the Japanese preference names a layout.
     */
    public void loadLanguages(Context context) {
        // load languages
        String prefLanguageSelected = Prefs.getString("pref_key_language_selected_181121", "");

        if (TextUtils.isEmpty(prefLanguageSelected)) {
            prefLanguageSelected = buildDefaultSelection(context);
        }

        if (TextUtils.isEmpty(prefLanguageSelected)) {
            languageItems.clear();
            keyboardTypes.clear();

            addLanguage(KEYBOARD_TYPE_DUBULSIK);
            addLanguage(KEYBOARD_TYPE_ENG_QWERTY);
            selectByKey(0);
            saveLanguageSelection(context);
        } else {
            if (!applyLanguages(prefLanguageSelected)) {
                addLanguage(KEYBOARD_TYPE_ENG_QWERTY);
            }

            saveLanguageSelection(context);
        }
    }

    /**
     * Linear search over the name table by value. Returns a table index, which callers turn into a
     * layout code with keyAt, or -1 when nothing matches.
     */
    private int indexOfName(String languageName) {
        for (int index = 0; index < this.languageNames.size(); index++) {
            if (this.languageNames.valueAt(index).equals(languageName)) {
                return index;
            }
        }

        return -1;
    }

    /**
     * Maps a group key such as NationalType.ENGLISH to that group's layout code, loading first
     * when nothing is loaded. Returns -1 when the group has no item, e.g. Japanese when no
     * Japanese layout was selected.
     */
    public int getLanguageKeyboardType(Context context, int languageType) {
        if (languageItems == null || languageItems.size() == 0) {
            loadLanguages(context);
        }

        DebugLogger.debugObjects(logTag, "getLanguageKeyboardType", languageType);

        LanguageKeyboardItem item = languageItems.get(languageType);

        if (item != null) {
            return item.getKeyboardType();
        }

        return -1;
    }

    public boolean isCurrentMainType() {
        return isMainType(currentLanguage);
    }

    public boolean isDubulsikSelected() {
        return currentLanguage == KEYBOARD_TYPE_DUBULSIK;
    }

    public boolean isChunjiinPlusSelected() {
        return currentLanguage == KEYBOARD_TYPE_CHUNJIIN_PLUS;
    }

    public boolean isDanmoumPlusSelected() {
        return currentLanguage == KEYBOARD_TYPE_DANMOUM_PLUS;
    }

    /**
     * True for multiples of ten from 102 up. For example, 110 gives true, 103 gives false because
     * 103 % 10 is 3, and 101 gives false for being below 102.
     */
    public static boolean isMainType(int type) {
        return type >= KEYBOARD_TYPE_DUBULSIK && type % 10 == 0;
    }

    public static int getLanguageGroup(int type) {
        if (LanguageManager.isKoreanType(type)) {
            return NationalType.KOREAN;
        } else if (LanguageManager.isEnglishType(type)) {
            return NationalType.ENGLISH;
        } else if (LanguageManager.isJapaneseType(type)) {
            return NationalType.JAPANESE;
        }

        return -1;
    }

    // Moves to the next language; loads the languages first if they are not loaded yet.
    public int getNextLanguage(Context context) {
        if (languageItems == null || languageItems.size() == 0) {
            loadLanguages(context);
        }

        keyboardTypes.clear();

        languageItems.advance();
        LanguageKeyboardItem item = languageItems.current();
        if (item == null) {
            DebugLogger.debug(logTag, "cannot find language!!!!");
            return -1;
        }

        return item.getKeyboardType();
    }

    public int getLanguageTypeAndReset(Context context) {
        return getLanguageType(context, true);
    }

    /**
     * Loads the languages first if they are not loaded yet.
     *
     * @param reset : whether to reset CircularList of the keyboard types or not
     */
    public int getLanguageType(Context context, boolean reset) {
        if (languageItems == null || languageItems.size() == 0) {
            loadLanguages(context);
        }

        if (reset) {
            keyboardTypes.clear();
        }

        LanguageKeyboardItem item = languageItems.current();
        if (item == null) {
            DebugLogger.debug(logTag, "cannot find language!!!!");
            return -1;
        }

        return item.getKeyboardType();
    }

    public int getPreviousLanguage(Context context) {
        if (languageItems == null || languageItems.size() == 0) {
            loadLanguages(context);
        }

        keyboardTypes.clear();

        // Advancing size - 1 times around the circular list lands on the previous language.
        for (int i = 0; i < languageItems.size() - 1; i++) {
            // With one item the loop runs zero times and the language stays the same; with three
            // items it advances twice.
            languageItems.advance();
        }
        LanguageKeyboardItem item = languageItems.current();
        if (item == null) {
            return -1;
        }

        return item.getKeyboardType();
    }

    /**
     * Makes the item stored under a group key current and clears keyboardTypes, so the next read
     * rebuilds them for that group.
     */
    public void selectByKey(@NationalType int key) {
        keyboardTypes.clear();
        int index = languageItems.indexOfKey(key);
        languageItems.setIndex(index);
    }

    /**
     * Fills keyboardTypes for the current item's layout, or for currentLanguage when there is no
     * current item. Japanese layouts get a pair chosen by layout and number-key option. Otherwise
     * the number-symbol option and the layout decide between the four types 10 to 40 and one of
     * two pairs.
     */
    private void populateKeyboardTypes() {
        LanguageKeyboardItem item = languageItems.current();
        int type;
        if (item != null) {
            type = item.getKeyboardType();
        } else {
            type = currentLanguage;
        }

        // 12-key gets 55 and 56 regardless of options. Romaji gets 51 and 52 when number keys are
        // shown for it, else 53 and 54.
        if (isJapaneseType(type)) {
            if (type == LanguageManager.KEYBOARD_TYPE_JPN_12KEY) {
                keyboardTypes.add(55);
                keyboardTypes.add(56);
            } else {
                if (OptionsManager.isNumberKeysShownForLanguage(type)) {
                    keyboardTypes.add(51);
                    keyboardTypes.add(52);
                } else {
                    keyboardTypes.add(53);
                    keyboardTypes.add(54);
                }
            }
        } else if (((isEnglishType(type) || isKoreanType(type)) && OptionsManager.numberSymbolKeyboardType == 1)
                || (OptionsManager.numberSymbolKeyboardType == 0 && isMainType(currentLanguage))) {
            // Reached when numberSymbolKeyboardType is 1 and the layout is English or Korean, or
            // when it is 0 and currentLanguage is a main type. Example: with option 0, English
            // current and currentLanguage 110, these four are used; with currentLanguage 102 it
            // falls to the pairs below.
            keyboardTypes.add(10);
            keyboardTypes.add(20);
            keyboardTypes.add(30);
            keyboardTypes.add(40);
        } else {
            // Reads the number-key option for currentLanguage, the last Korean layout, even when
            // the current item belongs to another group.
            if (OptionsManager.isNumberKeysShownForLanguage(currentLanguage)) {
                keyboardTypes.add(41);
                keyboardTypes.add(42);
            } else {
                keyboardTypes.add(43);
                keyboardTypes.add(44);
            }
        }
    }

    public int getCurrentKeyboardType() {
        if (keyboardTypes.size() == 0) {
            populateKeyboardTypes();
        }

        return keyboardTypes.getCurrentItem();
    }

    public int nextKeyboardType() {
        if (keyboardTypes.size() == 0) {
            populateKeyboardTypes();
        }

        keyboardTypes.setNext();
        return keyboardTypes.getCurrentItem();
    }

    public int getKeyboardTypeAt(int offset) {
        if (keyboardTypes.size() == 0) {
            populateKeyboardTypes();
        }

        return keyboardTypes.get(offset);
    }

    /**
     * Stores the layout under its group key; a code with no known group goes under -1. Adding a
     * Korean layout also sets currentLanguage.
     */
    public void addLanguage(int language) {
        LanguageKeyboardItem item = languageItems.current();
        int key = -1;
        if (item != null) {
            key = item.getLanguage();
        }

        int languageGroup = getLanguageGroup(language);

        if (languageGroup == NationalType.KOREAN) {
            currentLanguage = language;
        }

        languageItems.put(languageGroup, new LanguageKeyboardItem(languageGroup, language));

        // Restores the selection held before the put, which also clears keyboardTypes. When
        // nothing was current, the selection is left as the list sets it.
        if (key != -1) {
            selectByKey(key);
        }
    }

    public void removeLanguage(@NationalType int language) {
        languageItems.delete(language);
        // keyboard types are rebuilt on next access
        keyboardTypes.clear();
    }

    /**
     * Builds the stored string from ENG_QWERTY, the Korean layout name and, only when the Japanese
     * preference is set, the Japanese layout name. English is written whatever languageItems
     * holds. Example: Korean preference KOR_NARATGUL with no Japanese preference gives
     * "ENG_QWERTY|KOR_NARATGUL".
     */
    public String saveLanguageSelection(Context context) {
        // save to pref
        String languageSelection = "";
        languageSelection += getName(KEYBOARD_TYPE_ENG_QWERTY);
        languageSelection += "|" + getKoreanKeyboardType(context);

        int japaneseKeyboardType = getJapaneseKeyboardType(context);
        if (japaneseKeyboardType != -1) {
            languageSelection += "|" + getName(japaneseKeyboardType);
        }

        Prefs.putString("pref_key_language_selected_181121", languageSelection);

        return languageSelection;
    }

    /**
     * Same first two parts as saveLanguageSelection, but without Japanese and without saving. The
     * result is never empty because the English name is not.
     */
    private String buildDefaultSelection(Context context) {
        String languageSelection = "";
        languageSelection += getName(KEYBOARD_TYPE_ENG_QWERTY);
        languageSelection += "|" + getKoreanKeyboardType(context);

        return languageSelection;
    }

    /**
     * Returns the Korean layout name to store. An empty Korean preference is filled from
     * languageItems or, when nothing is loaded, from the stored selection. Values longer than 20
     * characters are mapped to a layout name. Shorter values are returned unchanged; that covers
     * every name in the table, since the longest, KOR_CHUNJIIN_PLUS, has 17 characters.
     */
    private String getKoreanKeyboardType(Context context) {
        String type = Prefs.getString(context.getString(R.string.pref_key_korean_keyboard_type), "");

        String typeNameStr;
        int selectedType = -1;

        if (TextUtils.isEmpty(type)) {
            if (languageItems == null || languageItems.size() == 0) {
                // Returns the first Korean name found in the stored selection without writing the
                // Korean preference. If none is found, the code falls through to the KOR_DUBULSIK
                // default below.
                String prefLanguageSelected = Prefs.getString("pref_key_language_selected_181121", "");

                if (!TextUtils.isEmpty(prefLanguageSelected)) {
                    for (String languageName : prefLanguageSelected.split("\\|")) {
                        int index = indexOfName(languageName);
                        if (index >= 0 && getLanguageGroup(languageNames.keyAt(index)) == NationalType.KOREAN) {
                            return languageName;
                        }
                    }
                }
            } else {
                LanguageKeyboardItem item = languageItems.get(NationalType.KOREAN);
                if (item != null) {
                    selectedType = item.getKeyboardType();
                }
            }

            if (selectedType != -1) {
                typeNameStr = getName(selectedType);
            } else {
                typeNameStr = getName(KEYBOARD_TYPE_DUBULSIK);
            }

            // Written back so that later calls take the short-value branch.
            Prefs.putString(context.getString(R.string.pref_key_korean_keyboard_type), typeNameStr);
        } else if (type.length() > 20) {
            // converts a long stored value to its keyboard type name
            typeNameStr = getName(KEYBOARD_TYPE_DUBULSIK);

            // A long value that matches none of these resource strings also becomes KOR_DUBULSIK.
            if (type.equals(context.getString(R.string.keyboard_type_ko_danmoum))) {
                typeNameStr = getName(KEYBOARD_TYPE_DANMOUM);
            } else if (type.equals(context.getString(R.string.keyboard_type_ko_danmoum_plus))) {
                typeNameStr = getName(KEYBOARD_TYPE_DANMOUM_PLUS);
            } else if (type.equals(context.getString(R.string.keyboard_type_ko_chunjiin))) {
                typeNameStr = getName(KEYBOARD_TYPE_CHUNJIIN);
            } else if (type.equals(context.getString(R.string.keyboard_type_ko_chunjiin_plus))) {
                typeNameStr = getName(KEYBOARD_TYPE_CHUNJIIN_PLUS);
            } else if (type.equals(context.getString(R.string.keyboard_type_ko_naratgul))) {
                typeNameStr = getName(KEYBOARD_TYPE_NARATGUL);
            } else if (type.equals(context.getString(R.string.keyboard_type_ko_vega))) {
                typeNameStr = getName(KEYBOARD_TYPE_VEGA);
            }

            Prefs.putString(context.getString(R.string.pref_key_korean_keyboard_type), typeNameStr);
        } else {
            return type;
        }

        return typeNameStr;
    }

    /**
     * Returns the selected japanese keyboard type.
     *
     * @return a JPN_* keyboard type or -1 if none is selected.
     */
    public static int getJapaneseKeyboardType(Context context) {
        // An empty preference means no Japanese layout. The romaji resource string selects romaji,
        // and any other non-empty value selects 12-key.
        String japaneseKeyboardTypeName = Prefs.getString(context.getString(R.string.pref_key_japanese_keyboard_type), "");
        if (TextUtils.isEmpty(japaneseKeyboardTypeName)) {
            return -1;
        }

        return japaneseKeyboardTypeName.equals(context.getString(R.string.jp_romaji))
                ? KEYBOARD_TYPE_JPN_ROMAJI
                : KEYBOARD_TYPE_JPN_12KEY;
    }

    public int getShowingKeyboardType() {
        return showingKeyboardType;
    }

    /**
     * Notifies the listener, if one is set, on the calling thread, even when the value is
     * unchanged.
     */
    public void setShowingKeyboardType(@SymbolKeyboardType int showingKeyboardType) {
        this.showingKeyboardType = showingKeyboardType;
        if (keyboardTypeListener != null) {
            keyboardTypeListener.onChangeShowingKeyboardType(showingKeyboardType);
        }
    }

    public void setKeyboardTypeListener(OnShowingKeyboardTypeChangeListener listener) {
        this.keyboardTypeListener = listener;
    }

    /**
     * Get the last saved language group.
     *
     * @return : the saved language group, or Korean if it has no keyboard type.
     * 0: Korean, 1: English, 2: Japanese, ...
     */
    public int getLastLanguage(Context context) {
        // Defaults to Korean when unset. A stored group without an item is replaced by Korean; for
        // example, 2 with no Japanese layout loaded returns 0.
        int lastLanguage = Prefs.getInt(context.getString(R.string.pref_key_last_language), NationalType.KOREAN);

        int type = getLanguageKeyboardType(context, lastLanguage);
        if (type == -1) {
            return NationalType.KOREAN;   // NOT_SUPPORTED
        }

        return lastLanguage;
    }

    /**
     * Save the current language group when the english keyboard type is qwerty.
     */
    public void saveLastLanguage(Context context) {
        // language group = 1 means english
        if (getLanguageKeyboardType(context, NationalType.ENGLISH) == KEYBOARD_TYPE_ENG_QWERTY) {
            // Stores the group of the current item; reading it also clears keyboardTypes. With no
            // current item, the stored value is -1.
            Prefs.putInt(context.getString(R.string.pref_key_last_language), getLanguageGroup(getLanguageTypeAndReset(context)));
        }
    }

    public static boolean isKoreanType(int keyboardType) {
        return keyboardType >= KEYBOARD_TYPE_DUBULSIK && keyboardType <= KEYBOARD_TYPE_VEGA;
    }

    public static boolean isEnglishType(int keyboardType) {
        return keyboardType == KEYBOARD_TYPE_ENG_QWERTY || keyboardType == 5 ||
                keyboardType == 7 || keyboardType == 6;
    }

    public static boolean isJapaneseType(int keyboardType) {
        return keyboardType == KEYBOARD_TYPE_JPN_12KEY || keyboardType == KEYBOARD_TYPE_JPN_ROMAJI;
    }
}
