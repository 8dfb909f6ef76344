package com.navercorp.android.smartboard.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.typing.InputText;
import app.typing.InputTextDao;

@Database(entities = {InputText.class}, version = 1, exportSchema = false)
public abstract class InputTextDatabase extends RoomDatabase {
    public static InputTextDatabase instance;

    // Built on first call. Later calls return the same instance of input_record.db and ignore
    // their context.
    public static synchronized InputTextDatabase getInstance(Context context) {
        if(instance == null) {
            instance = Room.databaseBuilder(context, InputTextDatabase.class, "input_record.db").build();
        }
        return instance;
    }

    public abstract InputTextDao getInputTextDao();
}
