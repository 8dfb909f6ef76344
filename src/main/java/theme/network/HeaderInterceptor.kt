/*
 * OkHttp interceptor that stamps each outgoing request with client headers: OS, SDK level, a fixed
 * app version, locale language, device model and a device id. When the user is logged in, the id
 * becomes "<hashed device id>/<login id number>".
 */
package theme.network

import android.content.Context
import android.os.Build
import app.device.DeviceIdHelper
import com.navercorp.nid.login.NidLoginManager
import java.util.Locale
import okhttp3.Interceptor
import okhttp3.Response

class HeaderInterceptor(private val appContext: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val originalRequest = chain.request()
        // Recomputed on every request, so a login or logout takes effect on the next call without
        // rebuilding the client.
        var deviceId = DeviceIdHelper.getHashedDeviceId(appContext)
        if (NidLoginManager.isLoggedIn()) {
            deviceId = deviceId + "/" + NidLoginManager.getIdNo()
        }

        // header() replaces any value of the same name already on the request, and method and body
        // are copied over unchanged.
        val request = originalRequest.newBuilder()
            .header("SmartBoard-AppOs", "android")
            .header("SmartBoard-AppOsVer", Build.VERSION.SDK_INT.toString())
            .header("SmartBoard-AppVer", "1.14.0")
            .header("Accept-Language", Locale.getDefault().language)
            .header("SmartBoard-DeviceSupportId", deviceId ?: "")
            .header("SmartBoard-DeviceModel", Build.DEVICE)
            .method(originalRequest.method, originalRequest.body)
            .build()

        return chain.proceed(request)
    }
}
