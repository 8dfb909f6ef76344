/*
 * Single shared store for saved text items, kept in their own database file and table in ascending
 * order. getInstance creates the instance lazily under the class lock.
 */
package app.history;

public final class SavedTextIconStore extends ItemStore {
	private static SavedTextIconStore instance = null;

    private SavedTextIconStore() {
    }

	public static synchronized SavedTextIconStore getInstance() {
        if (instance == null)
            instance = new SavedTextIconStore();

        return instance;
	}

	@Override
	protected String getSortOrder() {
		return "ASC";
	}

	@Override
	protected String getTableName() {
		return "TB_SAVED_TEXTICON";
	}

	@Override
	protected String getDatabaseName() {
		return "saved.texticon";
	}
}
