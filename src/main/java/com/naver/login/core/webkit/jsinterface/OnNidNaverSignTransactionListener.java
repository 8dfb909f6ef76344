package com.naver.login.core.webkit.jsinterface;

import androidx.annotation.Keep;

import com.navercorp.nid.webkit.annotation.NidAbsJSInterface;
import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface;

/**
 * 간편 인증 거래확인서 화면에서 사용되는 javascript 인터페이스 정의
 */
@Keep
public interface OnNidNaverSignTransactionListener extends OnNidJavaScriptInterface {

	/**
	 * Separate from "NaverSign": both interfaces declare a "cancel" method, and only this name
	 * tells them apart.
	 */
	String INTERFACE_NAME = "NaverSignTransaction";

	/**
	 * 거래확인서 승인시 javascript에서 호출 
	 */
	@NidAbsJSInterface(name = "accept")
	void onClickAccept();

	/**
	 * 거래확인서 거절시 javascript에서 호출
	 */
	@NidAbsJSInterface(name = "cancel")
    void onClickCancel();
}
