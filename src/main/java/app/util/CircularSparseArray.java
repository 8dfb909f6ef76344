/*
 * Adds a cursor to a SparseArray that points at value indexes, not keys. current reads the value
 * at the cursor, and next peeks one step ahead with wrap-around. advance, setPosition, remove and
 * clear keep the cursor within 0..size-1.
 */
package app.util;

import android.util.SparseArray;

public class CircularSparseArray<E> extends SparseArray<E> {
    private int position = 0;

    public E current() {
        if ((size() > 0) && (position >= 0)) {
            return valueAt(position);
        } else {
            return null;
        }
    }

    public E next() {
        if ((size() > 0) && (position >= 0)) {
            int position = this.position + 1;
            // Wraps past the end without moving the cursor: with size 3 and position 2, index 3
            // becomes 0.
            return valueAt(position >= size() ? position - size() : position);
        } else {
            return null;
        }
    }

    @Override
    public void clear() {
        position = 0;
        super.clear();
    }

    public void setPosition(int position) {
        if ((position < 0) || (position >= size())) {
            position = 0;
        }

        this.position = position;
    }

    public void advance() {
        if (++position >= size()) {
            position = 0;
        }
    }

    @Override
    public void remove(int key) {
        int index = indexOfKey(key);
        if (index < 0) {
            return;
        }

        // Removing at or before the cursor shifts it back, so removing index 0 while at position 2
        // keeps the same value current at index 1. The clamp below covers removing index 0 while
        // the cursor is at 0.
        if (position >= index) {
            position--;
        }

        if (position < 0) {
            position = 0;
        }

        super.removeAt(index);
    }
}
