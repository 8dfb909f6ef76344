/*
 * A lazily created single instance owns a static keyword list that init fills from preferences.
 * addKeyword and removeItem change that list, and flush then rewrites the stored string in full.
 * getKeywordList returns the live list, so a caller's edits are saved by the next flush. Calling
 * init again drops the in-memory list and reloads it from storage.
 */
package com.navercorp.android.smartboard.core.search;

import app.util.EmptyCheckUtil;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import prefs.PreferenceStore;

/**
 * Keeps at most three recent keywords, oldest at index 0 and newest at the end, saved as one
 * preference string in which each keyword ends with a line break. A string saved comma-joined by an
 * earlier install is still read.
 */
public class SearchHistoryKeywords {

    private static final int MAX_KEYWORD_COUNT = 3;
    private static SearchHistoryKeywords sInstance = null;
    private static List<String> keywordList;

    private SearchHistoryKeywords() {
        init();
    }

    public static SearchHistoryKeywords getInstance() {
        if (sInstance == null) {
            sInstance = new SearchHistoryKeywords();
        }
        return sInstance;
    }

    public void addKeyword(String keyword) {
        // A null keyword throws here. The emptiness test trims the keyword, but it is stored and
        // compared as given, so " a" and "a" are separate entries.
        if (EmptyCheckUtil.isStringNotEmpty(keyword.trim()) == false) {
            return;
        }
        if (keywordList.contains(keyword)) {
            keywordList.remove(keyword);
        }

        // A repeated keyword is removed first, so it moves to the end without eviction. Example:
        // [a,b,c] plus "d" gives [b,c,d]; [a,b,c] plus "b" gives [a,c,b].
        while (keywordList.size() >= MAX_KEYWORD_COUNT) {
            keywordList.remove(0);
        }
        keywordList.add(keyword);
        flush();
    }

    public int getKeywordCount() {
        return keywordList.size();
    }

    public List<String> getKeywordList() {
        return keywordList;
    }

    public void init() {
        keywordList = new ArrayList<>();
        String keywords = PreferenceStore.getString("KEY_SEARCH_HISTORY_KEYWORDS", null);

        if (TextUtils.isEmpty(keywords) == false) {
            // A trailing line break selects the line-break form, otherwise commas are used. split
            // drops trailing empty strings, so "x\ny\n" gives [x,y].
            keywordList = new ArrayList<>(Arrays.asList(keywords.split(keywords.endsWith("\n") ? "\n" : ",")));
        }
    }

    public void removeItem(String keyword) {
        // Only a keyword that was actually present causes a write.
        if (keywordList.remove(keyword)) {
            flush();
        }
    }

    private void flush() {
        if (keywordList != null) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keywordList.size(); i++) {
                sb.append(keywordList.get(i));
                sb.append("\n");
            }
            PreferenceStore.putString("KEY_SEARCH_HISTORY_KEYWORDS", sb.toString());
        }
    }
}
