/*
 * Key colour set that overrides no hook, so each state colour falls back to 0 from KeyOptions.
 */
package com.navercorp.android.smartboard.models.theme;

public class NaverKeyTheme extends KeyOptions {
}
