package com.navercorp.android.smartboard.database.record;

import com.orm.SugarRecord;

/**
 * One of the user's own emoticons, stored in MY_EMOTICON_RECORD and listed by timestamp.
 */
public class MyEmoticonRecord extends SugarRecord {
    private String text;
    private long timestamp;

    public MyEmoticonRecord() {
    }

    public MyEmoticonRecord(String text) {
        this(System.currentTimeMillis(), text);
    }

    public MyEmoticonRecord(long timestamp, String text) {
        this.timestamp = timestamp;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
