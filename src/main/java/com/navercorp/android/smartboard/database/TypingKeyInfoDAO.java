/*
 * Declares the Room access to the TypingKeyInfo table: two observable reads, two inserts that
 * differ in how a duplicate id is handled, and two deletes, one of a single row and one of every
 * row.
 */
package com.navercorp.android.smartboard.database;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TypingKeyInfoDAO {
    @Query("SELECT * FROM typingkeyinfo")
    LiveData<List<TypingKeyInfo>> getAll();

    /**
     * LIKE treats % and _ in keyLabel as wildcards, and SQLite compares ASCII letters without case
     * by default.
     */
    @Query("SELECT * FROM typingkeyinfo WHERE key_label LIKE :keyLabel")
    LiveData<List<TypingKeyInfo>> getTypingKeyInfo(String keyLabel);

    @Insert
    void insertAll(TypingKeyInfo... typingKeyInfos);

    /**
     * A row whose id already exists is overwritten rather than failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(TypingKeyInfo typingKeyInfo);

    @Delete
    void delete(TypingKeyInfo typingKeyInfo);

    @Query("Delete FROM typingkeyinfo")
    void delete();
}
