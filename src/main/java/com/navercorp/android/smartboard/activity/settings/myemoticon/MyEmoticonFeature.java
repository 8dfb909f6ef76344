package com.navercorp.android.smartboard.activity.settings.myemoticon;

public final class MyEmoticonFeature {
    /**
     * Always returns true, so callers that check it always take the enabled path.
     */
    public static boolean isEnabled() {
        return true;
    }
}
