package com.navercorp.android.smartboard.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.Cursor;

import app.typing.InputText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class TypingDatabaseTest {

    private static <T> T offMain(Callable<T> work) throws Exception {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            return executor.submit(work).get();
        } finally {
            executor.shutdown();
        }
    }

    @Test
    public void typedTextIsStoredReplacedAndCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InputTextDatabase.instance = null;
        InputTextDatabase db = InputTextDatabase.getInstance(app);

        String stored = offMain(() -> {
            db.getInputTextDao().insert(new InputText("hello", 1000L));
            db.getInputTextDao().insert(new InputText("world", 2000L));
            StringBuilder rows = new StringBuilder();
            try (Cursor c = db.query("SELECT add_stream, expire_time FROM InputTextInfo ORDER BY id", null)) {
                while (c.moveToNext()) rows.append(c.getString(0)).append(':').append(c.getLong(1)).append(' ');
            }
            return rows.toString().trim();
        });
        assertEquals("hello:1000 world:2000", stored);

        int left = offMain(() -> {
            db.getInputTextDao().clearAll();
            try (Cursor c = db.query("SELECT COUNT(*) FROM InputTextInfo", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
        assertEquals(0, left);
        db.close();
    }

    @Test
    public void typingKeysCanBeCleared() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TypingDatabase.instance = null;
        TypingDatabase db = TypingDatabase.getInstance(app);
        int left = offMain(() -> {
            db.getOpenHelper().getWritableDatabase().execSQL(
                    "INSERT INTO TypingKeyInfo (key_label, touch_x, touch_y, keyboard_width, keyboard_height,"
                            + " key_width, key_height, tp_start, tp_end, tp_up_end) VALUES ('a', 1, 2, 3, 4, 5, 6, 7, 8, 9)");
            db.getTypingDao().clearAll();
            try (Cursor c = db.query("SELECT COUNT(*) FROM TypingKeyInfo", null)) {
                c.moveToFirst();
                return c.getInt(0);
            }
        });
        assertEquals(0, left);
        db.close();
    }
}
