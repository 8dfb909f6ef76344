package app.typing;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity(tableName = "InputTextInfo")
public class InputText {

    /**
     * No setter exists and the constructor never sets it, so a new instance keeps 0 here and
     * inserts bind 0 for SQLite to replace with a fresh key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "add_stream")
    private String addStream;

    @ColumnInfo(name = "expire_time")
    private long expireTime;

    public InputText(String addStream, long expireTime) {
        this.addStream = addStream;
        this.expireTime = expireTime;
    }

    public String getAddStream() {
        return addStream;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public int getId() {
        return id;
    }
}
