package com.navercorp.nid.browser.webkit.js

import androidx.annotation.Keep
import com.navercorp.nid.webkit.annotation.NidAbsJSInterface
import com.navercorp.nid.webkit.js.OnNidJavaScriptInterface

@Keep
internal interface OnNidApiJSListener : OnNidJavaScriptInterface {

    /**
     * 전달된 URL이 패턴 리스트에 포함되는지 체크
     */
    @NidAbsJSInterface(name = "checkUrl")
    fun checkUrl(json: String?) {
    }

    /**
     * 패키지 설치 여부 확인
     */
    @NidAbsJSInterface(name = "checkPackage")
    fun checkPackage(json: String?) {
    }

    /**
     * 패키지 설치 여부 확인
     */
    @NidAbsJSInterface(name = "checkAllPackages")
    fun checkAllPackages(json: String?) {
    }

    /**
     * 특정 패키지 제거
     */
    @NidAbsJSInterface(name = "uninstallPackage")
    fun uninstallPackage(json: String?) {
    }

    /**
     * 특정 파일 체크
     */
    @NidAbsJSInterface(name = "checkFile")
    fun checkFile(json: String?) {
    }

    /**
     * 파일 여러개 설치 여부 확인
     */
    @NidAbsJSInterface(name = "checkFiles")
    fun checkFiles(json: String?) {
    }

    /**
     * 회원가입 성공 콜백
     */
    @NidAbsJSInterface(name = "joinCompleted")
    fun joinCompleted(json: String?)

    /**
     * 회원가입시 그룹인 경우 회원가입완료 후 비밀번호변경
     */
    @NidAbsJSInterface(name = "joinAndChangePassword")
    fun joinAndChangePassword(json: String?) {
    }

    /**
     * 회원가입 취소
     */
    @NidAbsJSInterface(name = "joinCanceled")
    fun joinCanceled() {
    }


    /**
     * Name under which this interface is registered for page scripts; renaming it breaks scripts
     * that call it.
     */
    companion object {
        /**
         * javascript interface name
         */
        const val INTERFACE_NAME = "nidapi"
    }
}
