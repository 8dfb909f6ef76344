/*
 * Fetches the app's install referrer through the Install Referrer library and stores it in
 * PelraLinPrefs, whose isInstallReferrerFetched flag decides whether a later call connects again.
 * On a fresh fetch, fetchInstallReferrer builds a client and starts a connection. Its
 * ReferrerStateListener reads the referrer when setup finishes, stores it, passes it to the
 * ReferrerCallback and then ends the connection. Setup failures and error codes reach the callback
 * as null.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.content.Context
import android.os.RemoteException
import android.util.Log
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlin.jvm.internal.Ref

object InstallReferrerFetcher {

    private val TAG: String = InstallReferrerFetcher::class.java.simpleName

    /**
     * A null context or a failure to start the connection gives a null result immediately. A
     * result that was already fetched is served from PelraLinPrefs without connecting again.
     * Otherwise the callback runs later, from the listener.
     */
    fun fetchInstallReferrer(appContext: Context?, callback: ReferrerCallback) {
        if (appContext == null) {
            callback.onReferrerReceived(null)
            return
        }
        val prefs = PelraLinPrefs
        // Exceptions from building the client or starting the connection are caught here and
        // become a null result. Failures after setup are handled by the listener instead.
        if (!prefs.isInstallReferrerFetched) {
            try {
                startReferrerConnection(appContext, callback)
            } catch (e: Exception) {
                Log.e(TAG, "Install referrer fetch fail.")
                e.printStackTrace()
                callback.onReferrerReceived(null)
            }
        } else {
            PelraLinLogger.debugIfEnabled(TAG, "install referrer already fetched")
            callback.onReferrerReceived(prefs.installReferrer)
        }
    }

    private fun startReferrerConnection(appContext: Context, callback: ReferrerCallback) {
        // The listener reads the client through this holder, both to fetch the referrer and to end
        // the connection once setup finishes.
        val referrerClientRef = Ref.ObjectRef<InstallReferrerClient?>()
        val client: InstallReferrerClient = InstallReferrerClient.newBuilder(appContext).build()
        referrerClientRef.element = client
        client.startConnection(ReferrerStateListener(referrerClientRef, callback))
    }

    data class InstallReferrerInfo(
        val referrer: String,
        val clickTimeStamp: Long,
        val installTimestamp: Long
    )

    interface ReferrerCallback {
        fun onReferrerReceived(referrerInfo: InstallReferrerInfo?)
    }

    private class ReferrerStateListener(
        private val clientRef: Ref.ObjectRef<InstallReferrerClient?>,
        private val callback: ReferrerCallback): InstallReferrerStateListener {

        override fun onInstallReferrerSetupFinished(responseCode: Int) {
            when (responseCode) {
                InstallReferrerClient.InstallReferrerResponse.OK -> {
                    PelraLinLogger.debugIfEnabled(TAG, "InstallReferrerClient.InstallReferrerResponse.OK")
                    // Connection established.
                    try {
                        // Timestamps are kept in seconds, as the library returns them. The result
                        // is written to PelraLinPrefs before the callback runs.
                        val response = clientRef.element!!.installReferrer
                        val referrerInfo = InstallReferrerInfo(
                          response.installReferrer,
                          response.referrerClickTimestampSeconds,
                            response.installBeginTimestampSeconds
                        )
                        PelraLinPrefs.installReferrer = referrerInfo
                        callback.onReferrerReceived(referrerInfo)
                    } catch (e: RemoteException) {
                        PelraLinLogger.error(TAG, "InstallReferrer. RemoteException.")
                        e.printStackTrace()
                        callback.onReferrerReceived(null)
                    }
                }
                InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> PelraLinLogger.debugIfEnabled(
                    TAG,
                    "InstallReferrerResponse.FEATURE_NOT_SUPPORTED"
                ).also {
                    // For the unsupported case, an empty referrer with zero timestamps is stored,
                    // but this call's callback still receives null.
                    PelraLinPrefs.installReferrer = with( InstallReferrerInfo("", 0, 0)) {
                        this
                    }
                    callback.onReferrerReceived(null)
                }
                // Service unavailable and unknown codes store nothing and do not retry. They only
                // report null.
                InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                    PelraLinLogger.debugIfEnabled(TAG, "InstallReferrerResponse.SERVICE_UNAVAILABLE")
                    callback.onReferrerReceived(null)
                }
                else -> {
                    PelraLinLogger.debugIfEnabled(TAG, "InstallReferrerResponse: $responseCode")
                    callback.onReferrerReceived(null)
                }
            }
            // The connection is ended after every setup result, including failures. Errors while
            // ending are only printed.
            try {
                clientRef.element!!.endConnection()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * A disconnect is only logged. The callback is not called here, and no reconnect is
         * attempted.
         */
        override fun onInstallReferrerServiceDisconnected() {
            PelraLinLogger.debugIfEnabled(TAG, "onInstallReferrerServiceDisconnected")
        }
    }
}
