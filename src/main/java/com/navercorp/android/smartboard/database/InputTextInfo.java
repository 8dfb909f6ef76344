/*
 * Room entity for one stored add_stream string with an expiry time, kept in the InputTextInfo
 * table.
 */
package com.navercorp.android.smartboard.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class InputTextInfo {
    /**
     * Stays 0 until Room assigns a row id; the insert statements map 0 to NULL so that a fresh id
     * is chosen.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "add_stream")
    private String addStream;

    @ColumnInfo(name = "expire_time")
    private long expireTime;

    public InputTextInfo(String addStream, long expireTime) {
        this.addStream = addStream;
        this.expireTime = expireTime;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getAddStream() {
        return addStream;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
