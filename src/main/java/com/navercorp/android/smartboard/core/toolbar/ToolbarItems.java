/*
 * Holds the toolbar item identifiers as one process-wide list, loaded from and saved to a single
 * comma-separated string preference through OptionsManager. The list is a static field, so
 * setItems, reload and the singleton's methods all replace or change the same list. An empty list
 * is saved as the marker string rather than as an empty value. reload turns both the marker and an
 * empty preference back into an empty list.
 */
package com.navercorp.android.smartboard.core.toolbar;

import android.os.Build;
import android.text.TextUtils;

import com.navercorp.android.smartboard.core.OptionsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 툴바 아이템 리스트를 전역 싱글톤으로 관리함.
 */
public class ToolbarItems {

    private static ToolbarItems instance;

    private static List<String> items;
    private static String emptyMarker = "empty";

    private boolean enabled = true;

    private ToolbarItems() {
        // The first getInstance call loads the preference, so the list is filled before any caller
        // reads it.
        reload();
    }

    public static ToolbarItems getInstance() {
        if (instance == null) {
            instance = new ToolbarItems();
        }
        return instance;
    }

    /**
     * OptionManager의 preference로부터 셋팅된 아이템들을 로드해서 items를 채운다.
     */
    public void reload() {
        items = new ArrayList<>();
        String itemsPref = OptionsManager.getToolbarItems();
        if (!TextUtils.isEmpty(itemsPref) && !TextUtils.equals(itemsPref, emptyMarker)) {
            // Splitting "search,texticon,clip" gives three entries in that order. The copy into an
            // ArrayList makes the list resizable, which removeUnsupportedItems needs when it
            // removes an entry.
            items = new ArrayList<>(Arrays.asList(itemsPref.split(",")));
        } else {
            items = new ArrayList<>();
        }
    }

    /**
     * 업무적으로 지원되지 않는 items를 제거한다.
     * 1. 안드로이드 버전별로 지원하는 기능들 : texticon은 하위버전(6.0 미만)에서 지원하지 않기 때문에
     */
    public void removeUnsupportedItems() {
        // The check runs only below API level 23 (M) and only when a list exists.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && items != null) {
            // Only the first "texticon" entry is removed, and the preference is rewritten only
            // when one was found.
            int foundIndex = items.indexOf("texticon");
            if (foundIndex != -1) {
                items.remove(foundIndex);
                saveItems();
            }
        }
    }

    public List<String> getItems() {
        return items;
    }

    public static void setItems(List<String> items) {
        // Replaces the shared list for every holder of the singleton without saving it. Call
        // saveItems to persist the change.
        ToolbarItems.items = items;
    }

    /**
     * OptionManager의 preference에 items를 저장.
     */
    public void saveItems() {
        if (items != null) {
            if (items.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < items.size(); i++) {
                    builder.append(items.get(i));
                    // Commas go only between entries, so [a, b] becomes "a,b" with no trailing
                    // comma.
                    if (i < items.size() - 1) {
                        builder.append(",");
                    }
                }
                OptionsManager.setToolbarItems(builder.toString());
            } else if (items.size() == 0) {
                // An empty list writes the marker string instead of an empty string. A null list
                // writes nothing at all.
                OptionsManager.setToolbarItems(emptyMarker);
            }
        }
    }
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
