package com.navercorp.android.smartboard.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.typing.TypingKeyDao;
import app.typing.TypingKeyInfo;

@Database(entities = {TypingKeyInfo.class}, version = 1, exportSchema = false)
public abstract class TypingDatabase extends RoomDatabase {
    public static TypingDatabase instance;

    // Built on first call. Later calls return the same instance of typing_record.db and ignore
    // their context.
    public static synchronized TypingDatabase getInstance(Context context) {
        if(instance == null) {
            instance = Room.databaseBuilder(context, TypingDatabase.class, "typing_record.db").build();
        }
        return instance;
    }

    public abstract TypingKeyDao getTypingDao();
}
