/*
 * Declares an empty final class with no members.
 */
package com.navercorp.android.smartboard.activity.settings.myemoticon;

public final class EmoticonConstants {
}
