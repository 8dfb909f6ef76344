/*
 * Tracks which languages are enabled and which secondary keyboard layout to show for the current
 * one, as a lazily created singleton. Languages live as LanguageEntry objects keyed by group (0
 * Korean, 1 English, 2 Japanese) in a circular array whose position marks the current language.
 * They are persisted as a '|'-joined list of names such as ENG_QWERTY in preferences, and most
 * getters load that list when the array is empty. A second circular list, cycle, holds number,
 * compact or phone layout types for the current language. populateCycle rebuilds it whenever it is
 * empty, which is why language changes clear it.
 */
package com.navercorp.android.smartboard.core.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.SparseArray;

import app.util.CircularSparseArray;
import app.util.DebugLog;

import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.utils.CircularList;

import java.util.Locale;

import com.navercorp.android.smartboard.core.interfaces.KeyboardListener;

import prefs.PreferenceStore;

public class KeyboardManager {
    private static final String TAG = "w";

    /**
     * Returned wherever no language or group is found. Also the starting value of primaryType and
     * selectedCategory.
     */
    public static final int NOT_SELECTED_ID = -1;
    /**
     * Language type codes sit above 100. KeyCodes and this class test several of them by range
     * (102–140 Korean, 141–142 Japanese), so a new code has to fall in the right range.
     */
    public static final int KEYBOARD_TYPE_ENGLISH = 101;
    public static final int KEYBOARD_TYPE_KOREAN_2SET = 102; // 두벌식
    public static final int KEYBOARD_TYPE_DANMOUM = 103; // 단모음
    public static final int KEYBOARD_TYPE_DANMOUM_INV = 104; // 단모음 플러스
    public static final int KEYBOARD_TYPE_CHUNJIIN = 110; // 천지인
    public static final int KEYBOARD_TYPE_CHUNJIIN_INVERTED = 120; // 천지인 플러스
    public static final int KEYBOARD_TYPE_NARATGUL = 130; // 나랏글
    public static final int KEYBOARD_TYPE_VEGA = 140; // 베가 키보드
    public static final int KEYBOARD_TYPE_ROMAJI = 141;
    public static final int KEYBOARD_TYPE_12KEY = 142;

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object.
     */
    private static volatile KeyboardManager instance = null;
    /**
     * Secondary keyboard types for the current language, for example 10, 20, 30, 40. Empty means
     * rebuild on the next read.
     */
    private CircularList<Integer> cycle;
    /**
     * Keyed by the result of getLanguageGroup, so it holds at most one entry per group.
     */
    private CircularSparseArray<LanguageEntry> entries;
    /**
     * Maps a type to the name written in the stored language list. Types 5, 6 and 7 have no entry,
     * so getLanguageKey returns an empty string for them.
     */
    private SparseArray<String> names;
    /**
     * Maps a type to the string resource used as the language's display name.
     */
    private SparseArray<Integer> resourceIds;
    private KeyboardListener listener;
    /**
     * The most recent Korean type passed to addLanguage. populateCycle's border and ten-multiple
     * checks use it.
     */
    private int primaryType;
    private int selectedCategory;


    private KeyboardManager() {
        entries = new CircularSparseArray<>();
        selectedCategory = -1;
        primaryType = -1;
        cycle = new CircularList<>();

        names = new SparseArray<>();
        names.put(KeyboardManager.KEYBOARD_TYPE_ENGLISH, "ENG_QWERTY");
        names.put(KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET, "KOR_DUBULSIK");
        names.put(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN, "KOR_CHUNJIIN");
        names.put(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED, "KOR_CHUNJIIN_PLUS");
        names.put(KeyboardManager.KEYBOARD_TYPE_DANMOUM, "KOR_DANMOUM");
        names.put(KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV, "KOR_DANMOUM_PLUS");
        names.put(KeyboardManager.KEYBOARD_TYPE_NARATGUL, "KOR_NARATGUL");
        names.put(KeyboardManager.KEYBOARD_TYPE_VEGA, "KOR_VEGA");
        names.put(KeyboardManager.KEYBOARD_TYPE_ROMAJI, "JPN_ROMAJI");
        names.put(KeyboardManager.KEYBOARD_TYPE_12KEY, "JPN_12_KEY");

        resourceIds = new SparseArray<>();
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_ENGLISH, 2132017408);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_KOREAN_2SET, 2132017406);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN, 2132017402);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_CHUNJIIN_INVERTED, 2132017403);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_DANMOUM, 2132017404);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_DANMOUM_INV, 2132017405);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_NARATGUL, 2132017407);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_VEGA, 2132017409);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_ROMAJI, 2132017414);
        resourceIds.put(KeyboardManager.KEYBOARD_TYPE_12KEY, 2132017412);

    }

    public static KeyboardManager getInstance() {
        if (instance == null) {
            synchronized (KeyboardManager.class) {
                if (instance == null) {
                    instance = new KeyboardManager();
                }
            }
        }
        return instance;
    }

    /**
     * Any non-empty stored value other than the romaji string maps to 12-key, so an unrecognised
     * value selects 12-key rather than none.
     */
    public static int getStoredLanguageType(Context context) {
        String stored = PreferenceStore.getString(context.getString(2132017988), "");
        if (TextUtils.isEmpty(stored)) {
            return NOT_SELECTED_ID;
        } else if (stored.equals(context.getString(2132017418))) {
            return KEYBOARD_TYPE_ROMAJI;
        } else {
            return KEYBOARD_TYPE_12KEY;
        }
    }

    /**
     * Groups are the keys of entries. Types 102–140 map to 0, 101/5/6/7 to 1, and 141/142 to 2;
     * for example, 130 gives 0. All other types give -1.
     */
    public static int getLanguageGroup(int type) {
        if (isKoreanLanguage(type))
            return 0;
        else if (isEnglishType(type))
            return 1;
        else if (isJapaneseLanguage(type))
            return 2;
        return NOT_SELECTED_ID;
    }


    /**
     * Appends without clearing, so it must only run on an empty cycle; all three callers check
     * this. It falls back to primaryType when there is no current entry, and its border checks
     * always use primaryType. Example: current language English, launchCount 0, primaryType 120
     * gives 10, 20, 30, 40. At launchCount 2 the same case gives 41, 42 or 43, 44 depending on the
     * border option.
     */
    private void populateCycle() {
        LanguageEntry entry = entries.current();
        int type = (entry != null) ? entry.getType() : primaryType;
        if (isJapaneseLanguage(type)) {
            if (type == KEYBOARD_TYPE_12KEY) {
                cycle.add(55);
                cycle.add(56);
            } else if (OptionsManager.shouldShowBorderFor(primaryType)) {
                cycle.add(51);
                cycle.add(52);
            } else {
                cycle.add(53);
                cycle.add(54);
            }
        } else if (((isEnglishType(type) || isKoreanLanguage(type))
                && OptionsManager.launchCount == 1)
                || (OptionsManager.launchCount == 0 && KeyboardManager.isTenMultipleKorean(primaryType))) {
            cycle.add(10);
            cycle.add(20);
            cycle.add(30);
            cycle.add(40);
        } else if (OptionsManager.shouldShowBorderFor(primaryType)) {
            cycle.add(41);
            cycle.add(42);
        } else {
            cycle.add(43);
            cycle.add(44);
        }
    }


    /**
     * Among the declared constants this is true only for 110, 120, 130 and 140. Dubulsik 102 and
     * Danmoum 103/104 are false.
     */
    public static boolean isTenMultipleKorean(int type) {
        return type >= KEYBOARD_TYPE_KOREAN_2SET && type % 10 == 0;
    }

    public static boolean isEnglishType(int type) {
        return type == KEYBOARD_TYPE_ENGLISH || type == 5
                || type == 7 || type == 6;
    }

    public static boolean isJapaneseLanguage(int type) {
        return type == KEYBOARD_TYPE_12KEY || type == KEYBOARD_TYPE_ROMAJI;
    }

    public static boolean isKoreanLanguage(int type) {
        return type >= KEYBOARD_TYPE_KOREAN_2SET && type <= KEYBOARD_TYPE_VEGA;
    }

    /**
     * Returns a position in names, not a type; callers convert it with names.keyAt. Returns -1 for
     * an unknown name.
     */
    private int indexOfLanguage(String language) {
        for (int index = 0; index < names.size(); ++index) {
            if (names.valueAt(index).equals(language)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Resolves the Korean language name and saves it as a side effect. An empty stored value is
     * filled from the group-0 entry. When no entries are loaded yet, it uses the first Korean name
     * in the stored list and returns that without saving. KOR_DUBULSIK is the fallback.
     */
    private String getCurrentLanguageName(Context context) {
        String name = PreferenceStore.getString(context.getString(2132017991), "");

        if (TextUtils.isEmpty(name)) {
            int type = -1;
            if (entries == null || entries.size() == 0) {
                String languages = PreferenceStore.getString("pref_key_language_selected_181121", "");
                if (!TextUtils.isEmpty(languages)) {
                    String[] arr = languages.split("\\|");
                    if (arr.length > 0) {
                        for (String name1 : arr) {
                            int index = indexOfLanguage(name1);
                            // Only a name whose type falls in group 0 counts, so ENG_QWERTY or
                            // JPN_ROMAJI earlier in the list are skipped.
                            if (index >= 0 && getLanguageGroup(names.keyAt(index)) == 0) {
                                return name1;
                            }
                        }
                    }
                }
            } else {
                // Group 0 is the Korean slot. A missing Korean entry leaves type at -1, which
                // leads to the default key.
                LanguageEntry entry = entries.get(0);
                type = entry != null ? entry.getType() : -1;
            }

            if (type != -1) {
                name = getLanguageKey(type);
            } else {
                name = getLanguageKey(KEYBOARD_TYPE_KOREAN_2SET);
            }

            PreferenceStore.putString(context.getString(2132017991), name);
        } else if (name.length() > 20) {
            // Migrates an older stored value to the language key
            String newName = getLanguageKey(KEYBOARD_TYPE_KOREAN_2SET);
            // The longest key in names, KOR_CHUNJIIN_PLUS, has 17 characters, so a stored value
            // over 20 cannot be a current key. Long values matching none of these strings become
            // KOR_DUBULSIK.
            if (name.equals(context.getString(2132017432))) {
                newName = getLanguageKey(KEYBOARD_TYPE_DANMOUM);
            } else if (name.equals(context.getString(2132017433))) {
                newName = getLanguageKey(KEYBOARD_TYPE_DANMOUM_INV);
            } else if (name.equals(context.getString(2132017430))) {
                newName = getLanguageKey(KEYBOARD_TYPE_CHUNJIIN);
            } else if (name.equals(context.getString(2132017431))) {
                newName = getLanguageKey(KEYBOARD_TYPE_CHUNJIIN_INVERTED);
            } else if (name.equals(context.getString(2132017435))) {
                newName = getLanguageKey(KEYBOARD_TYPE_NARATGUL);
            } else if (name.equals(context.getString(2132017436))) {
                newName = getLanguageKey(KEYBOARD_TYPE_VEGA);
            }
            PreferenceStore.putString(context.getString(2132017991), newName);
            name = newName;
        }
        return name;
    }

    /**
     * Produces for example 'ENG_QWERTY|KOR_DUBULSIK'. May write the current-name preference
     * through getCurrentLanguageName.
     */
    private String buildDefaultLanguageString(Context context) {
        String str = getLanguageKey(KEYBOARD_TYPE_ENGLISH);
        str += "|" + getCurrentLanguageName(context);
        return str;
    }

    /**
     * Replaces all entries with those named in the list, skipping unknown names, then positions on
     * the group the default locale prefers. Returns true only if English was among them; otherwise
     * loadLanguages adds English. A list made only of separators, such as '||', splits to an empty
     * array and returns false with entries untouched.
     */
    private boolean restoreLanguages(Context context, String languages) {
        if (TextUtils.isEmpty(languages))
            return false;

        boolean keepEnglishLanguage = false;
        String[] split = languages.split("\\|");
        if (split.length > 0) {
            entries.clear();
            cycle.clear();

            for (String language : split) {
                int index = indexOfLanguage(language);
                if (index >= 0) {
                    int type = names.keyAt(index);
                    addLanguage(type);
                    if (type == KEYBOARD_TYPE_ENGLISH) {
                        keepEnglishLanguage = true;
                    }
                }
            }

        } else {
            return false;
        }

        selectDefaultByLocale(context);
        return keepEnglishLanguage;
    }

    /**
     * entries is keyed by group, so the argument is looked up as a group key (0, 1 or 2).
     */
    public void removeLanguage(int type) {
        entries.delete(type);
        cycle.clear();
    }

    /**
     * Builds the list from preferences, not from entries: English, the current Korean name, and
     * the Japanese key when one is stored. Example: 'ENG_QWERTY|KOR_CHUNJIIN|JPN_ROMAJI'.
     */
    public String saveLanguages(Context context) {
        String storage = "";

        storage += getLanguageKey(KEYBOARD_TYPE_ENGLISH);
        storage += "|" + getCurrentLanguageName(context);

        int lastLanguageType = getStoredLanguageType(context);
        if (lastLanguageType != -1) {
            storage += "|" + getLanguageKey(lastLanguageType);
        }

        PreferenceStore.putString("pref_key_language_selected_181121", storage);
        return storage;
    }

    /**
     * Writes the current language's group only when the group-1 entry is English. Reading the
     * current type also clears the cycle.
     */
    public void persistLanguageSelection(Context context) {
        if (getLanguageTypeAt(context, 1) == KEYBOARD_TYPE_ENGLISH) {
            PreferenceStore.putInt(context.getString(2132017994), getLanguageGroup(getCurrentLanguageType(context)));
        }
    }

    /**
     * Moves the circular position to the index of the given group key and clears the cycle so it
     * is rebuilt for that language.
     */
    public void removeLanguageAt(int index) {
        cycle.clear();

        int indexOfKey = entries.indexOfKey(index);
        entries.setPosition(indexOfKey);
    }

    /**
     * Stores the value before notifying. Reading the listener into a local once means the null
     * check and the call see the same object.
     */
    public void setSelectedCategory(int selectedCategory) {
        this.selectedCategory = selectedCategory;
        KeyboardListener listener = this.listener;
        if (listener != null) {
            listener.onKeyboardTypeChanged(selectedCategory);
        }
    }

    public int getCurrentKeyboardType() {
        if (cycle.size() == 0) {
            populateCycle();
        }
        return cycle.getCurrentItem();
    }

    /**
     * A Korean locale selects group 0. A Japanese locale selects group 2 if a Japanese entry
     * exists and group 0 otherwise. Any other locale selects group 1.
     */
    public void selectDefaultByLocale(Context context) {
        if (Locale.getDefault().getLanguage().equals("ko")) {
            removeLanguageAt(0);
        } else if (Locale.getDefault().getLanguage().equals("ja")) {
            if (getLanguageTypeAt(context, 2) != -1) {
                removeLanguageAt(2);
            } else {
                removeLanguageAt(0);
            }
        } else {
            removeLanguageAt(1);
        }
    }

    /**
     * Clears the cycle, advances the circular position one step, and returns the type there, or -1
     * if there is no entry.
     */
    public int resetToFirstLanguage(Context context) {
        if (entries == null || entries.size() == 0) {
            loadLanguages(context);
        }

        cycle.clear();
        entries.advance();
        LanguageEntry entry = entries.current();

        if (entry == null) {
            DebugLog.debug(TAG, "cannot find language!!!!");
            return NOT_SELECTED_ID;
        } else {
            return entry.getType();
        }
    }

    /**
     * Advances before reading, so each call steps one item through the cycle.
     */
    public int nextKeyboardType() {
        if (cycle.size() == 0) {
            populateCycle();
        }
        cycle.setNext();
        return cycle.getCurrentItem();
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    /**
     * Types 5, 6 and 7 share English's display string. Types without a resource give an empty
     * string.
     */
    public String getLanguageName(Resources resources, int type) {
        Integer id;
        if (type == 5 ||
                type == 6 ||
                type == 7) {
            id = 2132017408;
        } else {
            id = resourceIds.get(type);
        }

        if (id != null) {
            return resources.getString(id);
        }
        return "";
    }

    public String getLanguageKey(int type) {
        String key = names.get(type);
        return (key == null) ? "" : key;
    }

    /**
     * Adding replaces any entry in the same group; for example, adding 110 after 102 leaves only
     * Chunjiin in group 0, and a Korean type also becomes primaryType. The group that was current
     * beforehand is re-selected afterwards, which keeps the current group and clears the cycle. A
     * type outside the three groups is stored under key -1.
     */
    public void addLanguage(int type) {
        LanguageEntry entry = entries.current();
        int markType = entry != null ? entry.getCategory() : NOT_SELECTED_ID;

        int category = getLanguageGroup(type);
        if (category == 0) {
            primaryType = type;
        }
        entries.put(category, new LanguageEntry(category, type));
        if (markType != NOT_SELECTED_ID) {
            removeLanguageAt(markType);
        }
    }

    public int getCurrentLanguageType(Context context) {
        return getLanguageType(context, true);
    }

    /**
     * Loads on first use. With resetCycle true, as from getCurrentLanguageType, the cycle is
     * emptied so its next read is rebuilt for this language.
     */
    public int getLanguageType(Context context, boolean resetCycle) {
        if (entries == null || entries.size() == 0) {
            loadLanguages(context);
        }

        if (resetCycle) {
            cycle.clear();
        }

        LanguageEntry entry = entries.current();
        if (entry == null) {
            DebugLog.debug(TAG, "cannot find language!!!!");
            return NOT_SELECTED_ID;
        } else {
            return entry.getType();
        }
    }

    public int getSelectedCategory() {
        return selectedCategory;
    }

    /**
     * Looks up by group key, not by position. Returns -1 when that group has no entry.
     */
    public int getLanguageTypeAt(Context context, int category) {
        if (entries == null || entries.size() == 0) {
            loadLanguages(context);
        }
        DebugLog.debugObjects(TAG, "getLanguageKeyboardType", category);

        LanguageEntry entry = entries.get(category);
        return entry != null ? entry.getType() : NOT_SELECTED_ID;
    }

    /**
     * Reads the entry after the current one in circular order.
     */
    public int getLastLanguageType(Context context) {
        if (entries == null || entries.size() == 0) {
            loadLanguages(context);
        }
        LanguageEntry entry = entries.next();

        return entry == null ? NOT_SELECTED_ID : entry.getType();
    }

    /**
     * The argument is used as an index into the cycle, not as a language group.
     */
    public int getCycleItem(int category) {
        if (cycle.size() == 0) {
            populateCycle();
        }
        return cycle.get(category);
    }

    public void clearLanguages() {
        entries.clear();
        cycle.clear();
    }

    /**
     * These checks read primaryType, the last Korean type added, not the current language.
     */
    public boolean isCurrentKoreanTen() {
        return isTenMultipleKorean(primaryType);
    }

    public boolean isCurrentChunjiin() {
        return primaryType == KEYBOARD_TYPE_CHUNJIIN_INVERTED;
    }

    public boolean isCurrentDanmoumPlus() {
        return primaryType == KEYBOARD_TYPE_DANMOUM_INV;
    }

    public boolean isCurrentDubulsik() {
        return primaryType == KEYBOARD_TYPE_KOREAN_2SET;
    }

    /**
     * Falls back to group 0 when the stored group has no entry, for example a stored 2 with no
     * Japanese language loaded.
     */
    public int getStoredSelection(Context context) {
        int selected = PreferenceStore.getInt(context.getString(2132017994), 0);
        int languageTypeAt = getLanguageTypeAt(context, selected);
        return languageTypeAt == NOT_SELECTED_ID ? 0 : selected;
    }

    /**
     * With no stored list, starts from 'ENG_QWERTY|' plus the current Korean name. After
     * restoring, English is added if it was missing. The list is then written back through
     * saveLanguages, which rebuilds it from preferences rather than from the entries just loaded.
     */
    public void loadLanguages(Context context) {
        String languages = PreferenceStore.getString("pref_key_language_selected_181121", "");
        if (TextUtils.isEmpty(languages)) {
            languages = buildDefaultLanguageString(context);
        }

        if (TextUtils.isEmpty(languages)) {
            entries.clear();
            cycle.clear();

            addLanguage(KEYBOARD_TYPE_KOREAN_2SET);
            addLanguage(KEYBOARD_TYPE_ENGLISH);

            selectDefaultByLocale(context);
            saveLanguages(context);
        } else {
            if (!restoreLanguages(context, languages)) {
                addLanguage(KEYBOARD_TYPE_ENGLISH);
            }
            saveLanguages(context);
        }
    }
}
