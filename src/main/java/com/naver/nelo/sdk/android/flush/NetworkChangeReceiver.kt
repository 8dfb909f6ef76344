/*
 * Watches connectivity and, on each change, queues a flush of the NeloMessages queue and file on
 * TrackEventQueue, then tells registered listeners whether the network is up. The object's
 * initializer registers a default-network callback, so calling init() is enough to start watching.
 * NetworkStateCallback reports capability changes and losses. onReceive handles connectivity
 * broadcasts delivered to this object and skips listener notification for the first one. Listeners
 * live in a copy-on-write list shared by both paths.
 */
package com.naver.nelo.sdk.android.flush

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.naver.nelo.sdk.android.AppLogger
import app.diagnostics.logger
import logbuffer.TrackEventQueue
import nelo.envelope.NeloMessages
import java.util.concurrent.CopyOnWriteArrayList

object NetworkChangeReceiver : BroadcastReceiver() {
    /**
     * Copy-on-write, so addListener may run while a notify loop iterates. Each loop walks a
     * snapshot, and a listener added mid-loop is not called until the next event.
     */
    private val listeners = CopyOnWriteArrayList<NetworkChangeListener>()
    /**
     * Cleared by the first onReceive call and never set again.
     */
    private var firstEvent = true

    init {
        try {
            registerNetworkCallback(AppLogger.context)
        } catch (e: Throwable) {
            logger.e("NetworkChangeReceiver, init error")
        }
    }

    fun init() {}

    fun notifyConnected() {
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onNetworkConnected()
            }
        }
    }

    fun notifyDisconnected() {
        if (listeners.size > 0) {
            for (listener in listeners) {
                listener.onNetworkDisconnected()
            }
        }
    }

    fun addListener(networkListener: NetworkChangeListener) {
        listeners.add(networkListener)
    }

    @SuppressLint("NewApi")
    internal class NetworkStateCallback : ConnectivityManager.NetworkCallback() {
        /**
         * The flush is queued on every capability change, with or without internet. Listeners hear
         * "connected" only when NET_CAPABILITY_INTERNET is present. This callback can fire more
         * than once for one network, so listeners may get repeated connected calls.
         */
        override fun onCapabilitiesChanged(network: Network, networkCapabilities: NetworkCapabilities) {
            try {
                TrackEventQueue.addTrackEventTask(CapabilitiesChangedRunnable)

                if (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                    logger.i("NetworkChangeReceiver onCapabilitiesChanged: connected")
                    notifyConnected()
                }
            } catch (t: Throwable) {
                logger.e("NetworkCallback onCapabilitiesChanged, error")
            }
        }

        override fun onLost(network: Network) {
            try {
                TrackEventQueue.addTrackEventTask(LostRunnable)
                logger.i("NetworkChangeReceiver onLost: disconnected")
                notifyDisconnected()
            } catch (t: Throwable) {
                logger.e("NetworkCallback onLost, error")
            }
        }

        /**
         * Stateless objects, so the same instance is queued for every event.
         */
        private object CapabilitiesChangedRunnable : Runnable {
            override fun run() {
                NeloMessages.requestFlushQueue()
                NeloMessages.requestFlushFile()
            }
        }

        private object LostRunnable : Runnable {
            override fun run() {
                NeloMessages.requestFlushQueue()
                NeloMessages.requestFlushFile()
            }
        }
    }

    /**
     * Each call registers a separate callback instance. A null ConnectivityManager makes the !!
     * throw, which the object's initializer catches and logs.
     */
    fun registerNetworkCallback(context: Context) {
        val networkStateCallback = NetworkStateCallback()
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        cm!!.registerDefaultNetworkCallback(networkStateCallback)
    }

    private object ConnectedStateRunnable : Runnable {
        override fun run() {
            NeloMessages.requestFlushQueue()
            NeloMessages.requestFlushFile()
        }
    }

    override fun onReceive(context: Context, intent: Intent?) {
        try {
            // The flush is queued even for the ignored first broadcast. Only the listener
            // notification is skipped for it.
            TrackEventQueue.addTrackEventTask(ConnectedStateRunnable)
            // the first broadcast after registration is ignored
            if (firstEvent) {
                firstEvent = false
                return
            }

            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val ni = manager!!.activeNetworkInfo

            // A null active network counts as disconnected, as does one that exists but is not
            // connected.
            if (ni != null && ni.isConnected) {
                logger.i("NetworkChangeReceiver onReceive: connected")
                notifyConnected()
            } else {
                logger.i("NetworkChangeReceiver onReceive: disconnected")
                notifyDisconnected()
            }
        } catch (t: Throwable) {
            logger.e("NetworkChangeReceiver, onReceive error")
        }
    }

    interface NetworkChangeListener {
        fun onNetworkDisconnected()
        fun onNetworkConnected()
    }
}
