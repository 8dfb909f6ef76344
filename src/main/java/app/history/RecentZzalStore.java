/*
 * Keeps a newest-first list of image records in its own database, one row per distinct thumbnail,
 * on the reference-counted connection from DataProviderStore. addItem wraps a delete by thumbnail
 * and a fresh insert in one transaction, so re-adding an image replaces its old row, and getRecent
 * reads rows back by descending identifier. Calls need a handle opened by acquire and return false
 * or null without one. getInstance creates the single instance lazily.
 */
package app.history;

import com.navercorp.search.mobile.library.dataprovider.DataProviderInterface;

import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.database.record.ImageRecord;

public class RecentZzalStore extends DataProviderStore<ImageRecord> {
    @Override
    protected String getTableName() {
        return "TB_ZZAL";
    }

    @Override
    protected String getSchema() {
        // thumb is UNIQUE and, like popupThumb, NOT NULL, which is why addItem checks both and
        // deletes any row with the same thumb before inserting; viewerLink and sourceUrl may be
        // null.
        return String.format("CREATE TABLE IF NOT EXISTS %s (`identifier` INTEGER PRIMARY KEY, `thumb` TEXT NOT NULL, `popupThumb` TEXT NOT NULL, `isGiphy` INTEGER NOT NULL, `viewerLink` TEXT NULL, `sourceUrl` TEXT NULL, UNIQUE(`thumb`))", new Object[]{getTableName()});
    }

    @Override
    protected String getDbName() {
        return "recent.zzal";
    }

    private RecentZzalStore() {
    }

    private static RecentZzalStore instance = null;

    public static synchronized RecentZzalStore getInstance() {
        RecentZzalStore synchronizedStore;
        synchronized (RecentZzalStore.class) {
            if (instance == null) {
                instance = new RecentZzalStore();
            }
            synchronizedStore = instance;
        }
        return synchronizedStore;
    }

    public boolean removeByThumb(String thumb) {
        // removeItem reads only the thumb, so the other record fields are left empty.
        return removeItem(new ImageRecord(thumb, null, 0, null, null));
    }

    public synchronized boolean removeItem(ImageRecord item) {
        boolean result = false;
        boolean error = true;
        long deleteStmt = 0;
        if (getHandle() == 0) {
            return false;
        }
        if (item == null || item.getThumb() == null) {
            return false;
        }
        if (item.getThumb().length() == 0) {
            return false;
        }
        try {
            deleteStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("DELETE FROM %s WHERE `thumb` = ?", new Object[]{getTableName()}));
            if (deleteStmt != 0) {
                // Success needs only a bound thumb and a step result of 0; the number of deleted
                // rows is not checked, which lets addItem go on to insert a thumb that was never
                // stored.
                if (DataProviderInterface.bindProviderText(getHandle(), deleteStmt, 1, item.getThumb()) && DataProviderInterface.stepProvider(getHandle(), deleteStmt) == 0) {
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

    // Moves the item to the newest position by deleting and re-inserting it in one transaction.
    public synchronized boolean addItem(ImageRecord item) {
        boolean result = false;
        boolean error = true;
        long insertStmt = 0;
        if (getHandle() == 0) {
            return false;
        }
        if (item == null || item.getThumb() == null) {
            return false;
        }
        if (item.getThumb().length() == 0) {
            return false;
        }
        // popupThumb must also be non-empty to match its NOT NULL column; the two link fields are
        // not checked.
        if (item.getPopupThumb() == null) {
            return false;
        }
        if (item.getPopupThumb().length() == 0) {
            return false;
        }
        try {
            // Opens the transaction that the commit or rollback at the end closes; the nested
            // removeItem runs inside it and re-enters this object's lock.
            DataProviderInterface.beginProvider(getHandle());
            // If the old row cannot be removed, nothing is inserted and error stays true, so the
            // transaction is rolled back.
            if (removeItem(item)) {
                insertStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("INSERT INTO %s (`thumb`, `popupThumb`, `isGiphy`, `viewerLink`, `sourceUrl`) VALUES (?, ?, ?, ?, ?)", new Object[]{getTableName()}));
                if (insertStmt != 0) {
                    // Parameters 1 to 5 bind thumb, popupThumb, isGiphy, viewerLink and sourceUrl
                    // in column order; any failed bind stops the chain and leaves error set.
                    if (DataProviderInterface.bindProviderText(getHandle(), insertStmt, 1, item.getThumb()) && DataProviderInterface.bindProviderText(getHandle(), insertStmt, 2, item.getPopupThumb()) && DataProviderInterface.bindProviderInteger(getHandle(), insertStmt, 3, item.getIsGiphy()) && DataProviderInterface.bindProviderText(getHandle(), insertStmt, 4, item.getViewerLink()) && DataProviderInterface.bindProviderText(getHandle(), insertStmt, 5, item.getSourceUrl()) && DataProviderInterface.stepProvider(getHandle(), insertStmt) == 0) {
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
        // A failed insert also rolls back the delete, so the previous row for this thumb survives.
        if (!error) {
            DataProviderInterface.commitProvider(getHandle());
        } else {
            DataProviderInterface.rollbackProvider(getHandle());
        }
        return result;
    }

    public List<ImageRecord> getRecent(int limit) {
        boolean error = true;
        long selectStmt = 0;
        if (getHandle() == 0 || limit <= 0) {
            return null;
        }
        List<ImageRecord> recentItems = new ArrayList<>();
        try {
            // LIMIT 0, n skips no rows and returns at most n; for limit 3 with five stored rows,
            // the three highest identifiers come back in descending order.
            selectStmt = DataProviderInterface.prepareProvider(getHandle(), String.format("SELECT `thumb`, `popupThumb`, `isGiphy`, `viewerLink`, `sourceUrl` FROM %s ORDER BY `identifier` DESC LIMIT 0, %d", new Object[]{getTableName(), Integer.valueOf(limit)}));
            if (selectStmt != 0) {
                while (true) {
                    if (DataProviderInterface.stepProvider(getHandle(), selectStmt) != 1) {
                        error = false;
                        break;
                    }
                    String thumb = DataProviderInterface.columnProviderText(getHandle(), selectStmt, 0);
                    String popupThumb = DataProviderInterface.columnProviderText(getHandle(), selectStmt, 1);
                    int isGiphy = DataProviderInterface.columnProviderInteger(getHandle(), selectStmt, 2);
                    String viewerLink = DataProviderInterface.columnProviderText(getHandle(), selectStmt, 3);
                    String sourceUrl = DataProviderInterface.columnProviderText(getHandle(), selectStmt, 4);
                    // A row missing thumb or popupThumb stops the loop with error still true, so
                    // the whole call returns null instead of a partial list.
                    if (thumb == null || thumb.length() == 0 || popupThumb == null || popupThumb.length() == 0) {
                        break;
                    }
                    recentItems.add(new ImageRecord(thumb, popupThumb, isGiphy, sourceUrl, viewerLink));
                }
            }
        } catch (Throwable th) {
            // reported through the error flag
        }
        DataProviderInterface.finalizeProvider(getHandle(), selectStmt);
        // Null means no handle, a non-positive limit, a failed prepare, a bad row or an exception;
        // an empty list means no stored rows.
        return error ? null : recentItems;
    }
}
