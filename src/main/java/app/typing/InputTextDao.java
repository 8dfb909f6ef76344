/*
 * Room data-access interface for InputTextInfo: insert one row, replacing any row with the same
 * key, or delete every row.
 */
package app.typing;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

@Dao
public interface InputTextDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InputText userTyping);

    @Query("Delete FROM inputTextInfo")
    void clearAll();
}
