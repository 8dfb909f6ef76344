package app.typing;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TypingKeyInfo {

    /**
     * Stays 0 until setId is called; an insert with 0 lets SQLite choose the key.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    /**
     * May be null; it is then stored as SQL NULL and read back as null.
     */
    @ColumnInfo(name = "key_label")
    private String keyLabel;

    /**
     * Float coordinates are written as doubles and read back as floats.
     */
    @ColumnInfo(name = "touch_x")
    private float touchX;

    @ColumnInfo(name = "touch_y")
    private float touchY;

    /**
     * The width and height fields are plain ints that round-trip unchanged through integer
     * columns.
     */
    @ColumnInfo(name = "keyboard_width")
    private int keyboardWidth;

    @ColumnInfo(name = "keyboard_height")
    private int keyboardHeight;

    @ColumnInfo(name = "key_width")
    private int keyWidth;

    @ColumnInfo(name = "key_height")
    private int keyHeight;

    /**
     * The three time fields are longs stored under the short tp_ column names, so the column names
     * and field names differ.
     */
    @ColumnInfo(name = "tp_start")
    private long touchDownStartTime;

    @ColumnInfo(name = "tp_end")
    private long touchDownEndTime;

    @ColumnInfo(name = "tp_up_end")
    private long touchUpEndTime;

    /**
     * The argument order matches the order in which the DAO reads cursor columns, and the id is
     * not among the arguments.
     */
    public TypingKeyInfo(String keyLabel, float touchX, float touchY, int keyboardWidth, int keyboardHeight, int keyWidth, int keyHeight, long touchDownStartTime, long touchDownEndTime, long touchUpEndTime) {
        this.keyLabel = keyLabel;
        this.touchX = touchX;
        this.touchY = touchY;
        this.keyboardWidth = keyboardWidth;
        this.keyboardHeight = keyboardHeight;
        this.keyWidth = keyWidth;
        this.keyHeight = keyHeight;
        this.touchDownStartTime = touchDownStartTime;
        this.touchDownEndTime = touchDownEndTime;
        this.touchUpEndTime = touchUpEndTime;
    }

    public int getId() {
        return id;
    }

    public int getKeyHeight() {
        return keyHeight;
    }

    public String getKeyLabel() {
        return keyLabel;
    }

    public int getKeyWidth() {
        return keyWidth;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getKeyboardWidth() {
        return keyboardWidth;
    }

    public long getTouchDownEndTime() {
        return touchDownEndTime;
    }

    public long getTouchDownStartTime() {
        return touchDownStartTime;
    }

    public long getTouchUpEndTime() {
        return touchUpEndTime;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    /**
     * Used by the DAO to attach the database key after building an object from a row.
     */
    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // Lists every field except id, so two rows with equal data print the same.
        return "keyLabel=" + keyLabel
                + ", touchX=" + touchX
                + ", touchY=" + touchY
                + ", keyboardWidth=" + keyboardWidth
                + ", keyboardHeight=" + keyboardHeight
                + ", keyWidth=" + keyWidth
                + ", keyHeight=" + keyHeight
                + ", touchDownStartTime=" + touchDownStartTime
                + ", touchDownEndTime=" + touchDownEndTime
                + ", touchUpEndTime=" + touchUpEndTime;
    }
}
