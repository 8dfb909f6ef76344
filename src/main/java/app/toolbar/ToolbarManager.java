/*
 * Lazily created singleton that holds the catalogue of toolbar item types keyed by code, together
 * with the user's layout as pages of slots. The constructor registers every item and maps each
 * name to its code. It then loads the layout from the OptionsManager string and writes it straight
 * back. Edits made through placeItem and removeItemWithFlag end in normalizePages, which drops
 * empty slots and pages and appends a selected empty slot (code 100) after the last used position.
 * Each item's enabled flag tracks whether its code sits in the layout. saveToPreferences
 * serializes names with ',' inside a page and '#' between pages, then notifies the listener.
 */
package app.toolbar;

import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import app.util.DebugLog;

import com.navercorp.android.smartboard.core.OptionsManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import kotlin.Pair;

public class ToolbarManager {
    public interface ChangeListener {
        void onChanged(boolean removeFromKeyboard);
    }

    private static final String TAG = "r";
    /**
     * volatile is required for the double-checked locking in getInstance to publish a fully built
     * instance.
     */
    private static volatile ToolbarManager instance;
    ChangeListener listener;
    /**
     * The SparseArray keys come from addPage, but every lookup goes through getPage by position
     * (valueAt), so a page index is not its key.
     */
    private SparseArray<SlotList> pages = new SparseArray();
    private SparseArray<ToolbarItem> items = new SparseArray();
    private HashMap<String, Integer> idsByName;
    /**
     * This is a separate instance from the SearchItem registered under code 101.
     */
    private SearchItem searchItem;

    private ToolbarManager() {
        this.items.put(0, new MemoItem());
        this.items.put(1, new TranslateItem());
        this.items.put(2, new ClipboardItem());
        this.items.put(3, new SpellCheckItem());
        this.items.put(4, new VoiceInputItem());
        this.items.put(5, new DrawItem());
        this.items.put(6, new EmojiItem());
        this.items.put(7, new TextIconItem());
        this.items.put(8, new MemeItem());
        this.items.put(9, new StickerItem());
        this.items.put(10, new CursorLeftItem());
        this.items.put(11, new CursorRightItem());
        this.items.put(13, new CursorDownItem());
        this.items.put(12, new CursorUpItem());
        this.items.put(14, new SelectAllItem());
        this.items.put(15, new SettingItem());
        this.items.put(16, new CloseItem());
        this.items.put(19, new WebtoonItem());
        this.items.put(20, new VliveItem());
        this.items.put(21, new BandItem());
        this.items.put(22, new VibeItem());
        this.items.put(18, new MyBoxItem());
        this.items.put(23, new FacebookItem());
        this.items.put(24, new TwitterItem());
        this.items.put(25, new InstagramItem());
        this.items.put(26, new YoutubeItem());
        this.items.put(100, new EmptyItem());
        this.items.put(101, new SearchItem());
        this.items.put(27, new OcrItem());
        this.idsByName = new HashMap<>();
        // The map has to be built after every item is registered and before loadFromPreferences,
        // which turns saved names back into codes with it.
        for (int i = 0; i < this.items.size(); ++i) {
            ToolbarItem item = this.items.valueAt(i);
            this.idsByName.put(item.getName(), item.getId());
        }
        loadFromPreferences();
        this.searchItem = new SearchItem();
        // Writing back stores the normalized layout. The listener is still unset during
        // construction, so no change callback fires.
        saveToPreferences(false);
    }

    /**
     * Returns null once 26 pages exist. The first page gets key 0 and each later page gets the
     * last page's getCapacity() plus one, so a last page with capacity 5 yields key 6.
     */
    private SlotList addPage() {
        if (this.pages.size() >= 26) {
            return null;
        }
        int key = 0;
        SlotList lastPage = null;
        if (this.pages.size() > 0) {
            lastPage = getPage(this.pages.size() - 1);
        }
        if (lastPage != null) {
            key = lastPage.getCapacity() + 1;
        }
        SlotList sl = new SlotList(key);
        this.pages.put(key, sl);
        return sl;
    }

    public static ToolbarManager getInstance() {
        if (instance == null) {
            synchronized (ToolbarManager.class) {
                if (instance == null) {
                    instance = new ToolbarManager();
                }
            }
        }
        return instance;
    }

    /**
     * All flags are cleared first and then set for every code found in any slot, including the
     * empty item 100 that normalizePages appends.
     */
    private void updateItemStates() {
        for (int i = 0; i < this.items.size(); i++) {
            this.items.valueAt(i).setEnabled(false);
        }
        if (this.pages.size() > 0) {
            for (int i = 0; i < this.pages.size(); i++) {
                SlotList sl = getPage(i);
                if (sl != null) {
                    for (int j = 0; j < sl.size(); j++) {
                        this.items.get(sl.getSlotAt(j).code).setEnabled(true);
                    }
                }
            }
        }
    }

    private void normalizePages() {
        // The loop walks backwards so that removeAt does not shift the indices still to be
        // visited.
        for (int i = this.pages.size() - 1; i >= 0; i--) {
            SlotList page = getPage(i);
            page.removeEmpty();
            if (page.isEmpty()) {
                this.pages.removeAt(i);
            }
        }
        int slotIndex;
        SlotList sl;
        // With no pages left, getPage(0) returns null and a fresh page is added below.
        int pageId = this.pages.size() == 0 ? 0 : this.pages.size() - 1;
        SlotList last = getPage(pageId);
        if (last == null) {
            sl = addPage();
            slotIndex = 0;
        } else {
            slotIndex = last.nextKey();
            sl = last;
        }
        // A negative nextKey from the last page sends the empty slot to a new page at slot 0
        // instead.
        if (slotIndex < 0) {
            sl = addPage();
            slotIndex = 0;
        }
        // append a selected empty slot after the last used position
        if (sl != null) {
            ToolbarSlot empty = new ToolbarSlot(100);
            empty.setSelected(true);
            sl.setSlot(slotIndex, empty);
        }
    }

    /**
     * Any out-of-range index, negative included, writes to a newly appended page rather than at
     * that index.
     */
    public void setItem(int page, int pos, ToolbarSlot item) {
        (page < 0 || page >= this.pages.size() ? addPage() : this.pages.valueAt(page)).setSlot(pos, item);
    }

    public void clearSelection() {
        int size = this.items.size();
        for (int i = 0; i < size; i++) {
            if (this.items.valueAt(i).isPressed()) {
                this.items.valueAt(i).setPressed(false);
            }
        }
    }

    public void removeItem(int page, int pos) {
        removeItemWithFlag(page, pos, false);
    }

    /**
     * isPreview leaves the item's enabled flag set. A page that ends up empty is dropped only when
     * another page remains, and normalizePages then re-adds the trailing selected empty slot.
     */
    public void removeItemWithFlag(int pageIndex, int position, boolean isPreview) {
        SlotList page = getPage(pageIndex);
        if (page == null) {
            DebugLog.debug(TAG, "cannot find page");
            return;
        }
        ToolbarSlot slot = page.getSlot(position);
        if (slot == null) {
            DebugLog.debug(TAG, "cannot find item");
            return;
        }
        if (!isPreview) {
            this.items.get(slot.code).setEnabled(false);
        }
        page.removeSlot(position);
        if (page.isEmpty() && this.pages.size() > 1) {
            DebugLog.debug(TAG, "remove empty page");
            this.pages.removeAt(pageIndex);
        }
        DebugLog.debugObjects(TAG, "previewItemLis size", Integer.valueOf(this.pages.size()));
        normalizePages();
    }

    /**
     * Counts non-empty pages plus one spare for a new page while under 26, so 2 non-empty pages
     * give 3 and 26 give 26.
     */
    public int countPages() {
        int count = 0;
        for (int i = 0; i < this.pages.size(); i++) {
            if (!getPage(i).isEmpty()) {
                count++;
            }
        }
        if (count < 26) {
            return count + 1;
        }
        return count;
    }

    public int getPageCount() {
        return this.pages.size();
    }

    /**
     * The constructor registers 29 entries, so this returns 26.
     */
    public int getItemKindCount() {
        return this.items.size() - 3;
    }

    public ToolbarItem findItemType(int code) {
        // SparseArray.contains only exists from API 30 (R); older releases use indexOfKey, which
        // is negative for an absent key.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!this.items.contains(code)) {
                return null;
            }
        } else if (this.items.indexOfKey(code) < 0) {
            return null;
        }
        return this.items.get(code);
    }

    /**
     * Load, save and the position searches all use 6 as the slot count per page.
     */
    public int getItemsPerPage() {
        return 6;
    }

    /**
     * Scans pages in order and returns the first (page index, position) holding code 8 (registered
     * as MemeItem), or null when none is found.
     */
    public Pair<Integer, Integer> findPositionOfType8() {
        for (int pageId = 0; pageId < this.pages.size(); pageId++) {
            for (int pos = 0; pos < getItemsPerPage(); pos++) {
                ToolbarSlot item = getItemAt(pageId, pos);
                if (item != null && item.getCode() == 8) {
                    return new Pair<>(pageId, pos);
                }
            }
        }
        return null;
    }

    public Pair<Integer, Integer> findPositionOfType27() {
        for (int pageId = 0; pageId < this.pages.size(); pageId++) {
            for (int pos = 0; pos < getItemsPerPage(); pos++) {
                ToolbarSlot item = getItemAt(pageId, pos);
                if (item != null && item.getCode() == 27) {
                    return new Pair<>(pageId, pos);
                }
            }
        }
        return null;
    }

    /**
     * The key is a position into pages, not a SparseArray key; an out-of-range position gives
     * null.
     */
    public SlotList getPage(int key) {
        if (this.pages.size() <= key || key < 0) {
            return null;
        }
        return this.pages.valueAt(key);
    }

    public ToolbarSlot getItemAt(int page, int pos) {
        SlotList sl = getPage(page);
        if (sl == null) {
            DebugLog.debugObjects(TAG, "cannot find page", Integer.valueOf(page), Integer.valueOf(pos));
            return null;
        }
        return sl.getSlot(pos);
    }

    /**
     * Unlike findItemType, this makes no API-level check and returns null for an unregistered
     * code.
     */
    public ToolbarItem getItemTypeOrNull(int code) {
        return this.items.get(code, null);
    }

    public SearchItem getSearchItem() {
        return this.searchItem;
    }

    /**
     * Returns null for a name that no registered item uses.
     */
    public Integer getIdForName(String name) {
        return this.idsByName.get(name);
    }

    /**
     * Only the page at position 0 is checked, and the result is false when there are no pages.
     */
    public boolean hasItemOnFirstPage(int id) {
        return this.pages.size() > 0 && getPage(0).containsCode(id);
    }

    /**
     * Reads at most 26 pages and the first 6 names of each. Unknown names and code 100 are
     * skipped, and position j is kept with gaps until normalizePages compacts them. Because
     * setItem appends when the page index is out of range, "#ocr" puts ocr on the first page.
     */
    public void loadFromPreferences() {
        Integer id;
        String str = OptionsManager.getToolbarItems();
        this.pages.clear();
        int maxPage = 0;
        // pages are separated by '#', item names within a page by ','
        if (!TextUtils.isEmpty(str) && !TextUtils.equals(str, "empty")) {
            ArrayList<String> pageStrList = new ArrayList<>(Arrays.asList(str.split("#")));
            for (int i = 0; i < 26; i++) {
                ArrayList<String> itemNameList = null;
                if (pageStrList.size() > i) {
                    String pageStr = pageStrList.get(i);
                    if (pageStr != null && !pageStr.isEmpty()) {
                        itemNameList = new ArrayList<>(Arrays.asList(pageStr.split(",")));
                    }
                    for (int j = 0; j < getItemsPerPage(); j++) {
                        if (itemNameList == null || itemNameList.size() <= j) {
                            id = null;
                        } else {
                            id = this.idsByName.get(itemNameList.get(j));
                        }
                        if (id != null && id != 100) {
                            setItem(i, j, new ToolbarSlot(id.intValue()));
                            maxPage = i;
                        }
                    }
                }
            }
        }
        if (maxPage < 0) {
            setItem(0, 0, new ToolbarSlot(100));
        }
        // Normalizing before updateItemStates makes the enabled flags match the restored layout,
        // including the appended empty slot.
        normalizePages();
        updateItemStates();
    }

    /**
     * A missing page is appended rather than created at the index given. Fails when 26 pages exist
     * or the slot holds a non-empty item. It does not persist the change; saveToPreferences must
     * be called for that.
     */
    public boolean placeItem(int page, int pos, int id) {
        SlotList sl = getPage(page);
        if (sl == null) {
            sl = addPage();
        }
        if (sl == null) {
            return false;
        }
        ToolbarSlot existingItem = sl.getSlot(pos);
        if (existingItem != null && existingItem.code != 100) {
            return false;
        }
        sl.setSlot(pos, new ToolbarSlot(id));
        this.items.get(id).setEnabled(true);
        normalizePages();
        return true;
    }

    /**
     * Each page writes 6 names, each followed by ','. A null slot is written as the code-100
     * item's name, and an unregistered code is written as "empty". On load, split drops the
     * trailing empty piece and skips code 100.
     */
    public void saveToPreferences(boolean pad) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.pages.size(); i++) {
            if (i > 0) {
                sb.append("#");
            }
            SlotList sl = getPage(i);
            for (int j = 0; j < getItemsPerPage(); j++) {
                ToolbarSlot slot = sl.getSlot(j);
                int code = slot == null ? 100 : slot.getCode();
                ToolbarItem item = this.items.get(code);
                if (item != null) {
                    sb.append(item.getName());
                    sb.append(",");
                } else {
                    sb.append("empty");
                    sb.append(",");
                }
            }
        }
        OptionsManager.setToolbarItems(sb.toString());
        // Copying the field first means a concurrent setListener(null) cannot clear it between the
        // null check and the call.
        ChangeListener listener = this.listener;
        if (listener != null) {
            listener.onChanged(pad);
        }
    }

    public void setListener(ChangeListener l) {
        this.listener = l;
    }

    /**
     * Presses only the item whose id equals the argument and releases every other one, so an id
     * that matches nothing clears all pressed states.
     */
    public void updateFocus(int anyItemType) {
        for (int i = 0; i < this.items.size(); i++) {
            ToolbarItem item = this.items.valueAt(i);
            if (anyItemType == item.getId()) {
                DebugLog.debugObjects(TAG, "icon setFocus", Integer.valueOf(anyItemType), item.getTypeName());
                item.setPressed(true);
            } else {
                item.setPressed(false);
            }
        }
    }
}
