/*
 * Caches each group's emoji list in a SparseArray keyed by group int value and keeps the recent
 * group in step with a RecentEmojiStore. init or the Context constructor acquires the store and
 * fills the cache. The no-arg constructor leaves the store null, so the store-backed methods need
 * init first. recordEmojiUse only writes to the store, while addRecentEmoji and removeRecent also
 * rebuild the cached recent list and tell the listener to refresh its recent page. A separate,
 * lazily built list holds the catalog emojis that a default Paint can draw.
 */
package emoji.panel;

import android.content.Context;
import android.graphics.Paint;
import android.util.SparseArray;

import app.history.RecentEmojiStore;

import com.navercorp.android.smartboard.core.emoji.EmojiGroupType;

import emoji.AnimalNatureEmojis;
import emoji.EmojiCatalog;
import emoji.PeopleEmojis;
import emoji.EmojiData;
import emoji.FlagEmojiList;
import emoji.FoodEmojis;
import emoji.ObjectEmojis;
import emoji.SymbolEmojiList;
import emoji.TravelEmojiList;

import java.util.ArrayList;
import java.util.List;

public class EmojiManager {
	private SparseArray<EmojiList> groupCache = new SparseArray<EmojiList>();
	private ArrayList<EmojiData> supportedEmojis = null;
	private RecentEmojiStore store;

	// Notified when a recent emoji is added
	private EmojiFeatureView listener;
	/**
	 * Slot 0 holds up to 40 recent emojis from the store. Every other index gets the group that
	 * getTypesFromInt maps it to. Indices mapping to UNKNOWN get no entry, so getEmojis returns
	 * null for them.
	 */
	private void loadGroups() {
		groupCache.clear();
		for (int i = 0; i < getGroupCount(); i++) {
			EmojiList group = null;
			if (i ==0 ) {
				group = new EmojiList(this.store.getRecent(40), EmojiGroupType.RECENT);
			} else {
				if (EmojiGroupType.getTypesFromInt(i) != EmojiGroupType.UNKNOWN)
					group = new EmojiList(EmojiGroupType.getTypesFromInt(i));
			}

			if (group != null) {
				groupCache.put(i, group);
			}
		}
	}

	public int getGroupCount() {
		return EmojiGroupType.values().length;
	}

	/**
	 * Get the emojis of the given group, or null if the group is not loaded.
	 */
	public List<String> getEmojis(EmojiGroupType type) {
		EmojiList list = this.groupCache.get(type.getIntValue());
		if (list != null) {
			return list.getEmojis();
		} else {
			return null;
		}
	}

	/**
	 * Returns 0 for a group with no cached list, where getEmojis would return null.
	 */
	public int getEmojiCount(EmojiGroupType type) {
		if (groupCache == null)
			return 0;
		EmojiList list = this.groupCache.get(type.getIntValue());
		if (list != null) {
			return list.getEmojis().size();
		} else {
			return 0;
		}

	}

	/**
	 * Get all emojis (flattened list) that the device can render.
	 */
	public ArrayList<EmojiData> getAllEmojis() {
		// Built once on the first call; later calls return the same list.
		if (supportedEmojis == null) {
			supportedEmojis = new ArrayList<>();

			// Add all emoji groups that are supported by device
			filterSupported(new PeopleEmojis().getEmojis());
			filterSupported(new EmojiCatalog().getEmojis());
			filterSupported(new AnimalNatureEmojis().getEmojis());
			filterSupported(new FoodEmojis().getEntries());
			filterSupported(new FlagEmojiList().getFlags());
			filterSupported(new SymbolEmojiList().getSymbols());
			filterSupported(new TravelEmojiList().getPlaces());
			filterSupported(new ObjectEmojis().getEntries());
		}
		return supportedEmojis;
	}

	/**
	 * Appends to supportedEmojis only entries whose string has a glyph in a default Paint, so the
	 * list must exist before this is called.
	 */
	private void filterSupported(ArrayList<EmojiData> emojis) {
		Paint paint = new Paint();
		for (EmojiData emoji : emojis) {
			if (paint.hasGlyph(emoji.getEmojiStr())) {
				supportedEmojis.add(emoji);
			}
		}
	}

	public boolean hasRecentEmojis() {
		return this.store.count() > 0;
	}
	
	/**
	 * Releases the store acquired by the Context constructor or init.
	 */
	protected void finalize() throws Throwable {
		this.store.release();
		super.finalize();
	};

	public EmojiManager() {
		super();
	}

	public EmojiManager(Context context) {
		store = RecentEmojiStore.getInstance();
		store.acquire(context);
		loadGroups();
	}

	public void init(Context context) {
		store = RecentEmojiStore.getInstance();
		store.acquire(context);
		loadGroups();
	}

	/**
	 * Record the use of an emoji in the store
	 */
	public void recordEmojiUse(String emoji) {
		// Does not rebuild the cached recent list. Callers that need it current call resetRecent,
		// as refreshRecentEmojis does.
		store.addText(emoji);
	}

	public void addRecentEmoji(String emoji) {
		store.addText(emoji);
		resetRecent();
		if (this.listener != null) {
			this.listener.refreshRecentPage();
		}
	}

	/**
	 * Drops the emoji from the recent store, as a long press on the recent page asks.
	 */
	public void removeRecent(String emoji) {
		store.removeText(emoji);
		resetRecent();
		if (this.listener != null) {
			this.listener.refreshRecentPage();
		}
	}

	public void setListener(EmojiFeatureView listener) {
		this.listener = listener;
	}

	/**
	 * Replaces key 0, the slot loadGroups fills with the recent list, with a fresh read of up to
	 * 40 entries.
	 */
	public void resetRecent() {
		EmojiList group = new EmojiList(this.store.getRecent(40), EmojiGroupType.RECENT);
		groupCache.put(0, group);
	}

}
