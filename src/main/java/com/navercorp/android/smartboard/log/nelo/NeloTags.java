/*
 * Declares a public class with no members, so it holds no state.
 */
package com.navercorp.android.smartboard.log.nelo;

public class NeloTags {
}
