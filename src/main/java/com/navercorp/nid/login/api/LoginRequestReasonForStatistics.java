package com.navercorp.nid.login.api;

/**
 * Why a sign-in request was made without the user asking; sent as the "statistics" parameter.
 */
public enum LoginRequestReasonForStatistics {
    sso("sso"),
    sso_nocookie("sso_nocookie"),
    tokenRelogin("token_relogin"),
    tokenIssuedLogin("token_issued_login"),
    tokenAutoLogin("token_auto_login"),
    limitedAccount("limited_account");

    private final String value;

    LoginRequestReasonForStatistics(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
