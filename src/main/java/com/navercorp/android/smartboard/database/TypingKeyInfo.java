/*
 * Holds one recorded key touch as a row of a Room table: the key's label, the touch point, the
 * sizes of the keyboard and of the key, and three timestamps taken across the press. Rows are
 * built through the ten-argument constructor, which leaves id at 0 so the insert statements in the
 * DAO implementation let SQLite assign one. Readers copy the stored id back afterwards with setId.
 * No setter exists besides setId, so every other value is fixed once the object is built.
 */
package com.navercorp.android.smartboard.database;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class TypingKeyInfo {
    /**
     * Row key; while it is 0 the insert statements turn it into NULL through nullif(?, 0), so
     * SQLite gives the row a new key instead of storing 0.
     */
    @PrimaryKey(autoGenerate = true)
    private int id;

    @ColumnInfo(name = "key_label")
    private String keyLabel;

    /**
     * Kept as float; the insert adapters bind it with bindDouble and the readers narrow it back
     * with getFloat.
     */
    @ColumnInfo(name = "touch_x")
    private float touchX;

    @ColumnInfo(name = "touch_y")
    private float touchY;

    /**
     * Stored in every row, so each touch carries the keyboard and key sizes that were current when
     * it was recorded.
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
     * These three column names differ from the field names, so queries in the DAO and cursor
     * lookups in its implementation must use tp_start, tp_end and tp_up_end.
     */
    @ColumnInfo(name = "tp_start")
    private long touchDownStartTime;

    @ColumnInfo(name = "tp_end")
    private long touchDownEndTime;

    @ColumnInfo(name = "tp_up_end")
    private long touchUpEndTime;

    /**
     * Takes every column except id; the readers in the DAO implementation pass cursor values in
     * this parameter order and then call setId, so reordering parameters here means reordering
     * those calls too.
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

    /**
     * Leaves out id, so two rows with equal values print alike.
     */
    @Override
    public String toString() {
        return "keyLabel=" + keyLabel + ", "
                + "touchX=" + touchX + ", "
                + "touchY=" + touchY + ", "
                + "keyboardWidth=" + keyboardWidth + ", "
                + "keyboardHeight=" + keyboardHeight + ", "
                + "keyWidth=" + keyWidth + ", "
                + "keyHeight=" + keyHeight + ", "
                + "touchDownStartTime=" + touchDownStartTime + ", "
                + "touchDownEndTime=" + touchDownEndTime + ", "
                + "touchUpEndTime=" + touchUpEndTime;
    }

    public int getId() { return id; }

    /**
     * Used by the readers to attach the stored key after construction; the constructor has no id
     * parameter.
     */
    public void setId(int id) { this.id = id; }

    public String getKeyLabel() {
        return keyLabel;
    }

    public float getTouchX() {
        return touchX;
    }

    public float getTouchY() {
        return touchY;
    }

    public int getKeyWidth() { return keyWidth; }

    public int getKeyHeight() { return keyHeight; }

    public long getTouchDownStartTime() {
        return touchDownStartTime;
    }

    public long getTouchDownEndTime() {
        return touchDownEndTime;
    }

    public long getTouchUpEndTime() {
        return touchUpEndTime;
    }

    public int getKeyboardWidth() { return keyboardWidth; }

    public int getKeyboardHeight() { return keyboardHeight; }
}
