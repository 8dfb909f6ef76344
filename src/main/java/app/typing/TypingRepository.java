/*
 * Gives callers one LiveData of all TypingKeyInfo rows and keeps writes off the calling thread:
 * insertInputText and clearAllData each start an AsyncTask whose doInBackground calls the matching
 * DAO. The constructor fetches both DAOs through their databases' getInstance and obtains the
 * LiveData once, so every getTypingKeys call returns the same instance.
 */
package app.typing;

import android.app.Application;
import android.os.AsyncTask;

import androidx.lifecycle.LiveData;

import com.navercorp.android.smartboard.database.InputTextDatabase;
import com.navercorp.android.smartboard.database.TypingDatabase;

import java.util.List;

public class TypingRepository {

    private LiveData<List<TypingKeyInfo>> typingKeys;

    private TypingKeyDao typingKeyDao;
    private InputTextDao inputTextDao;

    public TypingRepository(Application application) {
        typingKeyDao = TypingDatabase.getInstance(application).getTypingDao();
        inputTextDao = InputTextDatabase.getInstance(application).getInputTextDao();
        // Obtained once here; the query runs when the LiveData is observed, not at this call.
        typingKeys = typingKeyDao.getAll();
    }

    public void clearAllData() {
        new ClearTask(inputTextDao, typingKeyDao).execute();
    }

    public LiveData<List<TypingKeyInfo>> getTypingKeys() {
        return typingKeys;
    }

    public void insertInputText(InputText inputText) {
        new InsertTask(inputTextDao).execute(inputText);
    }

    /**
     * Static nested class holding only the DAO, so the task keeps no reference to the repository.
     */
    private static class InsertTask extends AsyncTask<InputText, Void, Void> {
        private InputTextDao inputTextDao;

        InsertTask(InputTextDao inputTextDao) {
            this.inputTextDao = inputTextDao;
        }

        @Override
        protected Void doInBackground(final InputText... params) {
            // Inserts only the first argument; the sole caller passes exactly one InputText.
            inputTextDao.insert(params[0]);
            return null;
        }

    }

    /**
     * Clears both tables in one background task, input text first.
     */
    private static class ClearTask extends AsyncTask<Void, Void, Void> {

        private InputTextDao inputTextDao;
        private TypingKeyDao typingKeyDao;

        public ClearTask(InputTextDao inputTextDao, TypingKeyDao typingKeyDao) {
            this.inputTextDao = inputTextDao;
            this.typingKeyDao = typingKeyDao;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // If inputTextDao.clearAll throws, typingKeyDao.clearAll is skipped, and the exception
            // is swallowed so the task still finishes normally.
            try {
                inputTextDao.clearAll();
                typingKeyDao.clearAll();
            } catch (Exception ex) {
                // failures while clearing are ignored
            }
            return null;
        }
    }
}
