/*
 * Room data-access contract for InputTextInfo rows: single inserts replace on id conflict, batch
 * inserts abort on conflict, and getAll returns LiveData that re-queries when the table changes.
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
public interface InputTextInfoDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InputTextInfo inputTextInfo);

    @Insert
    void insertAll(InputTextInfo... inputTextInfos);

    @Delete
    void delete(InputTextInfo inputTextInfo);

    @Query("Delete FROM inputTextInfo")
    void delete();

    @Query("SELECT * FROM inputtextinfo")
    LiveData<List<InputTextInfo>> getAll();
}
