/*
 * A SparseArray with a cursor over value positions, not keys, that wraps around. current() reads
 * the value at the cursor, next() peeks one position ahead without moving, and advance() moves the
 * cursor forward, returning to 0 past the end. setIndex, remove and clear adjust the cursor, and
 * here remove takes a position and deletes through removeAt.
 */
package com.navercorp.android.smartboard.utils;

import android.util.SparseArray;

public class CircularSparseArrayList<E> extends SparseArray<E> {
    private int currentIndex = 0;

    public E current() {
        if (size() <= 0 || currentIndex < 0) return null;
        return valueAt(currentIndex);
    }

    public E next() {
        // Wraps past the end: with size 3 and cursor 2, index 3 becomes 0.
        if (size() <= 0 || currentIndex < 0) return null;
        int index = currentIndex + 1;
        if (index >= size()) {
            index = index - size();
        }
        return valueAt(index);
    }

    public void setIndex(int index) {
        if (index >= 0 && index < size()) {
            currentIndex = index;
        } else {
            // An out-of-range index falls back to the first position instead of being rejected.
            currentIndex = 0;
        }
    }

    public void advance() {
        currentIndex++;
        if (currentIndex >= size()) {
            currentIndex = 0;
        }
    }

    @Override
    public void remove(int index) {
        // Removing at or before the cursor shifts it back one position. This keeps it on the same
        // value, or moves it to the previous value when its own value is removed. For example,
        // cursor 2 followed by remove(1) gives cursor 1.
        if (currentIndex >= index) {
            currentIndex--;
        }

        // Clamps the cursor when position 0 is removed while the cursor is at 0.
        if (currentIndex < 0) {
            currentIndex = 0;
        }

        super.removeAt(index);
    }

    @Override
    public void clear() {
        currentIndex = 0;
        super.clear();
    }
}
