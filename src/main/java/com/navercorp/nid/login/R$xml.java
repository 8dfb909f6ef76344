/*
 * Holds two XML identifiers as int constants, 2132213761 and 2132213799, which are not adjacent
 * values.
 */
package com.navercorp.nid.login;

public final class R$xml {
    public static final int image_share_filepaths = 2132213761;
    public static final int nloginglobal_authenticator = 2132213799;

    private R$xml() {
    }
}
