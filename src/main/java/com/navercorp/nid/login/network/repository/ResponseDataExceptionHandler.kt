/*
 * Turns an uncaught coroutine failure into a ResponseData status and then notifies the callback.
 * The exception is matched by type and the status is written to the shared data object's mStat. A
 * main-dispatcher coroutine then passes the exception to CommonExceptionNotifier.
 */
package com.navercorp.nid.login.network.repository

import com.navercorp.nid.login.api.callback.CommonConnectionCallBack
import com.navercorp.nid.login.api.model.ResponseData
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

internal class ResponseDataExceptionHandler(
    private val data: ResponseData,
    private val callback: CommonConnectionCallBack?
) : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    override fun handleException(context: CoroutineContext, exception: Throwable) {

        // The first matching branch wins. All the SSL subtypes extend SSLException, so they share
        // NO_PEER_CERTIFICATE.
        when (exception) {
            is MalformedURLException -> {
                // Unlike the login handler, a malformed URL gets its own status here rather than a
                // connection failure.
                data.mStat = ResponseData.ResponseDataStat.URL_ERROR
            }

            is SSLPeerUnverifiedException,
            is SSLProtocolException,
            is SSLKeyException,
            is SSLHandshakeException,
            is SSLException -> {
                data.mStat = ResponseData.ResponseDataStat.NO_PEER_CERTIFICATE
            }

            is SocketTimeoutException -> {
                data.mStat = ResponseData.ResponseDataStat.CONNECTION_TIMEOUT
            }

            is SocketException,
            is FileNotFoundException,
            is UnknownHostException -> {
                data.mStat = ResponseData.ResponseDataStat.CONNECTION_FAIL
            }

            else -> {
                // Errors and other non-Exception throwables also end here. mStat is set, but the
                // notifier then skips the callback.
                data.mStat = ResponseData.ResponseDataStat.EXCEPTION_FAIL
            }
        }

        // The new scope has its own job, so the notification is not cancelled along with the
        // failed coroutine.
        CoroutineScope(Dispatchers.Main)
            .launch { CommonExceptionNotifier(exception, callback) }
    }

}
