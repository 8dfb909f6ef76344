/*
 * Room data-access interface for TypingKeyInfo: delete every row, or observe all rows as LiveData
 * that re-queries when the table changes.
 */
package app.typing;

import androidx.lifecycle.LiveData;
import androidx.room.Dao;
import androidx.room.Query;

import java.util.List;

@Dao
public interface TypingKeyDao {

    @Query("Delete FROM typingkeyinfo")
    void clearAll();

    @Query("SELECT * FROM typingkeyinfo")
    LiveData<List<TypingKeyInfo>> getAll();

}
