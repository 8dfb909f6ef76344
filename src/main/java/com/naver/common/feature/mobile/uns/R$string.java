/*
 * Integer IDs for string resources, resolved at run time through Android's resource system.
 */
package com.naver.common.feature.mobile.uns;

public final class R$string {
    public static final int uns_confirm = 2132018389;
    public static final int uns_update_later_title = 2132018390;
    public static final int uns_update_now_title = 2132018391;
    private R$string() {
    }
}
