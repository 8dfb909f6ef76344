/*
 * Treats an int[2] as a pair, with index 0 as the first value and index 1 as the second.
 */
package app.util;

/**
 * Convenience methods for representing pairs of integers.
 *
 */
public final class IntPairUtil {
    /**
     * Copies only the first two values; a shorter source throws ArrayIndexOutOfBoundsException.
     */
    public static void copyInts(int[] pair, int[] values) {
        pair[0] = values[0];
        pair[1] = values[1];
    }

    public static int[] newPair() { return new int[2]; }
    public static int getFirst(int[] pair) { return pair[0]; }
    public static int getSecond(int[] pair) { return pair[1]; }
}
