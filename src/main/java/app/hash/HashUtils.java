/*
 * Combines a string's hash with two ints. For example, "a" (hash 97) with 17 and 31 gives (17 +
 * 97) * 31 = 3534. Overflow wraps, and a null string throws.
 */
package app.hash;

public final class HashUtils {
    public static int combineHash(String hash, int prime1, int prime2) {
        return (prime1 + hash.hashCode()) * prime2;
    }
}
