/*
 * Bundles the results of one search across content kinds for Gson mapping: query suggestions, text
 * emoticons, emoji, stickers, zzal items and zzal keyword objects. The constructor arguments
 * follow the field declaration order and are stored without copying. Each getter returns the
 * stored list, or null if none was given or deserialized.
 */
package app.data;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import com.navercorp.android.smartboard.models.jjal.JJalInfo;
import com.navercorp.android.smartboard.models.jjal.JJalKeyword;

import java.util.List;

public class SearchResults {
    @SerializedName("searchQuery")
    @Expose
    public List<String> searchQuery;
    @SerializedName("textEmoticon")
    @Expose
    public List<String> textEmoticon;
    @SerializedName("emoji")
    @Expose
    public List<String> emoji;
    /**
     * zzalData holds JJalInfo objects and zzalQuery holds JJalKeyword objects, while the other
     * four lists hold strings. The JSON keys use the zzal spelling even though the element types
     * say JJal.
     */
    @SerializedName("zzalData")
    @Expose
    public List<JJalInfo> zzalData;
    @SerializedName("sticker")
    @Expose
    public List<String> sticker;
    @SerializedName("zzalQuery")
    @Expose
    public List<JJalKeyword> zzalQuery;

    public SearchResults(List<String> searchQuery, List<String> textEmoticon, List<String> emoji, List<JJalInfo> zzalData, List<String> sticker, List<JJalKeyword> zzalQuery) {
        this.searchQuery = searchQuery;
        this.textEmoticon = textEmoticon;
        this.emoji = emoji;
        this.zzalData = zzalData;
        this.sticker = sticker;
        this.zzalQuery = zzalQuery;
    }

    public List<String> getEmoji() {
        return this.emoji;
    }

    public List<String> getSearchQuery() {
        return this.searchQuery;
    }

    public List<String> getSticker() {
        return this.sticker;
    }

    public List<String> getTextEmoticon() {
        return this.textEmoticon;
    }

    public List<JJalInfo> getZzalData() {
        return this.zzalData;
    }

    public List<JJalKeyword> getZzalQuery() {
        return this.zzalQuery;
    }
}
