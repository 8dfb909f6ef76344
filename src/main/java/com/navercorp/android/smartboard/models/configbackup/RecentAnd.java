/*
 * Holds recently used items for a backup: a search-history string and lists of text emoticons,
 * emoji, stickers, JJal keywords and JJalInfo objects, all mapped by Gson.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.navercorp.android.smartboard.models.jjal.JJalInfo;

import java.util.List;

public class RecentAnd {

    /**
     * A single string, while the other recent items are lists.
     */
    @SerializedName("searchHistoryKeywords")
    @Expose
    public String searchHistoryKeywords;

    @SerializedName("textEmoticon")
    @Expose
    public List<String> textEmoticon;

    @SerializedName("emoji")
    @Expose
    public List<String> emoji;

    @SerializedName("sticker")
    @Expose
    public List<String> sticker;

    @SerializedName("jJalKeywords")
    @Expose
    public List<String> jJalKeywords;

    @SerializedName("jJalInfos")
    @Expose
    public List<JJalInfo> jJalInfos;

    /**
     * This is the only class in this package without a no-argument constructor, so Gson allocates
     * instances without running any constructor, and absent fields stay null.
     */
    public RecentAnd(final String searchHistoryKeywords,
                     final List<String> textEmoticon,
                     final List<String> emoji,
                     final List<String> sticker,
                     final List<String> jJalKeywords,
                     final List<JJalInfo> jJalInfos) {
        this.searchHistoryKeywords = searchHistoryKeywords;
        this.textEmoticon = textEmoticon;
        this.emoji = emoji;
        this.sticker = sticker;
        this.jJalKeywords = jJalKeywords;
        this.jJalInfos = jJalInfos;
    }

    /**
     * The getters hand out the stored lists themselves, so edits through them change this object.
     */
    public List<String> getTextEmoticon() {
        return textEmoticon;
    }

    public List<String> getEmoji() {
        return emoji;
    }

    public List<String> getSticker() {
        return sticker;
    }

    public List<String> getJJalKeywords() {
        return jJalKeywords;
    }

    public List<JJalInfo> getJJalInfos() {
        return jJalInfos;
    }

}
