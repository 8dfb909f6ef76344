/*
 * Null-safe emptiness checks for sparse arrays, lists, arrays, char sequences and strings, each
 * returning false for null.
 */
package app.util;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * Contains all the basic null & isEmpty checks for different Objects
 */
public class EmptyCheckUtil {
    public static <T> boolean isSparseArrayNotEmpty(SparseArray<T> array) {
        return (array != null) && (array.size() > 0);
    }

    public static <T> boolean isListNotEmpty(List<T> list) {
        return (list != null) && !list.isEmpty();
    }

    public static <T> boolean isArrayNotEmpty(T[] arr) {
        return (arr != null) && (arr.length > 0);
    }

    public static boolean isCharSequenceNotEmpty(CharSequence sequence) {
        return (sequence != null) && (sequence.length() > 0);
    }

    public static boolean isStringNotEmpty(String string) {
        return (string != null) && (string.length() > 0);
    }

    /**
     * Returns the same list after clearing it, a new ArrayList for null, and an already empty list
     * unchanged, so callers can always assign the result.
     */
    public static <T> List<T> clearList(List<T> list) {
        if (isListNotEmpty(list)) {
            list.clear();
        } else if (list == null) {
            return new ArrayList<>();
        }

        return list;
    }
}
