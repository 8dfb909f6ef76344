/*
 * Holds one public string key, set by the constructor.
 */
package com.navercorp.android.smartboard.core.sticker;

public class RecentStickerDeleteInfo {
    public RecentStickerDeleteInfo(final String key) {
        deleteKey = key;
    }
    public String deleteKey;
}
