package com.navercorp.android.smartboard.core;

import android.content.Context;

import prefs.PreferenceStore;

/**
 * Whether the one-time guide popups are still to be shown, kept in PreferenceStore.
 */
public class AppSettings {
    private static final String KEY_SHOW_TOOLBAR_EDITING_GUIDE = "KEY_SHOW_TOOLBAR_EDITING_GUIDE";
    private static final String KEY_SHOW_REVERSE_TRANSLATION_GUIDE = "KEY_SHOW_REVERSE_TRANSLATION_GUIDE";

    public static void setShowToolbarEditingGuide(Context context, boolean show) {
        PreferenceStore.putBoolean(KEY_SHOW_TOOLBAR_EDITING_GUIDE, show);
    }

    public static void setShowReverseTranslationGuide(Context context, boolean show) {
        PreferenceStore.putBoolean(KEY_SHOW_REVERSE_TRANSLATION_GUIDE, show);
    }
}
