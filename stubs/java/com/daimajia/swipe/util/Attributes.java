package com.daimajia.swipe.util;

/**
 * Stand-in of the swipe-layout library's attributes (the library is not served here): the swipe
 * modes an adapter keeps its open rows in.
 */
public class Attributes {
    public enum Mode {
        /** At most one row open at a time. */
        Single,
        /** Any number of rows open. */
        Multiple
    }
}
