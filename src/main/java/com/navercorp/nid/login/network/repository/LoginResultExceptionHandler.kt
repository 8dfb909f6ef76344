/*
 * Turns an uncaught coroutine failure into a login result code and then notifies the callback. The
 * handler matches the exception by type and writes the matching code into the shared LoginResult.
 * It then launches a main-dispatcher coroutine that hands the exception to
 * NaverLoginExceptionNotifier.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.NaverLoginConnectionCallBack
import com.navercorp.nid.login.api.model.LoginResult
import java.io.FileNotFoundException
import java.net.MalformedURLException
import java.net.SocketException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLKeyException
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.SSLProtocolException
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class LoginResultExceptionHandler(
    private val result: LoginResult,
    private val callback: NaverLoginConnectionCallBack?
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        // Branches are tried top to bottom. SSLException is the supertype of the four SSL types
        // listed before it, so any SSLException subclass reaches the certificate branch.
        when (exception) {
            is MalformedURLException -> {
                // A malformed URL gets CONNECTION_FAIL, the same code as the socket branch below.
                result.setLoginResultCode(LoginResult.LoginResultType.CONNECTION_FAIL)
            }

            is SSLPeerUnverifiedException,
            is SSLProtocolException,
            is SSLKeyException,
            is SSLHandshakeException,
            is SSLException -> {
                result.setLoginResultCode(LoginResult.LoginResultType.NO_PEER_CERTIFICATE)
            }

            is SocketTimeoutException -> {
                result.setLoginResultCode(LoginResult.LoginResultType.CONNECTION_TIMEOUT)
            }

            is SocketException,
            is FileNotFoundException,
            is UnknownHostException -> {
                result.setLoginResultCode(LoginResult.LoginResultType.CONNECTION_FAIL)
            }

            else -> {
                // Non-Exception throwables also get UNKNOWN_FAIL here, but the notifier then skips
                // the callback for them.
                result.setLoginResultCode(LoginResult.LoginResultType.UNKNOWN_FAIL)
            }
        }

        // The code is written before this launch, so it is already in the result when the callback
        // runs.
        CoroutineScope(Dispatchers.Main)
            .launch { NaverLoginExceptionNotifier(exception, callback) }
    }

}
