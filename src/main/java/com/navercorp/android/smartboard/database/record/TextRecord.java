/*
 * Sugar ORM row for a piece of text of one Type, with an optional sub-text, a count and a
 * timestamp. The constructors default the timestamp to the current clock unless one is passed in,
 * and setCount refreshes it too, so any change to the count moves the record's time forward.
 */
package com.navercorp.android.smartboard.database.record;

import com.orm.SugarRecord;
import com.orm.dsl.Unique;

public class TextRecord extends SugarRecord {

    public enum Type {
        EMOJI, AUTOTEXT, STICKER, TEXTICON, CLIPBOARD, MYEMOTICON
    }
    private String text;
    private String subText;
    private Type type;
    private long count;
    /**
     * The timestamp, not the text, is the unique column, so two records stamped in the same
     * millisecond collide while identical texts can coexist.
     */
    @Unique
    private long timestamp;

    public TextRecord() {
    }

    public long getTimestamp() {
        return timestamp;
    }

    public TextRecord(String text, Type type, long count) {
        this(text, type, count, System.currentTimeMillis());
    }

    public TextRecord(String text, Type type, long count, long timestamp) {
        this.text = text;
        this.type = type;
        this.count = count;
        this.timestamp = timestamp;
    }

    /**
     * Only constructor that sets subText; the other constructors leave it null.
     */
    public TextRecord(String text, String subText, Type type, long count) {
        this.text = text;
        this.type = type;
        this.subText = subText;
        this.count = count;
        this.timestamp = System.currentTimeMillis();
    }

    public long getCount() {
        return count;
    }

    public Type getType() {
        return type;
    }

    /**
     * Also resets timestamp to now; call setTimestamp afterwards if the earlier time must be kept.
     */
    public void setCount(long count) {
        this.count = count;
        this.timestamp = System.currentTimeMillis();
    }

    public String getText() {
        return text;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getSubText() {
        return subText;
    }

    public void setSubText(String subText) {
        this.subText = subText;
    }

}
