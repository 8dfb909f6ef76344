/*
 * Adds a text-history table to DataProviderStore: each distinct non-empty string is one row with
 * an auto-assigned identifier, and reads return strings by descending identifier. addText deletes
 * any existing row for the string and inserts it again inside one transaction, which keeps the
 * UNIQUE constraint satisfied and files the string as a new row. removeText is that delete step
 * and is also public. Subclasses name only the table and the database. Each method needs a handle
 * from acquire and returns false or null without one.
 */
package app.history;

import com.navercorp.search.mobile.library.dataprovider.DataProviderInterface;

import java.util.ArrayList;
import java.util.List;

public abstract class TextHistoryStore extends DataProviderStore<String> {
    @Override
    protected String getSchema() {
        return String.format("CREATE TABLE IF NOT EXISTS %s (`identifier` INTEGER PRIMARY KEY, `text` TEXT NOT NULL, UNIQUE(`text`))", new Object[]{getTableName()});
    }

    protected TextHistoryStore() {
    }

    public synchronized boolean removeText(String text) {
        boolean result = false;
        boolean error = true;
        long deleteStmt = 0;
        if (getHandle() == 0) {
            return false;
        }
        // Empty strings are refused here, so addText refuses them too, and these methods never
        // store one.
        if (text == null || text.length() == 0) {
            return false;
        }
        try {
            deleteStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("DELETE FROM %s WHERE `text` = ?", new Object[]{getTableName()}));
            if (deleteStmt != 0) {
                // Success needs only a bound parameter and a step result of 0; a string with no
                // row still counts as removed, which lets addText insert new strings.
                if (DataProviderInterface.bindProviderText(getHandle(), deleteStmt, 1, text) && DataProviderInterface.stepProvider(getHandle(), deleteStmt) == 0) {
                    error = false;
                }
            }
        } catch (Throwable th) {
            // reported through the error flag
        }
        DataProviderInterface.finalizeProvider(getHandle(), deleteStmt);
        if (!error) {
            result = true;
        }
        return result;
    }

    // Moves the text to the newest position by deleting and re-inserting it in one transaction.
    public synchronized boolean addText(String text) {
        boolean result = false;
        boolean error = true;
        long insertStmt = 0;
        if (getHandle() == 0) {
            return false;
        }
        if (text == null || text.length() == 0) {
            return false;
        }
        try {
            DataProviderInterface.beginProvider(getHandle());
            // Runs inside the open transaction under the same reentrant lock; if it fails, no
            // insert is attempted and the transaction is rolled back.
            if (removeText(text)) {
                insertStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("INSERT INTO %s (`text`) VALUES (?)", new Object[]{getTableName()}));
                if (insertStmt != 0) {
                    if (DataProviderInterface.bindProviderText(getHandle(), insertStmt, 1, text) && DataProviderInterface.stepProvider(getHandle(), insertStmt) == 0) {
                        error = false;
                    }
                }
            }
        } catch (Throwable th) {
            // reported through the error flag
        }
        DataProviderInterface.finalizeProvider(getHandle(), insertStmt);
        if (!error) {
            result = true;
        }
        // Rolling back on failure also restores a row that removeText deleted, so a failed
        // re-insert does not lose the string.
        if (!error) {
            DataProviderInterface.commitProvider(getHandle());
        } else {
            DataProviderInterface.rollbackProvider(getHandle());
        }
        return result;
    }

    public synchronized List<String> getAll() {
        boolean error = true;
        long selectAllStmt = 0;
        if (getHandle() == 0) {
            return null;
        }
        List<String> someAutotexts = new ArrayList<>();
        try {
            // Same ordering as getRecent but with no limit, so the newest entries come first.
            selectAllStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("SELECT `text` FROM %s ORDER BY `identifier` DESC", new Object[]{getTableName()}));
            if (selectAllStmt != 0) {
                while (true) {
                    if (DataProviderInterface.stepProvider(getHandle(), selectAllStmt) != 1) {
                        error = false;
                        break;
                    }
                    String text = DataProviderInterface.columnProviderText(getHandle(), selectAllStmt, 0);
                    // A null or empty value ends the loop with error still true, so the call
                    // returns null rather than a partial list.
                    if (text == null || text.length() == 0) {
                        break;
                    }
                    someAutotexts.add(text);
                }
            }
        } catch (Throwable th) {
            // reported through the error flag
        }
        DataProviderInterface.finalizeProvider(getHandle(), selectAllStmt);
        // Null covers no handle, a failed prepare, a bad row or an exception; an empty table gives
        // an empty list.
        return error ? null : someAutotexts;
    }

    public synchronized List<String> getRecent(int limit) {
        boolean error = true;
        long selectStmt = 0;
        // A limit of zero or less returns null rather than an empty list.
        if (getHandle() == 0 || limit <= 0) {
            return null;
        }
        List<String> recentTexts = new ArrayList<>();
        try {
            // Offset 0 and at most limit rows: with rows a (identifier 1), b (2) and c (3) and
            // limit 2, the result is [c, b].
            selectStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("SELECT `text` FROM %s ORDER BY `identifier` DESC LIMIT 0, %d", new Object[]{getTableName(), Integer.valueOf(limit)}));
            if (selectStmt != 0) {
                while (true) {
                    if (DataProviderInterface.stepProvider(getHandle(), selectStmt) != 1) {
                        error = false;
                        break;
                    }
                    String text = DataProviderInterface.columnProviderText(getHandle(), selectStmt, 0);
                    if (text == null || text.length() == 0) {
                        break;
                    }
                    recentTexts.add(text);
                }
            }
        } catch (Throwable th) {
            // reported through the error flag
        }
        DataProviderInterface.finalizeProvider(getHandle(), selectStmt);
        return error ? null : recentTexts;
    }
}
