/*
 * Reads the advertising ID and the limit-ad-tracking flag directly from the Google Play services
 * binder. getAdvertisingInfo first checks that the vending package is installed, then binds to the
 * ID service. It blocks until the connection callback hands over the binder through a one-slot
 * queue, makes two parcel transactions, and unbinds. That callback arrives on the main thread, so
 * blocking there would never return; this is why main-thread calls are refused.
 */
package com.navercorp.pelralin.ntrackersdk.util

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.util.concurrent.LinkedBlockingQueue

/**
 * Google Play 서비스에서 광고 ID를 조회
 */
internal object AdvertisingIdClient {

  private val TAG = AdvertisingIdClient::class.java.simpleName

  private val gmsPackage = "com.google.android.gms"
  private val serviceAction = "com.google.android.gms.ads.identifier.service.START"
  private val interfaceDescriptor = "com.google.android.gms.ads.identifier.internal.IAdvertisingIdService"
  private val vendingPackage = "com.android.vending"

  /**
   * Result holder; the flag is exposed only through isLimitAdTrackingEnabled.
   */
  class AdvertisingIdInfo internal constructor(
    val id: String,
    private val limitAdTrackingEnabled: Boolean
  ) {
    fun isLimitAdTrackingEnabled(): Boolean {
      return limitAdTrackingEnabled
    }
  }

  /**
   * This method must be called from the background thread.
   * Otherwise, it throws an [IllegalStateException].
   *
   * @throws IllegalStateException If this method is called from the main thread.
   */
  fun getAdvertisingInfo(context: Context?): AdvertisingIdInfo? {
    if (context == null) {
      return null
    }

    // This sits outside the try below, so the exception reaches the caller instead of becoming
    // null.
    if (Looper.myLooper() == Looper.getMainLooper()) {
      throw IllegalStateException("Cannot be called from the main thread")
    }

    try {
      // "com.android.vending" 패키지 설치 여부를 먼저 확인
      context.packageManager.getPackageInfo(vendingPackage, 0)
    } catch (e: Exception) {
      PelraLinLogger.error(TAG, "$vendingPackage is not exist. " + e.message)
      return null
    }

    val connection = AdvertisingIdServiceConnection()
    val intent = Intent(serviceAction)
    intent.setPackage(gmsPackage)

    try {
      // A failed bind returns null, and there is nothing to unbind.
      if(!context.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
        return null
      }

      try {
        // Blocks here until onServiceConnected delivers the binder.
        val service = AdvertisingIdService(connection.takeBinder())

        return AdvertisingIdInfo(
          if (service.getAdvertisingIdFromService() == "00000000-0000-0000-0000-000000000000") ""
          else service.getAdvertisingIdFromService(),
          service.isLimitAdTrackingEnabled()
        )
      } finally {
        // Unbinding only after both queries keeps the binder usable for them, and it still runs if
        // a query throws.
        context.unbindService(connection)
      }
    } catch (ignore: Exception) {
    }

    // Reached after any exception in the bind or query steps, because the catch above swallows
    // them all.
    return null
  }

  private class AdvertisingIdServiceConnection : ServiceConnection {

    private var bound: Boolean = false
    /**
     * Capacity one: the callback puts the single binder, and takeBinder removes it.
     */
    private val binderQueue: LinkedBlockingQueue<IBinder> = LinkedBlockingQueue(1)

    /**
     * One take per connection; a second call throws IllegalStateException. take() has no timeout,
     * so it waits until the service connects.
     */
    @Throws(InterruptedException::class)
    fun takeBinder(): IBinder {
      if (bound) {
        throw IllegalStateException()
      }
      bound = true

      return binderQueue.take()
    }

    override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
      try {
        binderQueue.put(iBinder)
      } catch (ignore: InterruptedException) {
      }
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
    }
  }

  private class AdvertisingIdService(private val remote: IBinder) : IInterface {

    override fun asBinder(): IBinder {
      return remote
    }

    @Throws(RemoteException::class)
    fun getAdvertisingIdFromService(): String {
      val data = Parcel.obtain()
      val reply = Parcel.obtain()

      try {
        data.writeInterfaceToken(interfaceDescriptor)

        remote.transact(1, data, reply, 0)

        // Rethrows any exception the remote side wrote into the reply before the result is read.
        reply.readException()

        return reply.readString().toString()
      } finally {
        // Both pooled parcels are recycled even when the transaction fails.
        reply.recycle()
        data.recycle()
      }
    }

    @Throws(RemoteException::class)
    fun isLimitAdTrackingEnabled(): Boolean {
      val data = Parcel.obtain()
      val reply = Parcel.obtain()

      return try {
        data.writeInterfaceToken(interfaceDescriptor)
        data.writeInt(1)

        remote.transact(2, data, reply, 0)

        reply.readException()

        val enabledInt = reply.readInt()
        // Any nonzero reply means tracking is limited.
        enabledInt != 0
      } finally {
        reply.recycle()
        data.recycle()
      }
    }
  }
}
