package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;
import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface;

/**
 * 간편 인증에서 사용되는 javascript 인터페이스 정의
 */
@Keep
public interface OnNidNaverSignJSListener extends OnNidJavaScriptInterface {

	/**
	 * Name the page's javascript uses to reach these methods; changing it breaks every call the
	 * page makes to them.
	 */
	String INTERFACE_NAME = "NaverSign";

	/**
	 * 가입시작시(등록시작시) javascript에서 호출 
	 */
	@NidAbsJSInterface(name = "initRegistration")
	void onInitRegistration();

	/**
	 * 가입중일때 javascript에서 호출
	 */
	@NidAbsJSInterface(name = "registrationTask")
    void onRegistrationTask();

	/**
	 * 인증시 javascript에서 호출
	 */
	@NidAbsJSInterface(name = "authentication")
    void onAuthentication();

	/**
	 * 취소시 javascript에서 호출
	 */
	@NidAbsJSInterface(name = "cancel")
    void onCancel();
}
