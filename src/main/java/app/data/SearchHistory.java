/*
 * Keeps recent search state for each content kind as a Gson-mapped record: a keywords string plus
 * lists for text emoticons, emoji, stickers, JJal keywords and JJalInfo entries. The constructor
 * stores the given lists as they are, and the getters hand back those same list objects, so
 * callers share them and can change them.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.android.smartboard.models.jjal.JJalInfo;

import java.util.List;

public class SearchHistory {
    /**
     * This is a single String rather than a list like the other history fields, and it has no
     * getter in this class.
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
    /**
     * Holds JJalInfo objects, which Gson builds from that type's own fields, while every other
     * list here holds strings.
     */
    @SerializedName("jJalInfos")
    @Expose
    public List<JJalInfo> jJalInfos;

    public SearchHistory(String searchHistoryKeywords, List<String> textEmoticon, List<String> emoji, List<String> sticker, List<String> jJalKeywords, List<JJalInfo> jJalInfos) {
        this.searchHistoryKeywords = searchHistoryKeywords;
        this.textEmoticon = textEmoticon;
        this.emoji = emoji;
        this.sticker = sticker;
        this.jJalKeywords = jJalKeywords;
        this.jJalInfos = jJalInfos;
    }

    public List<String> getEmoji() {
        return this.emoji;
    }

    public List<String> getSticker() {
        return this.sticker;
    }

    public List<String> getTextEmoticon() {
        return this.textEmoticon;
    }

    public List<JJalInfo> getJJalInfos() {
        return this.jJalInfos;
    }

    public List<String> getJJalKeywords() {
        return this.jJalKeywords;
    }
}
