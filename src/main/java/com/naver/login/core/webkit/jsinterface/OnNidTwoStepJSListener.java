/*
 * Declares the JavaScript bridge for the two-step verification page; each annotation gives the
 * script-side name bound to its method.
 */
package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;

/**
 * 2단계 인증에서 사용되는 javascript 인터페이스 정의
 */
@Keep
public interface OnNidTwoStepJSListener {

    /**
     * Name under which page script reaches this bridge.
     */
    String INTERFACE_NAME = "TwoFactorInterface";

    @NidAbsJSInterface(name = "acceptInCertify")
    void onAcceptInCertify();

    @NidAbsJSInterface(name = "cancelInCertify")
    void onCancelInCertify();

    @NidAbsJSInterface(name = "twoFactorComplete")
    void onTwoFactorComplete();

    @NidAbsJSInterface(name = "twoFactorCancel")
    void onTwoFactorCancel();


}
