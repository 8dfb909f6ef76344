/*
 * Holds one plural identifier as a compile-time int constant in an uninstantiable class.
 */
package com.navercorp.nid.login;

public final class R$plurals {
    public static final int mtrl_badge_content_description = 2131886080;

    private R$plurals() {
    }
}
