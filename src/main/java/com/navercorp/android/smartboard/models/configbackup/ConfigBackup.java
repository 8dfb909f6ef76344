/*
 * Top-level object of a settings backup, mapped to and from JSON by Gson through the
 * @SerializedName keys. It nests the base settings, recent items, saved sentences, text emoticons,
 * clipboard entries, quick words and theme, each built from the classes in this package. Getters
 * return the stored references directly, so changing a returned list changes this backup.
 */
package com.navercorp.android.smartboard.models.configbackup;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ConfigBackup {

    @SerializedName("recentAnd")
    @Expose
    public RecentAnd recentAnd;

    @SerializedName("base")
    @Expose
    public Base base;

    /**
     * Each entry wraps one sentence string in a SentenceItem object, whereas textEmoticon and
     * clipboardAnd are plain string lists.
     */
    @SerializedName("sentence")
    @Expose
    public List<SentenceItem> sentence;

    @SerializedName("textEmoticon")
    @Expose
    public List<String> textEmoticon;

    @SerializedName("clipboardAnd")
    @Expose
    public List<String> clipboardAnd;

    @SerializedName("quick")
    @Expose
    public Quick quick;

    @SerializedName("theme")
    @Expose
    public Theme theme;

    public ConfigBackup() {

    }

    /**
     * Stores the given lists as they are, without copying them.
     */
    public ConfigBackup(final RecentAnd recentAnd,
                        final Base base,
                        final List<SentenceItem> sentence,
                        final List<String> textEmoticon,
                        final List<String> clipboardAnd,
                        final Quick quick,
                        final Theme theme) {
        this.recentAnd = recentAnd;
        this.base = base;
        this.sentence = sentence;
        this.textEmoticon = textEmoticon;
        this.clipboardAnd = clipboardAnd;
        this.quick = quick;
        this.theme = theme;
    }

    public RecentAnd getRecentAnd() {
        return recentAnd;
    }

    public Base getBase() {
        return base;
    }

    public List<SentenceItem> getSentence() {
        return sentence;
    }

    public List<String> getTextEmoticon() {
        return textEmoticon;
    }

    public List<String> getClipboardAnd() {
        return clipboardAnd;
    }

    public Theme getTheme() {
        return theme;
    }
}
