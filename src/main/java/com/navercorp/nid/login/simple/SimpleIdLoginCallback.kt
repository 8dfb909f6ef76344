/*
 * Handles login-request events for NidSimpleIdAddActivity, with each handler calling the base
 * callback first. It shows progress when a request starts and hides it on a result or an
 * exception. A result becomes a toast, a web view, an inline error, or the closing of the
 * activity.
 */
package com.navercorp.nid.login.simple

import android.content.Context
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NLoginGlobalUIManager
import com.navercorp.nid.login.R
import com.navercorp.nid.login.api.LoginType
import com.navercorp.nid.login.api.callback.NaverLoginConnectionDefaultCallBack
import com.navercorp.nid.login.api.model.LoginResult
import com.navercorp.nid.login.api.model.LoginResultInfo
import android.view.inputmethod.InputMethodManager

class SimpleIdLoginCallback(private val activity: NidSimpleIdAddActivity) : NaverLoginConnectionDefaultCallBack(activity) {
    
    override fun onRequestStart(loginType: LoginType, id: String) {
        super.onRequestStart(loginType, id)
        NidLog.d("NidSimpleIdAddActivity", "called onRequestStart()")
        activity.showProgress(R.string.nloginglobal_adding_token)
    }

    override fun onResult(loginType: LoginType, fullId: String, result: LoginResult) {
        NidLog.d("NidSimpleIdAddActivity", "called onResult()")
        // A result with no full ID in its account info is treated as XID, both for the base
        // callback and for the checks below, whatever type the request used.
        val realLoginType = if(result.mAccountInfo.mNaverFullId == null) LoginType.XID else loginType
        super.onResult(realLoginType, fullId, result)
        
        activity.hideProgress()
        
        if (LoginType.GET_TOKEN_NOCOOKIE == realLoginType && result.isLoginSuccess) {
            NidAppContext.toast(R.string.nloginglobal_token_added)
        }

        // 추가 화면을 보여야 하면 웹뷰를 띄우고, 아니면 결과에 따라 오류 메시지를 표시한다.
        val loginResultInfo: LoginResultInfo = result.mLoginResultInfo
        // These three branches exclude each other. When the web view opens, no error message is
        // set, even for a failed result. The last branch covers results that are neither success
        // nor failure.
        if (loginResultInfo.mInAppViewUrl != null && loginResultInfo.isNeedShowWebView) {
            NLoginGlobalUIManager.startWebviewActivity(activity, result.mLoginResultInfo.mInAppViewUrl, true, true, fullId, loginType)
        } else if (result.isLoginFail) {
            val loginResultInfo = result.mLoginResultInfo
            activity.setErrorMessage(loginResultInfo.mResultTitle, loginResultInfo.mResultText)
        } else if (!result.isLoginSuccess && !result.isLoginFail) {
            activity.setErrorMessage(result.mLoginResultInfo.mErrorMsgCode)
        }

        // Runs for every result. The password is cleared and the keyboard is hidden before a
        // successful result closes the activity.
        activity.binding.loginForm.clearPassword()
        val imm = activity.binding.root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(activity.binding.root.windowToken, 0)
        
        if (result.isLoginSuccess) {
            activity.finish()
        }
    }

    override fun onExceptionOccured(occuredException: Exception) {
        super.onExceptionOccured(occuredException)
        NidLog.d("NidSimpleIdAddActivity", "called onExceptionOccured()")
        // An exception ends the request without a result, so the progress is hidden here as well.
        activity.hideProgress()
    }
    
}
