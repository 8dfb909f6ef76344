/*
 * Gives callers one place to read stored key touches and to write or clear data across two Room
 * databases. The constructor takes a DAO from each database's getInstance and starts one getAll
 * LiveData, which every call to getAllTypingKeyInfo returns. Writes run as AsyncTask subclasses so
 * the DAO calls stay off the calling thread: one inserts an InputTextInfo row, and another clears
 * the input-text table and then the typing-key table.
 */
package com.navercorp.android.smartboard.database;

import android.app.Application;
import androidx.lifecycle.LiveData;
import android.os.AsyncTask;

import java.util.List;

public class TypingKeyInfoRepository {
    private TypingKeyInfoDAO typingKeyInfoDAO;
    private InputTextInfoDAO inputTextInfoDAO;
    private LiveData<List<TypingKeyInfo>> allTypingKeyInfo;

    public TypingKeyInfoRepository(Application application) {
        TypingDatabase db = TypingDatabase.getInstance(application);
        typingKeyInfoDAO = db.typingKeyInfoDAO();

        InputTextDatabase infoDatabase = InputTextDatabase.getInstance(application);
        inputTextInfoDAO = infoDatabase.inputTextInfoDAO();
        // Built once here, so all observers share one LiveData, and it refreshes itself when the
        // typing-key table changes.
        allTypingKeyInfo = typingKeyInfoDAO.getAll();
    }

    public LiveData<List<TypingKeyInfo>> getAllTypingKeyInfo() {
        return allTypingKeyInfo;
    }

    public void insertInputTextInfo(InputTextInfo infoDO) {
        // A new task per call, since an AsyncTask instance can execute only once.
        new InsertInputAsyncTask(inputTextInfoDAO).execute(infoDO);
    }

    public void deleteAll() {
        // Clears both tables in the background; the caller is not told when it finishes or whether
        // it failed.
        new DeleteAsyncTask(inputTextInfoDAO, typingKeyInfoDAO).execute();
    }

    static class InsertInputAsyncTask extends AsyncTask<InputTextInfo, Void, Void> {
        private InputTextInfoDAO inputTextInfoDAO;

        InsertInputAsyncTask(InputTextInfoDAO infoDAO) {
            inputTextInfoDAO = infoDAO;
        }

        @Override
        protected Void doInBackground(InputTextInfo... params) {
            // Only the first argument is written; any extra arguments are ignored.
            inputTextInfoDAO.insert(params[0]);
            return null;
        }
    }

    static class InsertAsyncTask extends AsyncTask<TypingKeyInfo, Void, Void> {
        private TypingKeyInfoDAO typingKeyInfoDAO;

        @Override
        protected Void doInBackground(TypingKeyInfo... params) {
            typingKeyInfoDAO.insert(params[0]);
            return null;
        }
    }

    static class DeleteAsyncTask extends AsyncTask<Void, Void, Void> {
        private InputTextInfoDAO inputTextInfoDAO;
        private TypingKeyInfoDAO typingKeyInfoDAO;

        public DeleteAsyncTask(InputTextInfoDAO inputInfoDAO, TypingKeyInfoDAO typingKeyDAO) {
            inputTextInfoDAO = inputInfoDAO;
            typingKeyInfoDAO = typingKeyDAO;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The input-text table is cleared first; if that throws, the task returns without
            // touching the typing-key table.
            try {
                inputTextInfoDAO.delete();
            } catch (Exception e) {
                return null;
            }

            // An exception here is caught and dropped, so the task ends the same way whether or
            // not the table was cleared.
            try {
                typingKeyInfoDAO.delete();
            } catch (Exception e) { }

            return null;
        }
    }
}
