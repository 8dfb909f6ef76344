/*
 * Declares an empty final class with no members or constants.
 */
package com.navercorp.nid.login;

public final class NLoginConstants {
}
