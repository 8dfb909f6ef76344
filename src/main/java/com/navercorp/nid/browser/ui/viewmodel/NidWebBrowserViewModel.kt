/*
 * Requests a login result for a token on the IO dispatcher and passes any result to
 * NidLoginProcess. It reports completion through LiveData and success through isLoginSuccess. The
 * completion flag starts false and is posted true once the request finishes, whether it threw,
 * returned null or returned a result, so observers should read isLoginSuccess after that.
 */
package com.navercorp.nid.browser.ui.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.navercorp.nid.NidAppContext
import com.navercorp.nid.browser.BrowserRepositoryFactory
import com.navercorp.nid.browser.domain.usecase.GetLoginResultUseCase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.NidLoginProcess
import com.navercorp.nid.login.R
import com.navercorp.nid.nelo.NidNelo
import java.net.UnknownHostException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class NidWebBrowserViewModel : ViewModel() {

    private val getLoginResultUseCase =
        GetLoginResultUseCase(BrowserRepositoryFactory.createRepository())

    private var loginSuccess = false
    private val loginCompletedLiveData = MutableLiveData<Boolean>()

    init {
        // Set in init so observers see false before any request runs.
        loginCompletedLiveData.value = false
    }

    fun requestLoginResult(loginToken: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val loginResult = try {
                getLoginResultUseCase(loginToken)
            } catch (e: Throwable) {
                e.printStackTrace()
                // Completion is still posted on failure, with loginSuccess left false, so
                // observers stop waiting.
                loginCompletedLiveData.postValue(true)
                loginSuccess = false
                errorHandling(e)
                return@launch
            }

            if (loginResult == null) {
                loginSuccess = false
            } else {
                NidLoginProcess.processLoginResult(loginResult)
                NidLog.d("NidWebBrowserViewModel", "isLoginSuccess : " + loginResult.isLoginSuccess)

                // A result that is not a success leaves loginSuccess at whatever value it held
                // before.
                if (loginResult.isLoginSuccess) {
                    loginSuccess = loginResult.isLoginSuccess
                }
            }
            // postValue is needed because this block runs on an IO thread, where setting the value
            // directly is not allowed.
            loginCompletedLiveData.postValue(true)
        }
    }

    private fun errorHandling(e: Throwable) {
        // An unknown host means the network is unreachable, so the user gets a toast, while other
        // errors are reported through NidNelo.
        if (e is UnknownHostException) {
            NidAppContext.toast(R.string.nid_network_not_available_dialog_message)
        } else {
            NidNelo.error("NidWebBrowserViewModel::errorHandling()", e)
        }
    }

    fun isLoginSuccess(): Boolean {
        return loginSuccess
    }

    val isLoginCompleted: LiveData<Boolean> get() = loginCompletedLiveData

    companion object
}
