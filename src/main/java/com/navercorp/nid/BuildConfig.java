package com.navercorp.nid;

/**
 * Build facts of the sign-in SDK as shipped in this app (a release build).
 */
public final class BuildConfig {
    public static final String BUILD_TYPE = "release";

    private BuildConfig() {
    }
}
