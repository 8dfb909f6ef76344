/*
 * Keeps a list of text items in one table of a database opened through DataProviderInterface, with
 * optional AES encryption of each item's text and a floating `order` column that sets the display
 * order. Callers pair acquire with release: the first acquire opens the shared handle and the last
 * release closes it. Every read or write method returns false or null while no handle is open.
 * Subclasses supply the table name, the database name and the sort direction, which are pasted
 * into each SQL string. insertItem appends after the largest order, moveItem places a row halfway
 * between two neighbours, and getItems reads rows back in that order and decrypts their text; all
 * public methods synchronize on the instance.
 */
package app.history;

import android.content.Context;
import android.util.Base64;

import com.navercorp.search.mobile.library.dataprovider.DataProviderInterface;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import model.TextItem;

public abstract class ItemStore {
	/**
	 * Number of outstanding acquire calls; only the step from 0 to 1 opens the database and only
	 * the return to 0 closes it.
	 */
	private int refCount = 0;
	/**
	 * Native handle from openProvider; 0 means no database is open.
	 */
	private long dbHandle = 0;
	/**
	 * UTF-8 bytes of the value given to setKey; null means text is stored and read as plain text.
	 */
	private byte[] key = null;

	protected ItemStore () {
	}

	/**
	 * Does nothing when no handle is held, so release may call it even after a failed open.
	 */
	private synchronized void closeDatabase() {
		if ( dbHandle == 0 ) {
			return;
		}

		DataProviderInterface.closeProvider(dbHandle);
		dbHandle = 0;
	}

	// The key bytes, zero-padded or cut to 16, serve as both the AES key and the IV.
	private String decrypt(String value) {
		// Without a key the stored text comes back unchanged.
		if ( key == null ) {
			return value;
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			// AES here always gets exactly 16 bytes, so a 5-byte key is padded with 11 zero bytes.
			byte[] bytes = new byte[16];
			System.arraycopy(key, 0, bytes, 0, (key.length > 16 ? 16 : key.length));
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(bytes));
			return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), "UTF-8");
		} catch ( Throwable e ) {
			// Any failure, such as text that is not Base64 or was written under another key, gives
			// null; getItems then skips that row.
			return null;
		}
	}

	private String encrypt(String value) {
		if ( key == null ) {
			return value;
		}

		try {
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			byte[] bytes = new byte[16];
			System.arraycopy(key, 0, bytes, 0, (key.length > 16 ? 16 : key.length));
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(bytes, "AES"), new IvParameterSpec(bytes));
			return Base64.encodeToString(cipher.doFinal(value.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch ( Throwable e ) {
			return null;
		}
	}

	/**
	 * UNIQUE(`order`) rejects two rows with the same position, so insert and move must each
	 * compute an order no other row holds; the insert leaves `identifier` out for the database to
	 * assign.
	 */
	private String createTableQuery() {
		return String.format(
			"CREATE TABLE IF NOT EXISTS %s ( `identifier` INTEGER NOT NULL PRIMARY KEY, `text` TEXT NOT NULL, `subText` TEXT NULL, `count` INTEGER NOT NULL, `order` DOUBLE NOT NULL, UNIQUE(`order`))", 
			getTableName()
		);
	}

	/**
	 * Creates the DataProvider folder under the app's files directory when needed, opens the named
	 * database there and makes sure the table exists. Returns true at once if a handle is already
	 * open.
	 */
	private synchronized boolean openDatabase(Context context) {
		if ( context == null ) {
			return false;
		}

		if ( dbHandle != 0 ) {
			return true;
		}

		File dbPath = new File(context.getFilesDir(), "DataProvider");
		if ( !dbPath.exists() ) {
			dbPath.mkdir();
		}

		long handle = DataProviderInterface.openProvider(dbPath.getAbsolutePath(), getDatabaseName());
		if ( handle == 0 ) {
			return false;
		}

		// The handle is closed here and not stored, so a handle whose table could not be created
		// is never kept.
		if ( !DataProviderInterface.executeProvider(handle, createTableQuery()) ) {
			DataProviderInterface.closeProvider(handle);
			return false;
		}

		dbHandle = handle;
		return true;
	}

	/**
	 * Must return an SQL direction keyword: it goes straight into ORDER BY clauses, and moveItem
	 * compares it with DESC.
	 */
	protected abstract String getSortOrder();

	protected abstract String getTableName();

	protected abstract String getDatabaseName();

	/**
	 * All deletes share one transaction, so one failing statement rolls back every delete in the
	 * list; a null or empty list returns false.
	 */
	public synchronized boolean deleteItems(List<TextItem> items) {
		if ( dbHandle == 0 ) {
			return false;
		}

		if ( items == null || items.size() == 0 ) {
			return false;
		}

		try {
			DataProviderInterface.beginProvider(dbHandle);

			for ( TextItem item : items ) {
				String query = String.format("DELETE FROM %s WHERE `identifier` = %d", getTableName(), item.getIdentifier());
				if ( !DataProviderInterface.executeProvider(dbHandle, query) ) {
					throw new Throwable();
				}
			}
		} catch ( Throwable e ) {
			DataProviderInterface.rollbackProvider(dbHandle);
			return false;
		}

		DataProviderInterface.commitProvider(dbHandle);
		return true;
	}

	/**
	 * Needs an identifier of 1 or more and runs as a single statement outside any transaction.
	 */
	public synchronized boolean deleteItem(TextItem item) {
		if ( dbHandle == 0 ) {
			return false;
		}

		if ( item == null || item.getIdentifier() < 1 ) {
			return false;
		}

		String query = String.format("DELETE FROM %s WHERE `identifier` = %d", getTableName(), item.getIdentifier());
		if ( !DataProviderInterface.executeProvider(dbHandle, query) ) {
			return false;
		}

		return true;
	}

	/**
	 * Removes every row but keeps the table.
	 */
	public synchronized boolean deleteAll() {
		if ( dbHandle == 0 ) {
			return false;
		}

		String query = String.format("DELETE from %s", getTableName());
		if ( !DataProviderInterface.executeProvider(dbHandle, query) ) {
			return false;
		}

		return true;
	}

	/**
	 * In one transaction it reads the largest order, inserts the row after it, reads back the
	 * identifier and sets it on the item. Any failure rolls everything back and leaves the item's
	 * identifier as it was.
	 */
	public synchronized boolean insertItem(TextItem item) {
		if ( dbHandle == 0 ) {
			return false;
		}

		if ( item == null || item.getText() == null || item.getText().length() == 0 ) {
			return false;
		}

		long st = 0;

		try {
			DataProviderInterface.beginProvider(dbHandle);

			String query = String.format("SELECT COALESCE(MAX(`order`), 0) FROM %s", getTableName());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 1 ) throw new Throwable();

			// With orders 1, 2 and 2.5 this gives ceil(3.5) = 4, so moves may leave fractions but
			// each insert returns to a whole number; an empty table gives 1.
			double order = Math.ceil(DataProviderInterface.columnProviderDouble(dbHandle, st, 0) + 1);

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;

			query = String.format("INSERT INTO %s (`text`, `subText`, `count`, `order`) VALUES (?, ? , ?, ?)", getTableName());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderText(dbHandle, st, 1, encrypt(item.getText())) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderText(dbHandle, st, 2, item.getSubText()) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderInteger(dbHandle, st, 3, item.getCount()) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderDouble(dbHandle, st, 4, order) ) throw new Throwable();
			// A write must report 0 when stepped; the row-returning reads here expect 1.
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 0 ) throw new Throwable();

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;

			// The new row's identifier is taken as the largest identifier in the table.
			query = String.format("SELECT MAX(`identifier`) FROM %s", getTableName());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 1 ) throw new Throwable();

			int identifier = DataProviderInterface.columnProviderInteger(dbHandle, st, 0);

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;

			item.setIdentifier(identifier);
		} catch ( Throwable e ) {
			// st is reset to 0 after each finalize, so this closes only a statement that is still
			// open.
			DataProviderInterface.finalizeProvider(dbHandle, st);
			DataProviderInterface.rollbackProvider(dbHandle);
			return false;
		}

		DataProviderInterface.commitProvider(dbHandle);
		return true;
	}

	// Reference counted: the database closes when the last holder releases it.
	public synchronized void release() {
		// Clamped at 0 so that an extra release cannot make the count negative.
		refCount = Math.max(refCount - 1, 0);
		if ( refCount != 0 ) {
			return;
		}

		closeDatabase();
	}

	/**
	 * Only the first holder opens the database; later calls only count. If the open fails, the
	 * count is undone so the next acquire tries again.
	 */
	public synchronized boolean acquire(Context context) {
		if ( ++refCount != 1 ) {
			return true;
		}

		if ( !openDatabase(context) ) {
			--refCount;
			return false;
		}

		return true;
	}

	/**
	 * Returns null when closed or on a row with an identifier below 1 or empty text, and drops the
	 * rows already read. Rows whose text fails to decrypt are skipped instead.
	 */
	public synchronized List<TextItem> getItems() {
		if ( dbHandle == 0 ) {
			return null;
		}

		long st = 0;
		List<TextItem> items = new ArrayList<TextItem>();
		try {
			String query = String.format("SELECT `identifier`, `text`, `subText`, `count` FROM %s ORDER BY `order` %s", getTableName(), getSortOrder());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			while ( DataProviderInterface.stepProvider(dbHandle, st) == 1 ) {
				int identifier = DataProviderInterface.columnProviderInteger(dbHandle, st, 0);
				if ( identifier < 1 ) throw new Throwable();

				String text = DataProviderInterface.columnProviderText(dbHandle, st, 1);
				if ( text == null || text.length() == 0 ) throw new Throwable();

				String subText = DataProviderInterface.columnProviderText(dbHandle, st, 2);
				int count = DataProviderInterface.columnProviderInteger(dbHandle, st, 3);
				String plainText = decrypt(text);
				if ( plainText == null ) continue;
				items.add(new TextItem(identifier, plainText, subText, count));
			}
		} catch ( Throwable e ) {
			DataProviderInterface.finalizeProvider(dbHandle, st);
			return null;
		}

		DataProviderInterface.finalizeProvider(dbHandle, st);
		return items;
	}

	/**
	 * Affects later reads and writes only; rows already stored keep the encoding they were written
	 * with. A null value turns encryption off.
	 */
	public synchronized void setKey(String value) {
		try {
			key = (value == null ? null : value.getBytes("UTF-8"));
		} catch ( Throwable e ) {
			key = null;
		}
	}

	/**
	 * Rewrites text, subText and count but never `order`; the text is encrypted with the current
	 * key.
	 */
	public synchronized boolean updateItem(TextItem item) {
		if ( dbHandle == 0 ) {
			return false;
		}

		if ( item == null || item.getIdentifier() < 1 || item.getText() == null || item.getText().length() == 0 ) {
			return false;
		}

		long st = 0;

		try {
			String query = String.format("UPDATE %s SET `text` = ?, `subText` = ?, `count` = ? WHERE `identifier` = ?", getTableName());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderText(dbHandle, st, 1, encrypt(item.getText())) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderText(dbHandle, st, 2, item.getSubText()) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderInteger(dbHandle, st, 3, item.getCount()) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderInteger(dbHandle, st, 4, item.getIdentifier()) ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 0 ) throw new Throwable();
		} catch ( Throwable e ) {
			DataProviderInterface.finalizeProvider(dbHandle, st);
			return false;
		}

		DataProviderInterface.finalizeProvider(dbHandle, st);
		return true;
	}

	/**
	 * `to` is a zero-based position in the current sort order.
	 */
	public synchronized boolean moveItem(TextItem item, int to) {
		if ( dbHandle == 0 ) {
			return false;
		}

		if ( item == null || item.getIdentifier() < 1 || to < 0 ) {
			return false;
		}

		long st = 0;

		try {
			DataProviderInterface.beginProvider(dbHandle);

			// Gets the item's current zero-based position; an unknown identifier yields no row and
			// aborts.
			String query = String.format("SELECT `index` FROM (SELECT `identifier`, (ROW_NUMBER() OVER(ORDER BY `order` %s) - 1) AS `index` FROM %s ORDER BY `order` %s) WHERE `identifier` = %d", getSortOrder(), getTableName(), getSortOrder(), item.getIdentifier());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 1 ) throw new Throwable();

			int index = DataProviderInterface.columnProviderInteger(dbHandle, st, 0);

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;

			// String.valueOf keeps a null sort order from throwing here.
			boolean descending = "DESC".equalsIgnoreCase(String.valueOf(getSortOrder()).trim());
			// Reads the row now at position `to`, with its order and its neighbours' orders. At
			// either end the missing neighbour becomes 0 on the low side or order + 1 on the high
			// side. A `to` past the last row returns no row and fails.
			query = String.format("SELECT (ROW_NUMBER () OVER(ORDER BY `order` %s)) - 1, COALESCE(LAG(`order`) OVER (ORDER BY `order` %s), %s), `order`, COALESCE(LEAD(`order`) OVER(ORDER BY `order` %s), %s) FROM %s ORDER BY `order` %s LIMIT %d, 1", getSortOrder(), getSortOrder(), (descending ? "`order` + 1.0" : "0"), getSortOrder(), (descending ? "0" : "`order` + 1.0"), getTableName(), getSortOrder(), to);
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 1 ) throw new Throwable();

			int toIndex = DataProviderInterface.columnProviderInteger(dbHandle, st, 0);
			double lag = DataProviderInterface.columnProviderDouble(dbHandle, st, 1);
			double current = DataProviderInterface.columnProviderDouble(dbHandle, st, 2);
			double lead = DataProviderInterface.columnProviderDouble(dbHandle, st, 3);
			double newOrder = 0.0;

			// The new order lies halfway between the target row and its neighbour in the direction of the move.
			if ( toIndex > index ) {
				// Orders 1, 2, 3, 4 ascending, moving index 0 to index 2: current 3 and lead 4
				// give 3.5, so the item lands just after the old row 2.
				newOrder = (current + lead) / 2.0;
			} else if ( toIndex < index ) {
				// Moving index 3 of the same rows to index 1: lag 1 and current 2 give 1.5, just
				// before the old row 1.
				newOrder = (lag + current) / 2.0;
			} else {
				// Moving an item to its own position counts as a failure and is rolled back.
				throw new Throwable();
			}

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;

			query = String.format("UPDATE %s SET `order` = ? WHERE `identifier` = ?", getTableName());
			st = DataProviderInterface.prepareProvider(dbHandle, query);
			if ( st == 0 ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderDouble(dbHandle, st, 1, newOrder) ) throw new Throwable();
			if ( !DataProviderInterface.bindProviderInteger(dbHandle, st, 2, item.getIdentifier()) ) throw new Throwable();
			if ( DataProviderInterface.stepProvider(dbHandle, st) != 0 ) throw new Throwable();

			DataProviderInterface.finalizeProvider(dbHandle, st);
			st = 0;
		} catch ( Throwable e ) {
			DataProviderInterface.finalizeProvider(dbHandle, st);
			DataProviderInterface.rollbackProvider(dbHandle);
			return false;
		}

		DataProviderInterface.commitProvider(dbHandle);
		return true;
	}
}
