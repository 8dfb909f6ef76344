/*
 * Holds toolbar slots in a SparseArray keyed by position, which keeps entries sorted by ascending
 * key, so index-based access walks positions in order. A slot whose code is 100 counts as empty.
 * isEmpty and nextKey skip such slots, and removeEmpty drops them. The capacity is only stored and
 * returned.
 */
package app.toolbar;

import android.util.SparseArray;

public class SlotList {

    /**
     * Key is the slot position; getSlotAt and the index loops below rely on SparseArray ordering
     * by key.
     */
    private SparseArray<ToolbarSlot> slots;
    private int capacity;

    public SlotList(int capacity) {
        this.capacity = capacity;
        this.slots = new SparseArray<>();
    }

    /**
     * Any slot already stored under the key is dropped first, so each key holds one slot.
     */
    public void setSlot(int key, ToolbarSlot slot) {
        if (this.slots.get(key) != null) {
            removeSlot(key);
        }

        this.slots.put(key, slot);
    }

    // Code 100 marks an empty slot.
    public void removeEmpty() {
        if (this.slots.size() == 0) {
            return;
        }

        // Walks from the last index down so removeAt does not shift entries that are still to be
        // checked.
        for (int i = this.slots.size() - 1; i >= 0; --i) {
            if (this.slots.valueAt(i).getCode() == 100) {
                this.slots.removeAt(i);
            }
        }
    }

    /**
     * Returns null when no slot is stored under the key.
     */
    public ToolbarSlot getSlot(int key) {
        return this.slots.get(key);
    }

    /**
     * Index is a position in ascending key order, not a key: with keys 0, 2 and 5, index 1 gives
     * the slot at key 2.
     */
    public ToolbarSlot getSlotAt(int index) {
        return this.slots.valueAt(index);
    }

    // Key after the last non-empty slot; -1 when there are no slots or key 5 is already taken.
    public int nextKey() {
        if (this.slots.size() == 0) {
            return -1;
        }

        int lastKey = -1;
        // Scans from the highest key down. For example, keys 0, 1, 2 with codes 3, 7, 100 give
        // lastKey 1 and a result of 2. If every slot is empty, lastKey stays -1 and the method
        // returns 0.
        for (int i = this.slots.size() - 1; i >= 0; --i) {
            if (this.slots.valueAt(i).getCode() != 100) {
                lastKey = this.slots.keyAt(i);
                break;
            }
        }

        // Only exactly 5 yields -1; a last key of 6 would return 7.
        if (lastKey == 5) {
            return -1;
        }

        return lastKey + 1;
    }

    public int getCapacity() {
        return this.capacity;
    }

    /**
     * True for no entries and also when every stored slot has code 100.
     */
    public boolean isEmpty() {
        if (this.slots.size() == 0) {
            return true;
        }

        for (int i = 0; i < this.slots.size(); ++i) {
            if (this.slots.valueAt(i).getCode() != 100) {
                return false;
            }
        }

        return true;
    }

    public boolean containsCode(int code) {
        for (int i = 0; i < this.slots.size(); ++i) {
            if (this.slots.valueAt(i).getCode() == code) {
                return true;
            }
        }

        return false;
    }

    public int size() {
        return slots.size();
    }

    /**
     * indexOfKey is negative for an absent key, so removing a missing key leaves the array
     * untouched.
     */
    public void removeSlot(int key) {
        if (this.slots.indexOfKey(key) >= 0) {
            this.slots.remove(key);
        }
    }
}
