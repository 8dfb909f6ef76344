package com.navercorp.android.smartboard.utils;

import java.util.ArrayList;

/**
 * A list with a current position that setNext moves forward, wrapping from the last item to the
 * first. clear resets the position to the first item.
 */
public class CircularList<E> extends ArrayList<E> {
    private int currentIndex = 0;

    public E getCurrentItem() {
        if (isEmpty()) return null;
        if (currentIndex >= size()) currentIndex = 0;
        return get(currentIndex);
    }

    public void setNext() {
        if (isEmpty()) return;
        currentIndex = (currentIndex + 1) % size();
    }

    @Override
    public void clear() {
        currentIndex = 0;
        super.clear();
    }
}
