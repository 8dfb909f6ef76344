/*
 * Null-safe emptiness checks for lists, sparse arrays, arrays and character sequences, plus a
 * helper that empties a list or replaces null with a new list.
 */
package com.navercorp.android.smartboard.utils;

import androidx.annotation.NonNull;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

public class CheckUtil {

	public static <T> boolean isNotEmpty(List<T> items) {
		if (items == null || items.isEmpty()) {
			return false;
		}
		return true;
	}
	public static <T> boolean isNotEmpty(SparseArray<T> items) {
		if (items == null || items.size() <= 0) {
			return false;
		}
		return true;
	}

	public static <T> boolean isNotEmpty(T[] items) {
		if (items == null || items.length <= 0) {
			return false;
		}
		return true;
	}

	/**
	 * For String arguments Java picks this overload over the CharSequence one. Both treat null and
	 * length 0 as empty.
	 */
	public static boolean isNotEmpty(final String item) {
        if (item == null || item.length() <= 0) {
            return false;
        }
		return true;
	}

	public static boolean isNotEmpty(final CharSequence item) {
        if (item == null || item.length() <= 0) {
            return false;
        }
		return true;
	}

    /**
     * Returns the same list instance emptied, or a new ArrayList when list is null. Callers can
     * therefore assign the result without a null check.
     */
    @NonNull
    public static <T> List<T> clearList(List<T> list) {
        if (CheckUtil.isNotEmpty(list)) {
            list.clear();
			return list;
        }
		// This line is reached with either null or a list that is already empty, and only null
		// needs a new instance.
		if (list == null) {
			return new ArrayList<T>();
		}
		return list;
    }
}
